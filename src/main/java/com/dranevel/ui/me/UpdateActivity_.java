/*
 * Extends UpdateActivity to read three string extras (URL, code and description) from the
 * launching intent and to bind the toolbar, the progress bar and three text views once a layout is
 * set. During onCreate, this instance's notifier is swapped in as the current one, so the static
 * registration in init attaches this activity as its listener. Each setContentView overload then
 * calls notifyViewChanged, which runs onViewChanged to look up the views and call initToolbar and
 * initViews. The nested IntentBuilder_ builds the launching intent with the same extra keys and
 * starts the activity from a context, a platform fragment or a support fragment.
 */
package com.dranevel.ui.me;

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
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.commons.view.NumberProgressBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateActivity_
        extends UpdateActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by loadExtras and the builder's url, code and description setters, so
     * renaming one side alone would leave the fields unset.
     */
    public static final String EXTRA_UPDATE_URL = "UPDATEURL";
    public static final String EXTRA_UPDATE_DES = "UPDATEDES";
    public static final String EXTRA_UPDATE_CODE = "UPDATECODE";
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle session) {
        // The swap makes the static registerOnViewChangedListener in init target this instance's
        // notifier; the previous notifier is restored right after super.onCreate so whatever was
        // current before keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(notifier);
        // init runs before super.onCreate, so the extras and the inflater are already in place
        // when the parent's onCreate code runs.
        init(session);
        super.onCreate(session);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the view fields are bound only from this
        // point on, not during super.onCreate.
        setContentView(R.layout.update_ui);
    }

    private void init(Bundle session) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The notification comes after the layout is attached, so the findViewById calls in
        // onViewChanged can find the views.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    /**
     * The three static entry points differ only in where the activity is started from; the
     * fragment variants remember the fragment so that startForResult delivers the result to it.
     */
    public static UpdateActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateActivity_.IntentBuilder_(context);
    }

    public static UpdateActivity_.IntentBuilder_ intent(
            android.app.Fragment fragment) {
        return new UpdateActivity_.IntentBuilder_(fragment);
    }

    public static UpdateActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment supportFragment) {
        return new UpdateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its widget type, and a missing id leaves its field null;
        // initToolbar and initViews are called only after all five lookups.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        numberProgressBar = (NumberProgressBar) hasViews.findViewById(R.id.number_bar);
        tvTitle = (TextView) hasViews.findViewById(R.id.update_tvtitle);
        tvCode = (TextView) hasViews.findViewById(R.id.update_tvcode);
        tvDes = (TextView) hasViews.findViewById(R.id.update_tvdes);
        initToolbar();
        initViews();
    }

    private void loadExtras() {
        // A field is assigned only when its key is present, so a missing key keeps the field's
        // current value, and a null bundle changes nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_UPDATE_URL)) {
                updateUrl = extras_.getString(EXTRA_UPDATE_URL);
            }
            if (extras_.containsKey(EXTRA_UPDATE_CODE)) {
                updateCode = extras_.getString(EXTRA_UPDATE_CODE);
            }
            if (extras_.containsKey(EXTRA_UPDATE_DES)) {
                updateDes = extras_.getString(EXTRA_UPDATE_DES);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are reloaded whenever the intent is replaced, so the three fields follow the
        // newest intent.
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<UpdateActivity_.IntentBuilder_> {

        /**
         * At most one of these two is set, depending on which constructor was used, and
         * startForResult checks them in that order.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the builder's context.
            super(fragment.getActivity(), UpdateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is picked in order: support fragment, then platform fragment, then an
            // Activity context. A plain Context cannot return a result, so it falls back to
            // startActivity and the request code goes unused.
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

        /**
         * Each setter stores one extra under its key and returns the builder, so calls can be
         * chained before start.
         */
        public IntentBuilder_ url(String url) {
            return super.extra(EXTRA_UPDATE_URL, url);
        }

        public IntentBuilder_ code(String code) {
            return super.extra(EXTRA_UPDATE_CODE, code);
        }

        public IntentBuilder_ description(String mDes) {
            return super.extra(EXTRA_UPDATE_DES, mDes);
        }
    }

}
