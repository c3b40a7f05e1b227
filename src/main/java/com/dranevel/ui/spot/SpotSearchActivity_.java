/*
 * Subclass that binds SpotSearchActivity's annotated fields and views at run time. onCreate
 * injects the services, history adapter and TypeAndKey extra, runs the base onCreate, then sets
 * the layout. Each setContentView then calls onViewChanged, which finds the views, wires the
 * clear-history button, sets up the toolbar and runs initViews. initSearchBar is rerouted through
 * the UI thread executor. IntentBuilder_ builds intents that start this class with the TypeAndKey
 * extra, from a context or either kind of fragment.
 */
package com.dranevel.ui.spot;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranevel.R;
import com.dranevel.entity.spot.TypeAndKey;
import com.dranevel.ui.spot.adapter.SearchHistoryAdapterFactory;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpotSearchActivity_ extends SpotSearchActivity implements HasViews, OnViewChangedListener {

    public final static String TYPE_AND_KEY_EXTRA = "BUNDLE_KEY_TYPEANDKEY";

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed before injectFields, so its static registration lands on this
        // activity's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Calls the overriding setContentView below, which triggers onViewChanged and with it
        // initViews.
        setContentView(R.layout.spot_search_layout);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // layoutInflater is a base class field; inflater is the one this activity uses for hotword
        // labels.
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The history adapter comes from its factory keyed by this context, not from a constructor
        // call.
        historyAdapter = SearchHistoryAdapterFactory.getInstance(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, which binds the views and reruns initViews.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentFromFragment(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentFromSupportFragment(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        hotwordHorizontalContainer = ((LinearLayout) hasViews.findViewById(R.id.horizontal_search_hot_container));
        hotwordContainer = ((LinearLayout) hasViews.findViewById(R.id.search_hot_container));
        horizontalScrollView = hasViews.findViewById(R.id.horizontal_sv);
        verticalScrollView = hasViews.findViewById(R.id.vertical_sv);
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerview));
        historyLayout = hasViews.findViewById(R.id.history_ll);
        View clearHistoryView = hasViews.findViewById(R.id.clear_history_tv);
        // A layout without the clear-history view simply gets no clear handler.
        if (clearHistoryView != null) {
            clearHistoryView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SpotSearchActivity_.this.onClearClick(view);
                }

            }
            );
        }
        // The toolbar is set up before initViews, which looks up views inside it.
        initToolbar();
        initViews();
    }

    private void loadExtras() {
        // With no extras or no matching key, typeAndKey stays null and the search screen runs with
        // a free type choice.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TYPE_AND_KEY_EXTRA)) {
                typeAndKey = ((TypeAndKey) extras_.getSerializable(TYPE_AND_KEY_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    void initSearchBar() {
        // The base initSearchBar is run as a UI thread task with no delay and an empty task id.
        UiThreadExecutor.
                runTask("", new Runnable() {

                            @Override
                            public void run() {
                                SpotSearchActivity_.super.initSearchBar();
                            }

                        }, 0L
                );
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // The context form starts this class directly; the fragment forms take the fragment's
            // activity as context and keep the fragment so results go back to it.
            super(context, SpotSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SpotSearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpotSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
         * Stores the value under the same key that loadExtras reads.
         */
        public IntentBuilder_ typeAndKey(TypeAndKey typeAndKey) {
            return super.extra(TYPE_AND_KEY_EXTRA, typeAndKey);
        }

    }

}
