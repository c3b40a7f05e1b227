/*
 * Subclass that handles injection and view binding for MarketSigleDetailGoodsFragment. onCreate
 * sets status and dataService before the parent's onCreate registers on the event bus.
 * onViewCreated binds the list and runs initViews, and FragmentBuilder_ creates instances carrying
 * the status argument.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.ui.marketdetail.service.MarketSigleDetailDataServiceImpl;
import com.dranevel.ui.marketdetail.xrecycle.XRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MarketSigleDetailGoodsFragment_
    extends MarketSigleDetailGoodsFragment
    implements HasViews, OnViewChangedListener
{

    public final static String STATUS_KEY = "BUNDLE_KEY_STATUS";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary notifier swap lets injectDependencies_ register this fragment as its own
        // view listener; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // No root exists before onCreateView or after onDestroyView, so null is returned.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.market_sigle_detail_goods_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        // Nulling the list lets onEvent's null check skip UI updates once the view is gone, while
        // goods and page stay in the fragment.
        recyclerView = null;
    }

    private void injectDependencies_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadStatusArgument();
        // The data service comes from its getInstance, given the hosting activity.
        dataService = MarketSigleDetailDataServiceImpl.getInstance(getActivity());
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
        // The list is bound before initViews, which configures it and may request the first page.
        recyclerView = ((XRecyclerView) hasViews.findViewById(R.id.list_item_recycler));
        initViews();
    }

    private void loadStatusArgument() {
        Bundle args = getArguments();
        if (args!= null) {
            // A missing key leaves status at its prior value, which is 0 on a fresh instance.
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

        public MarketSigleDetailGoodsFragment create() {
            MarketSigleDetailGoodsFragment_ fragment_ = new MarketSigleDetailGoodsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Writes under the key that loadStatusArgument reads.
         */
        public FragmentBuilder_ withStatus(int status) {
            args.putInt(STATUS_KEY, status);
            return this;
        }

    }

}
