/*
 * Shows a paged list of evaluations for one corp, under a header that holds the average score as
 * text and as stars. initViews builds the adapter and header, then asks dataService for page 1.
 * Results come back to onEvent, which reads the shared page field to decide whether to replace the
 * list (page 1) or append to it (later pages). Swipe-to-refresh resets page to 1 and the adapter's
 * load-more callback raises it, so both paths send the same request object and end in the same
 * onEvent.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.entity.market.EvaluateRequestBean;
import com.dranevel.entity.market.EvaluatesResultBean;
import com.dranevel.entity.spot.EvaluatesListLabelsBean;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.ui.marketdetail.adapter.EvaluateAdapter;
import com.dranevel.ui.marketdetail.service.MarketDetailDataService;
import com.dranevel.utils.Navigator;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.market_sigle_detail_evaluate_fragment)
public class MarketSigleDetailEvaluateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * One request object is reused for every load; its corp ID and page are overwritten before
     * each call to dataService.loadEvaluates.
     */
    EvaluateRequestBean request;
    List<EvaluatesResultBean.EvaluateBean> evaluates;
    TagAdapter<EvaluatesListLabelsBean.EvaluateBean> labelAdapter;
    List<EvaluatesListLabelsBean.EvaluateBean> labels = new ArrayList<>();
    EvaluateAdapter evaluateAdapter;

    @FragmentArg("BUNDLE_KEY_STATUS")
    int status;

    @SystemService
    LayoutInflater inflater;
    @Bean
    MarketDetailDataService dataService;

    /**
     * scoreText and scoreBar sit in the list header, so createHeaderView sets them rather than
     * view injection; onEvent needs initViews to have run first.
     */
    TextView scoreText;
    RatingBar scoreBar;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.request = new EvaluateRequestBean();
        this.evaluates = new ArrayList();
    }
    View emptyView;
    @ViewById(R.id.xrv_evaluatelist)
    RecyclerView evaluateList;
    @ViewById(R.id.sr_evaluates)
    SwipeRefreshLayout refreshLayout;

    @ViewById(R.id.tv_no_data)
    TextView noDataText;

    @AfterViews
    void initViews(){
        initRefresh();
        evaluateList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new view starts over at page 1 with an empty list, so no footer asks for page 2 first.
        page = 1;
        evaluates = new ArrayList<>();
        evaluateAdapter = new EvaluateAdapter(R.layout.item_market_evaluate, evaluates);
        evaluateList.setAdapter(evaluateAdapter);
        emptyView = inflater.inflate(R.layout.empty_view, (ViewGroup) evaluateList.getParent(),false);
        // The header is added before the first request, so onEvent has score views to write into
        // when the result arrives.
        evaluateAdapter.addHeaderView(createHeaderView());
        evaluateAdapter.setOnLoadMoreListener(this, evaluateList);
        evaluateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item whose type is "sell" opens its sales note with type 0; every other type
                // opens it with type 1.
                int type=1;
                if ("sell".equals(evaluates.get(position).getType())){
                    type=0;
                }
                Navigator.openSalesNote(getActivity(),evaluates.get(position).getNoteID(),new TypeAndShow(type,true));
            }
        });
        // status comes from the fragment argument and serves as the corp ID for every later
        // request, refreshes included.
        request.setCorpID(status);
        request.setPage(page);
        dataService.loadEvaluates(request);
    }
    /**
     * Current page, shared by initViews, loadNextPage, onRefresh and onEvent; onEvent treats 1 as
     * a fresh load and any higher value as an append.
     */
    private int page = 1;
    public void initRefresh(){
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }
    private void stopRefreshing(){
        // The layout may already be gone when a late result arrives, because the view-destroy hook
        // clears this field.
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs on each load-more request: with page at 2, it asks for page 3, and onEvent then appends
     * that page because page is no longer 1.
     */
    public void loadNextPage() {
        page++;
        request.setCorpID(status);
        request.setPage(page);
        dataService.loadEvaluates(request);
    }
    //区分刷新和加载更多
    //列表为空时显示空白布局的处理
    public void onEvent(EvaluatesResultBean event){
        // The score is updated from every result, appended pages included; concatenating with an
        // empty string turns the number into text.
        scoreText.setText(event.getScore()+"");
        scoreBar.setRating(event.getScore());
        if (page==1) {//刷新
            stopRefreshing();
            noDataText.setVisibility(View.GONE);

            // evaluates and the adapter receive the same list, which the item click listener reads
            // by position.
            if (event.getEvaluate()!=null&&event.getEvaluate().size()>0){
                evaluates = event.getEvaluate();
                evaluateAdapter.setNewData(event.getEvaluate());

            }else if(event.getEvaluate()==null||event.getEvaluate().size()==0) {
                // An empty or missing first page clears the adapter and shows the no-data text in
                // its place.
                evaluateAdapter.setNewData((List<EvaluatesResultBean.EvaluateBean>) null);
                noDataText.setVisibility(View.VISIBLE);
            }
        }else {
            if (event.getEvaluate()!=null&&event.getEvaluate().size()>0){
                // A non-empty later page is appended and the footer is reset so the next load-more
                // can fire.
                evaluateAdapter.addData((Collection<EvaluatesResultBean.EvaluateBean>) event.getEvaluate());
                evaluateAdapter.loadMoreComplete();
            }else if(event.getEvaluate()==null||event.getEvaluate().size()==0) {
                // An empty later page ends paging, so the footer stops asking for more.
                evaluateAdapter.loadMoreEnd();
                Log.i("loadMoreComplete", "onEvent: loadMoreComplete");
            }
        }

    }
    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }
    @Override
    public void onRefresh() {
        // Only the page is reset; the corp ID set in initViews stays in the reused request.
        page=1;
        noDataText.setVisibility(View.GONE);
        request.setPage(page);
        dataService.loadEvaluates(request);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        request=null;
    }
    /**
     * Returns true; onEvent receives results only through event-bus delivery.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    public View createHeaderView(){
        View view = inflater.inflate(R.layout.head_market_evaluate, (ViewGroup) evaluateList.getParent(), false);

        scoreBar = (RatingBar) view.findViewById(R.id.rtb_score);
        scoreText = (TextView) view.findViewById(R.id.tv_arv_score);
        LayerDrawable stars = (LayerDrawable) scoreBar.getProgressDrawable();
        // Layer 2 of a RatingBar's progress drawable is the filled-star layer, so only the filled
        // stars are tinted; SRC_ATOP keeps each star's shape and replaces its color.
        stars.getDrawable(2).setColorFilter(getContext().getResources().getColor(R.color.yellow_star), PorterDuff.Mode.SRC_ATOP);

        return view;
    }
}
