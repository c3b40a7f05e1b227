/*
 * Subclass that handles injection and view binding for MarketSigleDetailEvaluateFragment. onCreate
 * fills status, inflater and dataService before the parent's onCreate runs. onCreateView inflates
 * the layout when the parent returns none, and onViewCreated then triggers onViewChanged, which
 * binds the three injected views and calls initViews. FragmentBuilder_ creates instances with the
 * status argument already in their Bundle.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.marketdetail.service.MarketDetailDataServiceBuilder;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MarketSigleDetailEvaluateFragment_
    extends MarketSigleDetailEvaluateFragment
    implements HasViews, OnViewChangedListener
{

    public final static String STATUS_KEY = "BUNDLE_KEY_STATUS";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's own notifier makes the register call in injectDependencies_
        // attach to it; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so lookups return
        // null.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.market_sigle_detail_evaluate_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets null checks such as the one in stopRefreshing skip work
        // once the view is gone.
        rootView_ = null;
        evaluateList = null;
        refreshLayout = null;
        noDataText = null;
    }

    private void injectDependencies_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadStatusArgument();
        // The inflater and data service are both taken from the hosting activity, so getActivity()
        // must not be null at onCreate.
        inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dataService = MarketDetailDataServiceBuilder.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        evaluateList = ((RecyclerView) hasViews.findViewById(R.id.xrv_evaluatelist));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sr_evaluates));
        noDataText = ((TextView) hasViews.findViewById(R.id.tv_no_data));
        // initViews runs only after all three views are bound, since it uses each of them.
        initViews();
    }

    private void loadStatusArgument() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without the key, status keeps its previous value, which is 0 on a new instance.
            if (args.containsKey(STATUS_KEY)) {
                status = args.getInt(STATUS_KEY);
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

        public MarketSigleDetailEvaluateFragment create() {
            MarketSigleDetailEvaluateFragment_ fragment_ = new MarketSigleDetailEvaluateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores status under the same key that loadStatusArgument reads back.
         */
        public FragmentBuilder_ withStatus(int status) {
            args.putInt(STATUS_KEY, status);
            return this;
        }

    }

}
