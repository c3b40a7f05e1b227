/*
 * Adds the runtime wiring to the home fragment. onCreate reads status from the arguments, sets the
 * two adapters and the data service, and registers this fragment with its own view-change
 * notifier, all before the base onCreate runs. Once the view exists, onViewCreated fires that
 * notifier. onViewChanged then binds the title, list and empty-text views, sets the row click
 * handlers and calls initViews, and onDestroyView clears those references again.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.marketdetail.adapter.MarketGoodsAdapterFactory;
import com.dranevel.ui.marketdetail.adapter.MarketLiveAdapterFactory;
import com.dranevel.ui.marketdetail.service.MarketSigleDetailDataServiceImpl;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class MarketSigleDetailHomeFragment_ extends MarketSigleDetailHomeFragment implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by loadStatusArgument and FragmentBuilder_.withStatus; the live and
     * purchase fragments use the same key string.
     */
    public static final String KEY_STATUS = "BUNDLE_KEY_STATUS";
    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById searches only inside it.
     */
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration inside injectFields
        // goes to it; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate so status, the adapters and the data service are already
        // set when base code executes.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View findViewById(int id) {
        // Null when there is no root or the id is not in it, which is why the click targets are
        // checked before use.
        return (rootView_ == null) ? null : rootView_.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Used only when the base class returns no view; attachToRoot is false because the
            // fragment manager adds the returned view to container itself.
            rootView_ = inflater.inflate(R.layout.market_sigle_detail_home_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Holds no reference to the destroyed views; onViewChanged binds new ones when the next
        // view is created.
        rootView_ = null;
        this.goodsTitle = null;
        this.goodsList = null;
        this.liveTitle = null;
        this.goodsEmptyText = null;
        this.liveEmptyText = null;
        this.liveList = null;
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadStatusArgument();
        this.liveAdapter = MarketLiveAdapterFactory.getInstance(getActivity());
        this.goodsAdapter = MarketGoodsAdapterFactory.getInstance(getActivity());
        this.dataService = MarketSigleDetailDataServiceImpl.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        // The base handler runs first, and only then are the views bound and initViews called
        // through onViewChanged.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        goodsTitle = (TextView) hasViews.findViewById(R.id.market_sigle_home_tvgoods);
        goodsList = (RecyclerView) hasViews.findViewById(R.id.market_sigle_home_rvgoods);
        liveTitle = (TextView) hasViews.findViewById(R.id.market_sigle_home_tvlive);
        goodsEmptyText = (TextView) hasViews.findViewById(R.id.market_sigle_home_tvnomore1);
        liveEmptyText = (TextView) hasViews.findViewById(R.id.market_sigle_home_tvnomore2);
        liveList = (RecyclerView) hasViews.findViewById(R.id.market_sigle_home_rvlive);
        View view_goods = hasViews.findViewById(R.id.market_sigle_home_rlgoods);
        View view_live = hasViews.findViewById(R.id.market_sigle_home_rllive);
        if (view_goods != null) {
            view_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the goods row and the live row forward to the same base onClick,
                    // passing the clicked view.
                    MarketSigleDetailHomeFragment_.this.onClick(view);
                }
            });
        }
        if (view_live != null) {
            view_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketSigleDetailHomeFragment_.this.onClick(view);
                }
            });
        }
        // Called last so initViews sees every field assigned above, including any left null by a
        // missing id.
        initViews();
    }

    private void loadStatusArgument() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(MarketSigleDetailHomeFragment_.KEY_STATUS)) {
                // Without the key, status keeps the value it already had.
                this.status = args_.getInt(KEY_STATUS);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MarketSigleDetailHomeFragment> {

        public MarketSigleDetailHomeFragment create() {
            MarketSigleDetailHomeFragment_ fragment_ = new MarketSigleDetailHomeFragment_();
            // The arguments hold only what withStatus stored, so a builder used without it gives a
            // fragment whose status is never set from arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withStatus(int status) {
            args.putInt(KEY_STATUS, status);
            return this;
        }

        @Override
        public MarketSigleDetailHomeFragment build() {
            return create();
        }
    }

}
