/*
 * Prepares SpotListFragmentNew across its lifecycle. Before the base onCreate it reads the query
 * argument and creates the list adapter, the data services and the ad pager adapter. onCreateView
 * keeps the root view so findViewById can search it. After onViewCreated it binds the view fields,
 * the filter-tab clicks and the list item click, then calls initViews. onDestroyView drops those
 * references, so each new view is bound from scratch. FragmentBuilder_ writes the query under the
 * key injectFragmentArguments_ reads.
 */
package com.dranevel.ui.spot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.ui.home.adapter.HomeDataProvider;
import com.dranevel.ui.spot.adapter.SalesNoteAdapter_;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the query argument, injects the adapters and services, binds the views and
 * wires the clicks declared on SpotListFragmentNew. Create it through builder(), or with its
 * public constructor and a BUNDLE_KEY_ARGS argument.
 */
public final class SpotListFragmentNew_
    extends SpotListFragmentNew
    implements HasViews, OnViewChangedListener
{

    /**
     * Written by FragmentBuilder_.querySalesNote and read by injectFragmentArguments_; both use
     * this constant.
     */
    public static final String QUERY_SALES_NOTE_ARG = "BUNDLE_KEY_ARGS";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The root that findViewById searches; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private View contentView_;

    /**
     * The platform recreates fragments through a public no-argument constructor, so the query
     * travels in the arguments rather than in a constructor parameter.
     */
    public SpotListFragmentNew_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same swap as in the detail activity: the listener registered in init_ attaches to
        // this fragment's notifier and no other.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The argument and the beans are set before super.onCreate, which sends the navigation
        // query and hands dataService the fragment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view to search, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent returns its cached view; the layout is inflated here only if it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false, since the platform adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.spot_new_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are dropped with the view and bound again in onViewChanged.
        contentView_ = null;
        // Each field nulled here is set again by onViewChanged when a new view is created.
        borderlineView = null;
        areaToggle = null;
        cateToggle = null;
        otherToggle = null;
        selectedFlowLayout = null;
        resetTextView = null;
        adPager = null;
        salesListView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity is used here, so init_ relies on the fragment being attached, as it is by
        // onCreate.
        layoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dataService = BaseListDataService_.getInstance_(getActivity());
        // The adapter comes from the spot adapter package, not from
        // com.dranevel.ui.me.adapter.SalesNoteAdapter.
        listAdapter = SalesNoteAdapter_.getInstance_(getActivity());
        spotDataService = SpotDataServiceFactory.getInstance(getActivity());
        adPagerAdapter = HomeDataProvider.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the base call, when contentView_ is already set, so the lookups in
        // onViewChanged find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SpotListFragmentNew_.FragmentBuilder_ builder() {
        return new SpotListFragmentNew_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        borderlineView = hasViews.findViewById(R.id.spot_borderline);
        areaToggle = ((ToggleButton) hasViews.findViewById(R.id.tb_area_select));
        cateToggle = ((ToggleButton) hasViews.findViewById(R.id.tb_cate_select));
        otherToggle = ((ToggleButton) hasViews.findViewById(R.id.tb_other_select));
        selectedFlowLayout = ((TagFlowLayout) hasViews.findViewById(R.id.spot_flowlayout));
        resetTextView = ((TextView) hasViews.findViewById(R.id.spot_tv_reset));
        adPager = ((AutoScrollViewPager) hasViews.findViewById(R.id.asvp_list_ad));
        salesListView = ((ListView) hasViews.findViewById(R.id.list_view));
        // The three filter tabs share one handler, which tells them apart by the clicked view.
        int[] tabIds = {R.id.area_select_fl, R.id.cate_select_fl, R.id.other_select_fl};
        for (int tabId : tabIds) {
            View tab = hasViews.findViewById(tabId);
            if (tab != null) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SpotListFragmentNew_.this.onFilterTabClick(view);
                    }
                });
            }
        }
        // Without a list view in the layout, no item click is wired.
        if (salesListView != null) {
            salesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The footer row has no item, which onNoteItemClick ignores.
                    SpotListFragmentNew_.this.onNoteItemClick(((SalesNote) adapterView.getAdapter().getItem(position)));
                }
            });
        }
        // Runs last, once every view field and listener above is in place.
        initViews();
    }

    private void injectFragmentArguments_() {
        // A fragment made with the public constructor and no setArguments gets null here and keeps
        // its default query.
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, querySalesNote keeps its default empty query.
            if (args_.containsKey(QUERY_SALES_NOTE_ARG)) {
                // Calling the builder's querySalesNote with null still stores the key, so the
                // field becomes null instead of keeping the default.
                querySalesNote = ((AQuerySalesNote) args_.getSerializable(QUERY_SALES_NOTE_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SpotListFragmentNew_.FragmentBuilder_, SpotListFragmentNew>
    {

        @Override
        public SpotListFragmentNew build() {
            // The subclass is built but returned as the base type, so callers get this setup
            // without naming the subclass.
            SpotListFragmentNew_ fragment_ = new SpotListFragmentNew_();
            // The arguments must be attached before the fragment is added;
            // injectFragmentArguments_ reads them only in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SpotListFragmentNew_.FragmentBuilder_ querySalesNote(AQuerySalesNote querySalesNote) {
            // Stored as a Serializable, so the query is copied into the bundle and a later change
            // to the caller's object does not reach the fragment once the state is saved.
            args.putSerializable(QUERY_SALES_NOTE_ARG, querySalesNote);
            return this;
        }

    }

}
