/*
 * Shows a corp's home page as two lists that do not scroll on their own: latest goods in one
 * column and videos in a two-column staggered grid, each with an empty-state text. onCreate
 * registers on the event bus and requests the shop's goods before any view exists. onEvent stores
 * the two lists and hands them to their adapters, and initViews later sets the empty texts from
 * whatever goods and lives already hold, so results can arrive before or after the views. Tapping
 * an item opens its sales note or live detail screen, and tapping a section header opens a tab of
 * the detail dialog.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.MarketShopHomeDetailData;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.entity.eventbus.EventShopGoodDetail;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.ui.home.listener.RecyclerItemClickListener;
import com.dranevel.ui.live.LiveDetailActivity_;
import com.dranevel.ui.marketdetail.dialog.MarketDetailDialog;
import com.dranevel.ui.marketdetail.adapter.HomeGoodsAdapter;
import com.dranevel.ui.marketdetail.adapter.HomeLiveAdapter;
import com.dranevel.ui.marketdetail.service.MarketSigleDetailDataService;
import com.dranevel.utils.Navigator;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.market_sigle_detail_home_fragment)
public class MarketSigleDetailHomeFragment extends BaseFragment{

    @ViewById(R.id.market_sigle_home_tvgoods)
    TextView goodsTitle;
    @ViewById(R.id.market_sigle_home_rvgoods)
    RecyclerView goodsList;
    @ViewById(R.id.market_sigle_home_tvlive)
    TextView liveTitle;
    @ViewById(R.id.market_sigle_home_tvnomore1)
    TextView goodsEmptyText;
    @ViewById(R.id.market_sigle_home_tvnomore2)
    TextView liveEmptyText;
    @ViewById(R.id.market_sigle_home_rvlive)
    RecyclerView liveList;
    @Bean
    HomeLiveAdapter liveAdapter;
    @Bean
    HomeGoodsAdapter goodsAdapter;
    @Bean
    MarketSigleDetailDataService dataService;

    /**
     * goods and lives keep the last non-empty results, so initViews can set the empty texts when
     * the event came before the views.
     */
    private List<SalesNote> goods;
    private List<SalesNoteLive> lives;
    @FragmentArg("BUNDLE_KEY_STATUS")
    int status;
    private MarketDetailDialog popup;
    private ASalesNoteCorpLink request =  new ASalesNoteCorpLink();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // status must already hold the fragment argument here, because it goes into the request
        // sent a few lines below.
        request.setCorpID(status);
        // Registering before the load means a result posted during the load still reaches onEvent.
        EventBus.getDefault().register(this);
        dataService.loadShopGoods(request);
    }

    @AfterViews
    void initViews(){
        goodsTitle.setText("最新现货");
        liveTitle.setText("视频看货");
        // An event that arrived before the views were bound could not touch these texts, so their
        // state is set here from the stored lists.
        if (goods!=null&&goods.size()>0){
            goodsEmptyText.setVisibility(View.GONE);
        }else  goodsEmptyText.setVisibility(View.VISIBLE);
        if (lives!=null&&lives.size()>0){
            liveEmptyText.setVisibility(View.GONE);
        }else  liveEmptyText.setVisibility(View.VISIBLE);
        initGoodsList();
        initLiveList();
    }
    private void initLiveList() {
        // Vertical scrolling is turned off, so the grid does not scroll by itself.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        liveList.setLayoutManager(layoutManager);
        liveList.setAdapter(liveAdapter);
        // The touch position goes straight to the adapter, and a null item is ignored.
        liveList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), liveList, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                SalesNoteLive liveItem = liveAdapter.getItem(position);
                if (liveItem != null) {
                                Intent intent = new Intent(getActivity(),LiveDetailActivity_.class);
                                // The live item goes into the intent under
                                // BUNDLE_KEY_SALESNOTELIVE for the detail screen to read.
                                intent.putExtra("BUNDLE_KEY_SALESNOTELIVE",liveItem);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }
    private void initGoodsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsList.setLayoutManager(layoutManager);
        InsetDivider divider = new InsetDivider.Builder(getContext())
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset), getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true)
                .build();
        goodsList.addItemDecoration(divider);
        goodsList.setAdapter(goodsAdapter);
        goodsList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),goodsList, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                SalesNote sales = goodsAdapter.getItem(position);
                if (sales!=null){
                    // Goods on this page always open with type 0 and the show flag set to true.
                    Navigator.openSalesNote(getActivity(),sales.getId(),new TypeAndShow(0,true));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }
    public void onEvent(EventShopGoodDetail marketShop){
        MarketShopHomeDetailData shopHomeData = marketShop.shopHomeData;
        // shopHomeData is read with no null check, so this event must carry data.
        if (shopHomeData.getSales() != null&&shopHomeData.getSales().size()>0){
            goods = shopHomeData.getSales();
            goodsAdapter.setData(shopHomeData.getSales());
            // The empty texts are null until the views are bound, hence the checks; initViews sets
            // them later from goods.
            if (goodsEmptyText != null) goodsEmptyText.setVisibility(View.GONE);
        }else if (goodsEmptyText != null) {goodsEmptyText.setVisibility(View.VISIBLE);}
        // Videos follow the same rule as goods: a non-empty list replaces the stored one, while an
        // empty one only shows the empty text and keeps the older data.
        if (shopHomeData.getLive()!=null&&shopHomeData.getLive().size()>0){
            lives = shopHomeData.getLive();
            liveAdapter.setData(shopHomeData.getLive());
            if (liveEmptyText != null) liveEmptyText.setVisibility(View.GONE);
        }else if (liveEmptyText != null) {liveEmptyText.setVisibility(View.VISIBLE);}
    }
    @Click({R.id.market_sigle_home_rllive,R.id.market_sigle_home_rlgoods})
    void onClick(View view){
        // The goods header opens dialog tab 1 and the live header opens tab 2.
        switch (view.getId()){
            case R.id.market_sigle_home_rlgoods:
                popup = MarketDetailDialog.getInstance();
                popup.showTab(1);
                break;
            case R.id.market_sigle_home_rllive:
            popup = MarketDetailDialog.getInstance();
            popup.showTab(2);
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
