/*
 * Subclass of MarketDetaiFragment that supplies its injected fields, arguments, view references
 * and click listeners, and offers a builder for creating the fragment. onCreate injects the
 * argument query, inflater and services before the parent onCreate runs, because that parent code
 * already calls the data service. After the view is created, onViewChanged binds the views and
 * listeners through findViewById on the cached content view, then runs initViews. onDestroyView
 * clears those references again.
 */
package com.dranevel.ui.marketdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.ui.marketdetail.adapter.MarketDetailsAdapterBuilder;
import com.dranevel.ui.marketdetail.service.MarketDetailDataServiceBuilder;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MarketDetaiFragment_ extends MarketDetaiFragment
        implements HasViews, OnViewChangedListener {

    public static final String ARGS_KEY = "BUNDLE_KEY_ARGS";

    /**
     * Entry point for creating the fragment with a query attached as an argument.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private View contentView;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this fragment's notifier in place while fields are injected, so the view-change
        // registration made there goes to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectFields_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks every looked-up view for null.
        return (contentView == null) ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout directly only when the parent returns no view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.market_detail_fragment_ui, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Drops the view references with the view, so a later view creation binds fresh ones in
        // onViewChanged.
        this.borderLine = null;
        this.guideLayout = null;
        this.areaToggle = null;
        this.marketToggle = null;
        this.businessToggle = null;
        this.distanceToggle = null;
    }

    private void injectFields_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so the parent already sees the caller's query.
        injectArguments_();
        inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dataService = BaseListDataService_.getInstance_(getActivity());
        marketDetailsAdapter = MarketDetailsAdapterBuilder.getInstance(getActivity());
        detailDataService = MarketDetailDataServiceBuilder.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, which binds the fields and then calls
        // initViews.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        borderLine = hasViews.findViewById(R.id.borderline);
        guideLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_guide);
        areaToggle = (ToggleButton) hasViews.findViewById(R.id.select_tbarea);
        marketToggle = (ToggleButton) hasViews.findViewById(R.id.select_tbmarket);
        businessToggle = (ToggleButton) hasViews.findViewById(R.id.select_tbcate);
        distanceToggle = (ToggleButton) hasViews.findViewById(R.id.select_tdis);
        View areaView = hasViews.findViewById(R.id.select_flarea);
        View marketView = hasViews.findViewById(R.id.select_flmarket);
        View cateView = hasViews.findViewById(R.id.select_flcate);
        View distanceView = hasViews.findViewById(R.id.select_fldis);
        AdapterView itemListView = (AdapterView) hasViews.findViewById(R.id.list_view);
        if (areaView != null) {
            areaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketDetaiFragment_.this.onFilterTabClick(view);
                }
            });
        }
        if (marketView != null) {
            marketView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketDetaiFragment_.this.onFilterTabClick(view);
                }
            });
        }
        if (cateView != null) {
            cateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketDetaiFragment_.this.onFilterTabClick(view);
                }
            });
        }
        if (distanceView != null) {
            distanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketDetaiFragment_.this.onFilterTabClick(view);
                }
            });
        }
        if (itemListView != null) {
            itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Passes the adapter's item at the tapped position to onListItemClick, cast to
                    // MarketSelectList.
                    MarketDetaiFragment_.this.onListItemClick((MarketSelectList) adapterView.getAdapter().getItem(i));
                }
            });
        }
        // Runs after every view field is assigned, because initViews writes to the guide layout
        // and the toggle buttons.
        initViews();
    }

    private void injectArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without this key the default empty query created in the parent is kept.
            if (args_.containsKey("BUNDLE_KEY_ARGS")) {
                salesNote = (AQuerySalesNote) args_.getSerializable("BUNDLE_KEY_ARGS");
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public MarketDetaiFragment create() {
            MarketDetaiFragment_ fragment_ = new MarketDetaiFragment_();
            // Arguments are attached before the fragment is returned, so injectArguments_ finds
            // them in onCreate.
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ salesNote(AQuerySalesNote salesNote) {
            // Stored under the same key that injectArguments_ reads back.
            args.putSerializable("BUNDLE_KEY_ARGS", salesNote);
            return this;
        }

    }
}
