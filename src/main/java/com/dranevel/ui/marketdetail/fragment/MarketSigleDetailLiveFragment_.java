/*
 * Adds the runtime wiring to the live fragment. Before the base onCreate it reads status from the
 * arguments, sets the data service and registers with a per-instance view-change notifier.
 * onViewCreated fires that notifier, so onViewChanged binds the list view and then calls
 * setupViews, which sends the first request. The nested builder stores status in the arguments
 * Bundle.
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

public final class MarketSigleDetailLiveFragment_ extends MarketSigleDetailLiveFragment implements HasViews, OnViewChangedListener {

    public static final String KEY_STATUS = "BUNDLE_KEY_STATUS";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in injectFields goes to it;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so status and dataService are ready before any base code uses them.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null when there is no root, that is before onCreateView and after onDestroyView.
        return (rootView_ == null) ? null : rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Used only when the base class returns no view; attachToRoot is false because the
            // fragment manager attaches the returned view.
            rootView_ = inflater.inflate(R.layout.market_sigle_detail_live_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        // The base onEvent then skips setNoMore until a new view is bound; the adapter and
        // liveList are kept.
        recyclerView = null;
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadStatusArgument();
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
        recyclerView = (XRecyclerView) hasViews.findViewById(R.id.list_item_recycler);
        // Called only after recyclerView is bound, because setupViews configures that view right
        // away.
        setupViews();
    }

    private void loadStatusArgument() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(MarketSigleDetailLiveFragment_.KEY_STATUS)) {
                // Without the key, status stays 0 and is sent as the corp ID.
                status = args_.getInt(KEY_STATUS);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MarketSigleDetailLiveFragment> {

        public MarketSigleDetailLiveFragment create() {
            MarketSigleDetailLiveFragment_ fragment_ = new MarketSigleDetailLiveFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withStatus(int status) {
            args.putInt(KEY_STATUS, status);
            return this;
        }

        @Override
        public MarketSigleDetailLiveFragment build() {
            return create();
        }
    }

}
