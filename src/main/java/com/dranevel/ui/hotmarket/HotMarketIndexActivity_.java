/*
 * Subclass of HotMarketIndexActivity that does its AndroidAnnotations wiring: it reads the market
 * id extra, supplies the data service, binds the views and offers intent builders for starting the
 * screen. onCreate reads the extras and sets the service before calling the parent's onCreate,
 * because that method uses both. The layout is set only afterwards. Each setContentView overload
 * fires this activity's notifier, whose onViewChanged looks up the views and then runs initToolbar
 * and initViewPager.
 */
package com.dranevel.ui.hotmarket;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.ui.hotmarket.service.HotMarketDataServiceFactory;
import com.dranevel.ui.marketdetail.weiget.ListViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotMarketIndexActivity_
        extends HotMarketIndexActivity
        implements HasViews, OnViewChangedListener
{

    public static final String MARKET_ID_EXTRA = "BUNDLE_KEY_ID";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ runs, so the listener
        // registered there goes to viewChangedNotifier_. The previous notifier is restored once
        // the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means view lookup, toolbar setup and tab setup all happen after
        // the parent's onCreate has already requested the data.
        setContentView(R.layout.hot_market_index_ui);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ( LayoutInflater ) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must be set before super.onCreate, which calls loadMarketIndex on it.
        dataService = HotMarketDataServiceFactory.getInstance(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static HotMarketIndexActivity_.IntentBuilder_ createIntent(Context context) {
        return new HotMarketIndexActivity_.IntentBuilder_(context);
    }

    public static HotMarketIndexActivity_.IntentBuilder_ createIntentFromFragment(Fragment fragment) {
        return new HotMarketIndexActivity_.IntentBuilder_(fragment);
    }

    public static HotMarketIndexActivity_.IntentBuilder_ createIntentFromSupportFragment(android.support.v4.app.Fragment fragment) {
        return new HotMarketIndexActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before initToolbar and initViewPager run. Those two use
        // hotMarketToolbar, hotMarketBackButton, collapsingToolbar, viewPager and tabLayout.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabs));
        viewPager = ((ListViewPager) hasViews.findViewById(R.id.scroll_Viewpager));
        hotMarketToolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar_hotmarket));
        hotMarketBackButton = ((ImageButton) hasViews.findViewById(R.id.btn_back));
        headerImage = ((SimpleDraweeView) hasViews.findViewById(R.id.login_layout));
        collapsingToolbar = ((CollapsingToolbarLayout) hasViews.findViewById(R.id.scroll_collapsingToolbarLayout));
        initToolbar();
        initViewPager();
    }

    private void loadExtras() {
        // If the extras Bundle or the key is missing, marketId is left as it was, which on first
        // creation is null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("BUNDLE_KEY_ID")) {
                // This is the same key that setMarketId writes, so an id given through the builder
                // comes back as an Integer.
                marketId = ((Integer) extras_.getSerializable("BUNDLE_KEY_ID"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Fluent builder for an intent to this activity. setMarketId fills the extra that loadExtras
     * reads, and the constructor used decides what starts the activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<HotMarketIndexActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HotMarketIndexActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HotMarketIndexActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HotMarketIndexActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public HotMarketIndexActivity_ .IntentBuilder_ setMarketId(Integer marketId) {
            return super.extra("BUNDLE_KEY_ID", marketId);
        }

    }

}
