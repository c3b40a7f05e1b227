/*
 * Shows the evaluations of one note: a header with the average score and label tags, and a list of
 * evaluations below it with swipe-to-refresh and load-more. Requests go out through dataService
 * and results come back as event-bus events handled by the onEvent overloads. A label event
 * redraws the header, selects the first label and asks for page 1. A list event replaces the rows,
 * and a load event appends them. page, selectedName, selectedType and the shared request hold the
 * current query; refresh and label taps reset page to 1, and load-more advances it.
 */
package com.dranevel.ui.spot;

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
import com.dranevel.entity.eventbus.EventEvaluatesBean;
import com.dranevel.entity.eventbus.EventEvaluatesListLabels;
import com.dranevel.entity.eventbus.EventEvaluatesLoadBean;
import com.dranevel.entity.spot.EvaluateRequest;
import com.dranevel.entity.spot.EvaluatesBean;
import com.dranevel.entity.spot.EvaluatesListLabelsBean;
import com.dranevel.ui.me.adapter.EvaluateListAdapter;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.spot_vp_evaluate_fragment)
public class SpotVPEvaluateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key for the note id; onCreate reads it with getInt, which yields 0 when the key is
     * absent.
     */
    public static final String NOTE_ID_KEY = "BUNDLE_EVALUATE_KEY_NOTEID";

    /**
     * dataService and the three views below are assigned by the subclass, dataService before
     * onCreate and the views before setupViews.
     */
    @Bean
    SpotDataService dataService;
    @ViewById(R.id.xrv_evaluatelist)
    RecyclerView recyclerView;
    @ViewById(R.id.sr_evaluates)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.tv_no_data)
    TextView noDataView;

    int noteId;
    /**
     * One request object is reused for every query, and each caller overwrites its note id, page,
     * name and type before sending it.
     */
    EvaluateRequest request = new EvaluateRequest();
    EvaluateListAdapter adapter;
    View emptyView;
    /**
     * Created in onCreate and used by setupViews, createHeaderView and the tag views, all of which
     * run later.
     */
    LayoutInflater inflater;

    //评分
    RatingBar scoreBar;
    /**
     * scoreBar, scoreText and labelLayout live in the list header and are assigned in
     * createHeaderView, not by the view binding.
     */
    TextView scoreText;
    //评分标签
    TagFlowLayout labelLayout;
    TagAdapter<EvaluatesListLabelsBean.EvaluateBean> labelAdapter;
    /**
     * Replaced by each label event; the tag adapter in showLabels is built over it.
     */
    List<EvaluatesListLabelsBean.EvaluateBean> labels = new ArrayList<EvaluatesListLabelsBean.EvaluateBean>();
    /**
     * Backing list handed to the adapter; later data changes go through adapter.setNewData and
     * addData.
     */
    List<EvaluatesBean> evaluates = new ArrayList<EvaluatesBean>();

    /**
     * Name and type of the selected label, empty until the first label event, and sent with every
     * evaluation query.
     */
    String selectedName = "";
    String selectedType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        // Requires arguments to be set, as the builder does; null arguments would throw here.
        noteId = getArguments().getInt(NOTE_ID_KEY);
        // Starts loading as soon as the fragment is created, before any view exists.
        dataService.countEvaluates(noteId);
    }

    @AfterViews
    void setupViews() {
        //刷新
        setupRefresh();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EvaluateListAdapter(R.layout.my_evaluate_list_item,evaluates);
        recyclerView.setAdapter(adapter);

        emptyView = inflater.inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(),false);

        // The header must be created here, before any label event reaches showLabels, because it
        // assigns scoreBar, scoreText and labelLayout.
        adapter.addHeaderView(createHeaderView());
        adapter.setOnLoadMoreListener(this,recyclerView);
    }

    void setupRefresh(){
        // SwipeRefreshLayout
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
    }

    private void hideRefresh() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * Current page: refresh and label taps reset it to 1, and loadNextPage increments it first, so
     * the first load-more asks for page 2.
     */
    private int page = 1;
    public void loadNextPage() {
        page += 1;
        request.setNoteID(noteId);
        request.setPage(page);
        request.setName(selectedName);
        request.setType(selectedType);
        // Sent with true, while label selection and label taps send false.
        dataService.queryEvaluates(request,true);
    }

    /**
     * Replaces the whole list. A non-empty result becomes the adapter data; an empty or null one
     * clears the list and shows the no-data text. Either way the refresh spinner stops.
     */
    public void onEvent(EventEvaluatesBean event) {
        hideRefresh();
        noDataView.setVisibility(View.GONE);
        if (event.evaluatesBeanList!= null && event.evaluatesBeanList.size() > 0)
            adapter.setNewData(event.evaluatesBeanList);
        else if (event.evaluatesBeanList == null || event.evaluatesBeanList.size() == 0) {
            adapter.setNewData((List) null);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-empty pages are appended and loadMoreComplete lets the adapter ask for another page. An
     * empty or null page calls loadMoreEnd, which stops further load-more requests until new data
     * is set.
     */
    public void onEvent(EventEvaluatesLoadBean event) {
        if (event.evaluatesBeanList!= null && event.evaluatesBeanList.size() > 0) {
            adapter.addData((Collection) event.evaluatesBeanList);
            adapter.loadMoreComplete();
        }
        else if (event.evaluatesBeanList == null || event.evaluatesBeanList.size() == 0){
            adapter.loadMoreEnd();
            Log.i("loadMoreComplete", "onEvent: loadMoreComplete");
        }
    }

    /**
     * Reads the first label with get(0), so the label list must contain at least one entry. It
     * becomes the selection and page 1 is requested for it; page itself is not reset here.
     */
    public void onEvent(EventEvaluatesListLabels event) {
        labels = event.evaluatesListLabelsBean.getEvaluate();
        showLabels(event.evaluatesListLabelsBean);
        selectedName = event.evaluatesListLabelsBean.getEvaluate().get(0).getName();
        selectedType = event.evaluatesListLabelsBean.getEvaluate().get(0).getType();

        request.setNoteID(noteId);
        request.setPage(1);
        request.setName(selectedName);
        request.setType(selectedType);
        dataService.queryEvaluates(request,false);
    }

    private void showLabels(final EvaluatesListLabelsBean labelsBean) {
        String score = labelsBean.getScore();
        // With score "4.5" the text reads "4.5分" and the bar shows 4.5. Float.valueOf throws if
        // the resulting string is not a number.
        scoreText.setText(StringUtils.valueOrDefault((Object) score,"0.0") + "分");
        scoreBar.setRating(Float.valueOf(StringUtils.valueOrDefault((Object) score,"0.0")));

        // Built over labels, which at this point is the same list as labelsBean.getEvaluate(), so
        // tag positions match label positions. A label named "Fast" with count 3 shows "Fast(3)".
        labelAdapter = new TagAdapter<EvaluatesListLabelsBean.EvaluateBean>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluatesListLabelsBean.EvaluateBean o) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv_label, labelLayout, false);
                tv.setText(o.getName() + "(" + o.getCount() + ")");
                return tv;
            }
        };
        labelLayout.setAdapter(labelAdapter);
        // Preselects the first tag to match the selectedName and selectedType set after this
        // method returns; getChildAt(0) needs at least one tag.
        labelAdapter.setSelectedList(new int[]{0});
        labelLayout.getChildAt(0).setClickable(true);
        labelLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Leaves only the tapped tag clickable, then resets page to 1, hides the no-data
                // text and queries the chosen label from the first page.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position)
                        parent.getChildAt(i).setClickable(true);
                    else
                        parent.getChildAt(i).setClickable(false);
                }
                page = 1;
                noDataView.setVisibility(View.GONE);
                // Reads from labelsBean captured when the tags were built, so position indexes the
                // same list the adapter shows.
                selectedName = labelsBean.getEvaluate().get(position).getName();
                selectedType = labelsBean.getEvaluate().get(position).getType();
                request.setNoteID(noteId);
                request.setPage(page);
                request.setName(selectedName);
                request.setType(selectedType);
                dataService.queryEvaluates(request,false);
                return true;
            }
        });
    }

    private View createHeaderView() {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // addHeaderView inserts the view.
        View view = inflater.inflate(R.layout.my_evaluate_list_head_item, (ViewGroup) recyclerView.getParent(), false);
        scoreBar = (RatingBar)view.findViewById(R.id.rb_title_score);
        scoreText = (TextView)view.findViewById(R.id.tv_arv_score);
        labelLayout = (TagFlowLayout)view.findViewById(R.id.tfl_evaluate_label);

        //RatingBar代码设置颜色
        LayerDrawable stars = (LayerDrawable) scoreBar.getProgressDrawable();
        // Assumes the RatingBar's progress drawable is a LayerDrawable; layer 2 holds the filled
        // stars, and SRC_ATOP tints only their drawn pixels yellow.
        stars.getDrawable(2).setColorFilter(getContext().getResources().getColor(R.color.yellow_star), PorterDuff.Mode.SRC_ATOP);
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and asks for the counts again, just as onCreate does; the spinner
        // stops in the EventEvaluatesBean handler.
        page = 1;
        noDataView.setVisibility(View.GONE);
        dataService.countEvaluates(noteId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        request = null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
