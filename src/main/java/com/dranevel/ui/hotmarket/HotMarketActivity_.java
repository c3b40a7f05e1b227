/*
 * Binds the hot market activity to its layout and injected objects, and builds intents that start
 * it. onCreate injects the adapters, data service and inflater before calling the parent onCreate,
 * because the parent uses dataService to send its first request. setContentView then notifies
 * viewNotifier, which calls onViewChanged to look up each view field, attach the header click
 * listeners and run initToolbar and initViews. IntentBuilder_ starts the activity from a context,
 * a framework fragment or a support fragment.
 */
package com.dranevel.ui.hotmarket;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.dranevel.R;
import com.dranevel.commons.view.CirclePageIndicator;
import com.dranevel.commons.view.VpSwipeRefreshLayout;
import com.dranevel.ui.hotmarket.adapter.AreaMarketAdapterFactory;
import com.dranevel.ui.hotmarket.adapter.BannerAdapterFactory;
import com.dranevel.ui.hotmarket.adapter.HotItemAdapterFactory;
import com.dranevel.ui.hotmarket.adapter.NavAdapterFactory;
import com.dranevel.ui.hotmarket.adapter.NearCorpAdapterFactory;
import com.dranevel.ui.hotmarket.adapter.RecommendAdapterFactory;
import com.dranevel.ui.hotmarket.service.HotMarketDataServiceFactory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotMarketActivity_
    extends HotMarketActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; injectBeans registers this activity's onViewChanged on it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current while beans are injected, so
        // registerOnViewChangedListener in injectBeans attaches to it; the previous notifier is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set after the parent onCreate, so the first request has already been
        // sent when the views are bound.
        setContentView(R.layout.hot_market_ui);
    }

    private void injectBeans(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The parent's click handlers take their context from this inflater.
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        areaAdapter = AreaMarketAdapterFactory.getInstance(this);
        navAdapter = NavAdapterFactory.getInstance(this);
        hotAdapter = HotItemAdapterFactory.getInstance(this);
        nearAdapter = NearCorpAdapterFactory.getInstance(this);
        recommendAdapter = RecommendAdapterFactory.getInstance(this);
        bannerAdapter = BannerAdapterFactory.getInstance(this);
        dataService = HotMarketDataServiceFactory.getInstance(this);
    }

    /**
     * Every setContentView overload notifies, so binding and initViews rerun on each call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Entry points for callers; each returns a builder whose startForResult picks the start call
     * that matches what it was built from.
     */
    public static HotMarketActivity_.IntentBuilder_ intentFor(Context context) {
        return new HotMarketActivity_.IntentBuilder_(context);
    }

    public static HotMarketActivity_.IntentBuilder_ intentFor(Fragment fragment) {
        return new HotMarketActivity_.IntentBuilder_(fragment);
    }

    public static HotMarketActivity_.IntentBuilder_ intentFor(android.support.v4.app.Fragment fragment) {
        return new HotMarketActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id and is null if the layout lacks that id, which the
        // click-listener checks below allow for.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        refreshLayout = ((VpSwipeRefreshLayout) hasViews.findViewById(R.id.market_home_vsrl));
        bannerPager = ((AutoScrollViewPager) hasViews.findViewById(R.id.market_home_viewpager));
        bannerIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.market_home_indicator));
        navRecycler = ((RecyclerView) hasViews.findViewById(R.id.hotmarket_home_nav_rv));
        areaRecycler = ((RecyclerView) hasViews.findViewById(R.id.hotmarket_home_area_rv));
        hotRecycler = ((RecyclerView) hasViews.findViewById(R.id.hotmarket_home_hot_rv));
        recommendRecycler = ((RecyclerView) hasViews.findViewById(R.id.market_home_recom_rv));
        nearRecycler = ((RecyclerView) hasViews.findViewById(R.id.market_home_near_rv));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.market_home_sv));
        // The three section headers all forward to btnClick, which tells them apart by view id.
        View view_0 = hasViews.findViewById(R.id.market_home_hot_rl);
        View view_1 = hasViews.findViewById(R.id.market_home_recommend_rl);
        View view_2 = hasViews.findViewById(R.id.market_home_near_rl);
        if (view_0!= null) {
            view_0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnClick(view);
                }

            }
            );
        }
        if (view_1 != null) {
            view_1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnClick(view);
                }

            }
            );
        }
        if (view_2 != null) {
            view_2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnClick(view);
                }

            }
            );
        }
        // The toolbar is set up before initViews, which wires the title click.
        initToolbar();
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HotMarketActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, HotMarketActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HotMarketActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HotMarketActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context, so the result goes back to whichever started it; the support fragment call
            // passes no launch options.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context has no startActivityForResult, so the activity is
                        // started normally and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
