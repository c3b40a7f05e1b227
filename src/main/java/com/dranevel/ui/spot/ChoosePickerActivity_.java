/*
 * Subclass that must be the class actually launched. onCreate registers this activity with its own
 * notifier and sets the layout after super.onCreate. Every setContentView override then fires that
 * notifier into onViewChanged. IntentBuilder_ builds an intent aimed at this class and starts it
 * for a result from an activity, a platform fragment or a support fragment.
 */
package com.dranevel.ui.spot;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.commons.view.PinnedHeaderListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass binds the views and runs initToolbar and initViews. Launch this class, not
 * ChoosePickerActivity, or the fields stay null.
 */
public final class ChoosePickerActivity_ extends ChoosePickerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current. So this
        // one is made current around init_ and super.onCreate, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so view binding and initViews run only after
        // BaseActivity's own onCreate has finished.
        setContentView(R.layout.choose_picker_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later setContentView call also rebinds every view and runs initToolbar and initViews
        // again.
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
     * initViews reads the typeOptions1Items and typeOptions2Items extras, so the intent these
     * builders start must carry both.
     */
    public static ChoosePickerActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new ChoosePickerActivity_.IntentBuilder_(context);
    }

    public static ChoosePickerActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new ChoosePickerActivity_.IntentBuilder_(fragment);
    }

    public static ChoosePickerActivity_.IntentBuilder_ supportIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ChoosePickerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view is looked up before initToolbar and initViews, because both of them use
        // these fields.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        leftListView = ((ListView) hasViews.findViewById(R.id.left_listview));
        pinnedListView = ((PinnedHeaderListView) hasViews.findViewById(R.id.pinnedListView));
        filterInput = ((TextView) hasViews.findViewById(R.id.tv_filter_edit));
        borderline = ((View) hasViews.findViewById(R.id.borderline));
        initToolbar();
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChoosePickerActivity_.IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these; when both are null, the activity is started
         * from the context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, ChoosePickerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), ChoosePickerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChoosePickerActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment comes first, then a platform fragment, then the context. With a
            // context that is not an Activity, plain startActivity is used, so requestCode is
            // dropped and no result comes back.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
