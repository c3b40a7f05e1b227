/*
 * Drives the parent's toolbar setup through the AndroidAnnotations view-change hooks, reads page
 * and args from intent extras, and builds intents that start this activity. onCreate installs its
 * own notifier, registers itself, loads extras, runs the parent's onCreate, then sets the layout.
 * Every setContentView variant notifies, which calls onViewChanged, which assigns toolbar and runs
 * initToolbar. IntentBuilder_ is the caller's side: withPage and withArgs store extras under the
 * same keys that loadExtras reads.
 */
package com.dranevel.commons;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BackAndRightBtnActivity_ extends BackAndRightBtnActivity implements HasViews, OnViewChangedListener {

    /**
     * Same string as SimpleBackActivity.EXTRA_PAGE, so intents built for either class carry the
     * page under one key.
     */
    public final static String PAGE_EXTRA = "BUNDLE_KEY_PAGE";
    public final static String ARGS_EXTRA = "BUNDLE_KEY_ARGS";

    /**
     * Per-instance notifier; it reaches only listeners registered while it was the installed one.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it displaces, so that notifier can be put back
        // once the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Extras are loaded before super.onCreate so page and args are already set when parent
        // code reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The call notifies viewChangedNotifier_ directly, and this activity hears it because it
        // registered while that notifier was installed.
        setContentView(R.layout.activity_simple_fragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change reruns onViewChanged and so initToolbar, which sets up the right
        // button again.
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

    public static BackAndRightBtnActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new BackAndRightBtnActivity_.IntentBuilder_(context);
    }

    public static BackAndRightBtnActivity_.IntentBuilder_ createIntentBuilder(Fragment fragment) {
        return new BackAndRightBtnActivity_.IntentBuilder_(fragment);
    }

    public static BackAndRightBtnActivity_.IntentBuilder_ createIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new BackAndRightBtnActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no R.id.toolbar, toolbar is null here and initToolbar then looks up
        // btn_right on it.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        initToolbar();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Keys are read only when present, so a missing page extra leaves page at NO_PAGE and
        // initToolbar throws.
        if (extras_ != null) {
            if (extras_.containsKey(PAGE_EXTRA)) {
                page = extras_.getInt(PAGE_EXTRA);
            }
            if (extras_.containsKey(ARGS_EXTRA)) {
                args = ((Bundle) extras_.getBundle(ARGS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent refreshes page and args, but nothing here rebuilds the toolbar or the
        // fragment.
        loadExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BackAndRightBtnActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, BackAndRightBtnActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context; the fragment itself is kept so a
            // result can return to it.
            super(fragment.getActivity(), BackAndRightBtnActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BackAndRightBtnActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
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

        public BackAndRightBtnActivity_.IntentBuilder_ withPage(int page) {
            return ((BackAndRightBtnActivity_.IntentBuilder_) super.extra(PAGE_EXTRA, page));
        }

        public BackAndRightBtnActivity_.IntentBuilder_ withArgs(Bundle args) {
            return ((BackAndRightBtnActivity_.IntentBuilder_) super.extra(ARGS_EXTRA, args));
        }

    }

}
