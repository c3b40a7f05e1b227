/*
 * A subclass of HomeFragment that injects its collaborators and binds its views. In onCreate, this
 * instance's notifier is made current, provider and service instances are fetched with the
 * activity, and then HomeFragment.onCreate runs. onCreateView uses the superclass view or inflates
 * home_layout. onViewCreated fires the notifier, which calls onViewChanged: it looks up each view
 * by id in the content view, sends seven clickable views to onSalesClick, and finally calls
 * initViews. onDestroyView drops the content view and every bound view field, and FragmentBuilder_
 * creates instances that carry the builder's arguments.
 */
package com.dranevel.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.commons.view.CirclePageIndicator;
import com.dranevel.commons.view.UPMarqueeView;
import com.dranevel.commons.view.VpSwipeRefreshLayout;
import com.dranevel.ui.home.adapter.HomeBannerProvider;
import com.dranevel.ui.home.adapter.HomeDataProvider;
import com.dranevel.ui.home.adapter.HomeHotMarketProvider;
import com.dranevel.ui.home.adapter.HomeNavProvider;
import com.dranevel.ui.home.adapter.HomeRecommendProvider;
import com.dranevel.ui.home.adapter.HomeSalesNoteProvider;
import com.dranevel.ui.home.adapter.HomeSpreadBoxProvider;
import com.dranevel.ui.home.service.HomeDataServiceBuilder;
import com.dranevel.ui.me.update.AppUpdateManagerFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * A notifier owned by this instance. injectDependencies_ registers this fragment on it, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so that the registration inside
        // injectDependencies_ attaches to it. The previous notifier is restored afterwards.
        // Injection runs before super.onCreate, so the fields are already set when the superclass
        // code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        injectDependencies_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so any lookup in those
        // windows returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view wins if it supplies one. Otherwise home_layout is inflated without
        // attaching, because the fragment machinery adds the returned view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.home_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing every bound reference after super.onDestroyView keeps the fragment from holding
        // the destroyed hierarchy. onViewChanged assigns them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        swipeRefresh = null;
        topPager = null;
        centerPager = null;
        hotMarketImage = null;
        hotMarketList = null;
        topIndicator = null;
        navRecycler = null;
        liveRecycler = null;
        spreadBoxRecycler = null;
        salesRecycler = null;
        shopPic = null;
        readMoreLayout = null;
        salesNoteTabs = null;
        spreadBoxLayout = null;
        spreadBoxDivider = null;
        spreadBoxClick = null;
        centerClick = null;
        hotIcon = null;
        marqueeView = null;
        businessPager = null;
        businessIndicator = null;
        adBottomPager = null;
    }

    private void injectDependencies_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is used by every line of this method, so it depends on onCreate running
        // while the fragment is attached.
        layoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The top, center and bottom ad adapters are each obtained from
        // HomeDataProvider.getInstance_ with the same activity.
        topAdAdapter = HomeDataProvider.getInstance_(getActivity());
        centerAdAdapter = HomeDataProvider.getInstance_(getActivity());
        shopCorpAdapter = HomeBannerProvider.getInstance_(getActivity());
        dataService = HomeDataServiceBuilder.getInstance_(getActivity());
        hotMarketAdapter = HomeHotMarketProvider.getInstance_(getActivity());
        spreadBoxAdapter = HomeSpreadBoxProvider.getInstance_(getActivity());
        salesNoteAdapter = HomeSalesNoteProvider.getInstance_(getActivity());
        liveAdapter = HomeRecommendProvider.getInstance_(getActivity());
        navAdapter = HomeNavProvider.getInstance_(getActivity());
        appUpdateManager = AppUpdateManagerFactory.getInstance(getActivity());
        bottomAdAdapter = HomeDataProvider.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated, so the view returned by onCreateView is already
        // stored in contentView_ and the lookups in onViewChanged can resolve against it.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder. Calling create or build on it yields a HomeFragment_ with the
     * builder's arguments.
     */
    public static FragmentBuilder_ initLocation() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. An id bound to a view of another
        // type fails at the cast.
        swipeRefresh = ((VpSwipeRefreshLayout) hasViews.findViewById(R.id.swipe_refresh_layout));
        topPager = ((AutoScrollViewPager) hasViews.findViewById(R.id.view_pager));
        centerPager = ((AutoScrollViewPager) hasViews.findViewById(R.id.view_pager2));
        hotMarketImage = ((ImageView) hasViews.findViewById(R.id.include_hotmarket_iv));
        hotMarketList = ((RecyclerView) hasViews.findViewById(R.id.include_hotmarket_recycleview));
        topIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.indicator));
        navRecycler = ((RecyclerView) hasViews.findViewById(R.id.home_nav_recyclerview));
        liveRecycler = ((RecyclerView) hasViews.findViewById(R.id.recyclerview));
        spreadBoxRecycler = ((RecyclerView) hasViews.findViewById(R.id.rv_spread_box_list));
        salesRecycler = ((RecyclerView) hasViews.findViewById(R.id.recyclerview_rec));
        shopPic = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_shop_pic));
        readMoreLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_read_more));
        salesNoteTabs = ((TabLayout) hasViews.findViewById(R.id.tl_sales_note));
        spreadBoxLayout = ((RelativeLayout) hasViews.findViewById(R.id.ll_spread_box));
        spreadBoxDivider = hasViews.findViewById(R.id.view_spread_box_divider);
        spreadBoxClick = hasViews.findViewById(R.id.view_spread_box_click);
        centerClick = hasViews.findViewById(R.id.view_center_click);
        hotIcon = ((ImageView) hasViews.findViewById(R.id.iv_hot));
        marqueeView = ((UPMarqueeView) hasViews.findViewById(R.id.upmv_hot));
        businessPager = ((AutoScrollViewPager) hasViews.findViewById(R.id.asvp_business));
        businessIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.ci_business_indicator));
        adBottomPager = ((AutoScrollViewPager) hasViews.findViewById(R.id.asvp_ad_bottom));
        // These four row containers are not kept in fields. They are looked up only to receive
        // click listeners.
        View view_deal_Record_rl = hasViews.findViewById(R.id.deal_record_rl);
        View view_net_see_goods_rl = hasViews.findViewById(R.id.net_see_goods_rl);
        View view_recommend_rl = hasViews.findViewById(R.id.recommend_rl);
        View view_hotmarket_rl = hasViews.findViewById(R.id.hotmarket_rl);
        // Each listener is attached only if its view exists. All seven listeners forward the
        // clicked view to the single onSalesClick handler.
        if (view_deal_Record_rl!= null) {
            view_deal_Record_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSalesClick(view);
                }
            });
        }
        if (view_net_see_goods_rl!= null) {
            view_net_see_goods_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSalesClick(view);
                }
            });
        }
        if (view_recommend_rl!= null) {
            view_recommend_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSalesClick(view);
                }
            });
        }
        if (view_hotmarket_rl!= null) {
            view_hotmarket_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSalesClick(view);
                }
            });
        }
        if (readMoreLayout!= null) {
            readMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSalesClick(view);
                }
            });
        }
        if (spreadBoxClick!= null) {
            spreadBoxClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSalesClick(view);
                }
            });
        }
        if (centerClick!= null) {
            centerClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSalesClick(view);
                }
            });
        }
        // initViews runs last, after every field is assigned and every listener is attached.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * Builds a new HomeFragment_ with the builder's args bundle and returns it as its
         * HomeFragment supertype. build delegates here.
         */
        public HomeFragment create() {
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
