/*
 * A subclass of HotNewsActivity that injects its dependencies and binds its views. onCreate makes
 * this instance's notifier current, injects layoutInflater and homeDataService, runs
 * HotNewsActivity.onCreate, and then sets the content view. Every setContentView variant fires the
 * notifier, which calls onViewChanged to bind the toolbar and list views before calling
 * initToolbar and initViews. IntentBuilder_ starts the activity from a Context, a platform
 * Fragment or a support Fragment.
 */
package com.dranevel.ui.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.commons.view.AutoScrollBackLayout;
import com.dranevel.ui.home.service.HomeDataServiceBuilder;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotNewsActivity_
    extends HotNewsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A notifier owned by this instance. injectDependencies_ registers this activity on it, and
     * each setContentView override fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Static entry points. Each one wraps its caller in an IntentBuilder_ that targets
     * HotNewsActivity_.
     */
    public static HotNewsActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new HotNewsActivity_.IntentBuilder_(context);
    }

    public static HotNewsActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new HotNewsActivity_.IntentBuilder_(fragment);
    }

    public static HotNewsActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new HotNewsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so the registration in injectDependencies_
        // attaches to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Injection must come before super.onCreate, because HotNewsActivity.onCreate calls
        // homeDataService.loadHotNews right away.
        injectDependencies_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs only after the parent onCreate, so views are bound and initViews runs
        // after the first load request.
        setContentView(R.layout.activity_hot_news);
    }

    private void injectDependencies_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        homeDataService = HomeDataServiceBuilder.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notifier fires after the superclass installs the view tree, so onViewChanged can
        // find the views. Every call notifies, so setting content again rebinds the fields and
        // runs initViews again.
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

    /**
     * Fields are assigned before initToolbar and initViews because both read them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.rv_list));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sr_swipe));
        backLayout = ((AutoScrollBackLayout) hasViews.findViewById(R.id.asbl_back));
        initToolbar();
        initViews();
    }

    /**
     * Builds the Intent for HotNewsActivity_ and remembers which fragment, if any, should launch
     * it so that the result returns there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HotNewsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, HotNewsActivity_.class);
        }

        /**
         * The fragment's activity serves as the Context. The fragment itself is kept so
         * startForResult launches through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HotNewsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), HotNewsActivity_.class);
            supportFragment_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(
                            ((Activity) context), intent, requestCode, lastOptions);
                    }
                    else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // Returns a PostActivityStarter built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
