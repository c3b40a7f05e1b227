/*
 * Shows a market's introduction text and a non-scrolling list of its sales notes, with an
 * empty-state label when there are none. Loading starts in onCreate, before any view exists: the
 * fragment registers on the EventBus and asks the data service for the market index. The reply
 * arrives as EventHotMarketIndex in onEvent, which fills the adapter and the intro text. onEvent
 * also keeps sales and indexData, and initViews reapplies them when the view is built. Tapping a
 * row opens that sales note; tapping the live area starts LiveHelper.
 */
package com.dranevel.ui.hotmarket.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.HotMarketIndexData;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.eventbus.EventHotMarketIndex;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.ui.hotmarket.helper.LiveHelper;
import com.dranevel.ui.hotmarket.service.HotMarketDataService;
import com.dranevel.ui.home.listener.RecyclerItemClickListener;
import com.dranevel.ui.marketdetail.adapter.HomeGoodsAdapter;
import com.dranevel.utils.Navigator;

import de.greenrobot.event.EventBus;

import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.hot_market_intro_fragment)
public class HotMarketIntroFragment extends BaseFragment  {

    @ViewById(R.id.hotmarket_index_etvintro)
    ExpandableTextView introText;

    @ViewById(R.id.market_tvtitle)
    TextView titleView;

    @ViewById(R.id.market_tvreclcle)
    RecyclerView recyclerView;

    @ViewById(R.id.market_tvnone)
    TextView emptyView;

    @Bean
    HomeGoodsAdapter adapter;


    /**
     * Sent as the market id in corpLink; it is read in onCreate, so it must be loaded before that
     * method body runs.
     */
    @FragmentArg("BUNDLE_KEY_STATUS")
    int status;//状态

    @Bean
    HotMarketDataService dataService;

    /**
     * Last non-empty list received in onEvent; until then it is null, which initViews treats as
     * empty.
     */
    private List<SalesNote> sales;
    /**
     * Set only on the first tap of the live area.
     */
    private LiveHelper liveHelper;
    //获取市场信息
    private HotMarketIndexData indexData;
    private ASalesNoteCorpLink corpLink = new ASalesNoteCorpLink();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated subclass loads the arguments before calling this onCreate, so status
        // already holds the passed value here.
        this.corpLink.setId(status);
        EventBus.getDefault().register(this);
        // The request goes out once per onCreate; it does not wait for the view.
        dataService.loadMarketIndex(corpLink,true);
    }

    @AfterViews
    void initViews() {
        titleView.setText(getResources().getText(R.string.market_goods));
        // Reapplies data from a reply that came before the views existed; with none yet, the empty
        // label shows until onEvent hides it.
        if (sales != null && sales.size() > 0 ){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
        if (indexData != null && indexData.getMarket() != null){
            introText.setText("   "+indexData.getMarket().getIntroduction() );
        }
        setupRecycler();
    }

    private void setupRecycler(){
        // Returning false stops the list from scrolling on its own, so the surrounding layout has
        // to do the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity())
        {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //创建分割布局对象
        InsetDivider insetDivider = new InsetDivider.Builder(getContext())
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))//分割线高度，单位为px
                .color(getResources().getColor(R.color.gray_line_color))//分割线颜色
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset), getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true)
                .build();//创建分割线对象

        recyclerView.addItemDecoration(insetDivider);//添加分割线
        recyclerView.setAdapter(adapter);
        // Row taps go through RecyclerItemClickListener; the position maps straight to
        // adapter.getItem, and a null item is ignored.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                SalesNote salesNote = adapter.getItem(position);
                if (salesNote != null){
                    Navigator.openSalesNote(getActivity(), salesNote.getId(), new TypeAndShow(0, true));
                }

            }

            @Override
            public void onItemLongClick(View childView, int position) {
            }
        }));
    }

    /**
     * Runs on each index reply. An empty or null sales list leaves the earlier sales and adapter
     * data in place and only shows the empty label, while indexData is always replaced, so a later
     * initViews shows the newest intro.
     */
    public void onEvent(EventHotMarketIndex event){
        HotMarketIndexData hotMarketIndexData = event.data;
        indexData = event.data;
        if (hotMarketIndexData.getSales() != null && hotMarketIndexData.getSales().size() > 0 ){
            sales = hotMarketIndexData.getSales();
            adapter.setData(hotMarketIndexData.getSales());
            emptyView.setVisibility(View.GONE);

        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
        if (hotMarketIndexData.getMarket() != null){
            introText.setText("   "+hotMarketIndexData.getMarket().getIntroduction() );
        }
    }

    @Click(R.id.market_sigle_home_rllive)
    public void onClick(View view){
        // The generated subclass routes only the live area's clicks here.
        switch (view.getId()){
            case R.id.market_sigle_home_rllive:
                liveHelper = LiveHelper.getInstance();
                liveHelper.start(1);
                break;
        }
    }

    /**
     * Pairs with the register call in onCreate, so a finished page gets no more events.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
