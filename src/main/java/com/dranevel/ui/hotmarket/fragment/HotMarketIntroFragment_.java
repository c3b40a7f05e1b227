/*
 * Subclass of HotMarketIntroFragment that does the wiring its annotations ask for: it reads the
 * status argument, gets the adapter and data service from their factories, keeps the root view,
 * and after the view is created binds four views and the live-area click before calling initViews.
 * init_ must run before the parent's onCreate, because that method reads status and calls the data
 * service at once. FragmentBuilder_ creates instances that carry the status argument.
 */
package com.dranevel.ui.hotmarket.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.hotmarket.service.HotMarketDataServiceFactory;
import com.dranevel.ui.marketdetail.adapter.MarketGoodsAdapterFactory;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotMarketIntroFragment_
        extends HotMarketIntroFragment
        implements HasViews, OnViewChangedListener
{

    public final static String statusArgKey = "BUNDLE_KEY_STATUS";
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers with it, then restores the
        // one that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so any lookup gives null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback inflation uses the layout from the parent's annotation, not attached,
            // because the framework adds it to the container.
            rootView = inflater.inflate(R.layout.hot_market_intro_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Drops every bound view so nothing keeps the destroyed hierarchy alive; the kept sales
        // and indexData survive and are reapplied on rebuild.
        introText = null;
        titleView = null;
        recyclerView = null;
        emptyView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        // Both beans are set here, before the parent's onCreate sends the index request that uses
        // dataService.
        adapter = MarketGoodsAdapterFactory.getInstance(getActivity());
        dataService = HotMarketDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists, which binds the views and then calls
        // initViews.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        introText = ((ExpandableTextView) hasViews.findViewById(R.id.hotmarket_index_etvintro));
        titleView = ((TextView) hasViews.findViewById(R.id.market_tvtitle));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.market_tvreclcle));
        emptyView = ((TextView) hasViews.findViewById(R.id.market_tvnone));
        View view_market_sigle_home_rllive = hasViews.findViewById(R.id.market_sigle_home_rllive);
        // If the layout lacks this view, no click handler is attached and the rest of the binding
        // still runs.
        if (view_market_sigle_home_rllive != null) {
            view_market_sigle_home_rllive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HotMarketIntroFragment_.this.onClick(view);
                }
            }
            );
        }
        // Runs after all four fields are set, because initViews uses each of them.
        initViews();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("BUNDLE_KEY_STATUS")) {
                // Without the key, status stays 0, and that id goes into corpLink.
                status = args.getInt("BUNDLE_KEY_STATUS");
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public HotMarketIntroFragment create() {
            HotMarketIntroFragment_ fragment_ = new HotMarketIntroFragment_();
            // The bundle carries what withStatus stored, and loadArguments reads it back in
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withStatus(int status) {
            args.putInt("BUNDLE_KEY_STATUS", status);
            return this;
        }

    }

}
