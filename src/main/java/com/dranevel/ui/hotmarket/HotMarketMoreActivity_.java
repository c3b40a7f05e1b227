/*
 * Subclass of HotMarketMoreActivity that does its AndroidAnnotations wiring: it reads the page and
 * args extras, binds the toolbar and offers intent builders. onCreate reads the extras before
 * calling the parent's onCreate and sets the layout afterwards. Setting the layout fires
 * onViewChanged, which sets up the toolbar and then calls initTitle, so the title is built from
 * args that are already loaded.
 */
package com.dranevel.ui.hotmarket;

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

public final class HotMarketMoreActivity_
        extends HotMarketMoreActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder's setters and by loadExtras.
     */
    public static final String ARGS_EXTRA = "BUNDLE_KEY_ARGS";
    public static final String PAGE_EXTRA = "BUNDLE_KEY_PAGE";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the listener registration in init_ on this activity's own notifier, then puts back
        // whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.hot_market_more_ui);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ( LayoutInflater ) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs before super.onCreate, so page and args are already set when the parent's onCreate
        // runs.
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload triggers onViewChanged, which reruns toolbar setup and
        // initTitle.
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

    public static HotMarketMoreActivity_.IntentBuilder_ createIntent(Context context) {
        return new HotMarketMoreActivity_.IntentBuilder_(context);
    }

    public static HotMarketMoreActivity_.IntentBuilder_ createIntentFromFragment(Fragment fragment) {
        return new HotMarketMoreActivity_.IntentBuilder_(fragment);
    }

    public static HotMarketMoreActivity_.IntentBuilder_ createIntentFromSupportFragment(android.support.v4.app.Fragment fragment) {
        return new HotMarketMoreActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        // initToolbar must come first so the title set by initTitle lands on a prepared
        // toolbar.
        initToolbar();
        initTitle();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each extra is read only if its key is present; an absent key leaves the field
            // unchanged.
            if (extras_.containsKey("BUNDLE_KEY_PAGE")) {
                page = extras_.getInt("BUNDLE_KEY_PAGE");
            }
            if (extras_.containsKey("BUNDLE_KEY_ARGS")) {
                // args is a nested Bundle, and initTitle looks inside it under the same
                // "BUNDLE_KEY_ARGS" key for the AQuerySalesNote.
                args = extras_.getBundle("BUNDLE_KEY_ARGS");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<HotMarketMoreActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HotMarketMoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HotMarketMoreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HotMarketMoreActivity_.class);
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

        /**
         * setPage and setArgs write under the keys loadExtras reads. For example, setArgs with a
         * Bundle holding an AQuerySalesNote under "BUNDLE_KEY_ARGS" gives the opened screen that
         * note's market as its title.
         */
        public HotMarketMoreActivity_ .IntentBuilder_ setPage(int page) {
            return super.extra("BUNDLE_KEY_PAGE", page);
        }

        public HotMarketMoreActivity_ .IntentBuilder_ setArgs(Bundle args) {
            return super.extra("BUNDLE_KEY_ARGS", args);
        }

    }

}
