/*
 * Subclass of ManuHomeActivity that fills the activity's fields and binds its views before its own
 * setup methods run, and offers intent builders for launching it. onCreate installs this
 * instance's notifier, sets the layout inflater, data service and adapter, calls the parent
 * onCreate, restores the previous notifier and then inflates the layout. Each setContentView
 * variant then notifies, which calls onViewChanged to look up the views and run initToolbar and
 * initViews. IntentBuilder_ picks whether a support fragment, a platform fragment or the context
 * starts the activity.
 */
package com.dranevel.ui.manufacturer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.manufacturer.adapter.ManuHomeHelper;
import com.dranevel.ui.manufacturer.service.ManuDataServiceBuilder;
import com.dranevel.ui.manufacturer.suspension.IndexBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManuHomeActivity_
        extends ManuHomeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity's listener registration; it is the active shared notifier only while
     * onCreate swaps it in.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each static entry point returns a builder aimed at ManuHomeActivity_ rather than the parent
     * class.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the registration made there lands on this
        // instance's notifier. It is swapped back after super.onCreate so that components created
        // later register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires onViewChanged, which binds the views and then runs
        // initToolbar and initViews.
        setContentView(R.layout.manu_home_fragment);
    }

    /**
     * These fields are set before super.onCreate, so parent code running in onCreate already sees
     * the inflater, dataService and recommendAdapter.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dataService = ManuDataServiceBuilder.getInstance(this);
        recommendAdapter = ManuHomeHelper.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload ends with this notify, so setting the content again
        // re-binds the fields and re-runs initToolbar and initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Views are bound before initToolbar and initViews run. Any id missing from the current
     * layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.rv);
        indexBar = (IndexBar) hasViews.findViewById(R.id.indexBar);
        sideBarHint = (TextView) hasViews.findViewById(R.id.tvSideBarHint);
        filterTrigger = (TextView) hasViews.findViewById(R.id.tv_filter_edit);
        borderline = hasViews.findViewById(R.id.borderline);
        initToolbar();
        initViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, ManuHomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so that the
            // result is delivered to it.
            super(fragment.getActivity(), ManuHomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ManuHomeActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then whether the
            // context is an Activity. A plain Context cannot receive a result, so it falls back to
            // startActivity and requestCode is not used.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
