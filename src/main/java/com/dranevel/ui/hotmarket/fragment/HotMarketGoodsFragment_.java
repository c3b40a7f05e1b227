/*
 * Subclass of HotMarketGoodsFragment that does the wiring its annotations ask for: it reads the
 * status argument, fetches the data service, keeps the inflated root view, and once the view
 * exists binds the recycler field and runs initViews. Order in onCreate matters: the notifier is
 * swapped in and init_ runs before the parent's onCreate, so arguments and the service are in
 * place when the parent code runs. FragmentBuilder_ creates instances that carry the status
 * argument.
 */
package com.dranevel.ui.hotmarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.ui.hotmarket.service.HotMarketDataServiceFactory;
import com.dranevel.ui.marketdetail.xrecycle.XRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotMarketGoodsFragment_
        extends HotMarketGoodsFragment
        implements HasViews, OnViewChangedListener
{

    public final static String statusArgKey = "BUNDLE_KEY_STATUS";
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so any lookup
        // gives null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback inflation uses the layout named in the parent's annotation; attachToRoot is
            // false because the framework adds the returned view to the container.
            rootView = inflater.inflate(R.layout.hot_market_goods_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing the field lets HotMarketGoodsFragment.onEvent detect that no view exists.
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        // Replaces the @Bean field; it must be set before the parent's code sends any request.
        dataService = HotMarketDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the view is in place, which binds the recycler and then
        // calls initViews.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((XRecyclerView) hasViews.findViewById(R.id.list_item_recycler));
        initViews();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without the key, status keeps its default of 0.
            if (args.containsKey("BUNDLE_KEY_STATUS")) {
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

        public HotMarketGoodsFragment create() {
            HotMarketGoodsFragment_ fragment_ = new HotMarketGoodsFragment_();
            // The bundle carries whatever withStatus stored, and loadArguments reads it back
            // during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withStatus(int status) {
            args.putInt("BUNDLE_KEY_STATUS", status);
            return this;
        }

    }

}
