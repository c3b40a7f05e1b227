/*
 * Feeds SimpleBackActivity its page and args from intent extras and starts its toolbar and
 * fragment setup once content is set. onCreate swaps in a per-activity notifier while registering
 * and loading extras, runs the parent's onCreate, restores the old notifier, and only then sets
 * the layout. Each setContentView variant notifies this activity through onViewChanged, which
 * assigns toolbar and calls initToolbar. IntentBuilder_ lets callers attach page and args under
 * the keys loadExtras reads and start the activity from a Context, platform fragment or support
 * fragment.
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

public final class SimpleBackActivity_ extends SimpleBackActivity implements HasViews, OnViewChangedListener {

    /**
     * Same key as SimpleBackActivity.EXTRA_ARGS; the Bundle stored under it becomes the hosted
     * fragment's arguments.
     */
    public final static String ARGS_EXTRA = "BUNDLE_KEY_ARGS";
    public final static String PAGE_EXTRA = "BUNDLE_KEY_PAGE";

    /**
     * Private to this activity, so other activities' notifications do not reach its onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Registration and extra loading happen while viewChangedNotifier_ is installed and before
        // the parent's onCreate, so page and args are set first.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The outer notifier goes back before the layout is set; this activity still hears the
        // notification because its registration is held on viewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which assigns toolbar and calls initToolbar; each call puts in
        // the page's fragment, unless the manager has restored it.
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
        // Later content changes rerun initToolbar, which first looks for a fragment tagged
        // FRAGMENT_TAG before creating one.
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

    public static SimpleBackActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new SimpleBackActivity_.IntentBuilder_(context);
    }

    public static SimpleBackActivity_.IntentBuilder_ createIntentBuilder(Fragment fragment) {
        return new SimpleBackActivity_.IntentBuilder_(fragment);
    }

    public static SimpleBackActivity_.IntentBuilder_ createIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new SimpleBackActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without R.id.toolbar leaves toolbar null before initToolbar runs.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        initToolbar();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Example: an intent with page 3 and no args extra sets page to 3 and leaves args
            // null, so the fragment gets no arguments; with no page extra, page stays NO_PAGE and
            // initToolbar throws.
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
        // page and args follow the new intent, but the fragment already shown is not replaced
        // here.
        loadExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SimpleBackActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, SimpleBackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The platform fragment's activity is the context; keeping the fragment lets
            // startForResult return the result to it.
            super(fragment.getActivity(), SimpleBackActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SimpleBackActivity_.class);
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

        public SimpleBackActivity_.IntentBuilder_ withPage(int page) {
            // Writes the page under PAGE_EXTRA, the key that loadExtras reads back into page.
            return ((SimpleBackActivity_.IntentBuilder_) super.extra(PAGE_EXTRA, page));
        }

        public SimpleBackActivity_.IntentBuilder_ withArgs(Bundle args) {
            return ((SimpleBackActivity_.IntentBuilder_) super.extra(ARGS_EXTRA, args));
        }

    }

}
