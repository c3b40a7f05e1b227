/*
 * Subclass that connects the annotated activity to its views at runtime and offers builders that
 * start it. During onCreate a fresh notifier is swapped in as the global one, so the listener
 * registration in init_ lands on this instance, and the previous notifier is put back after
 * super.onCreate. Each setContentView overload then fires that notifier, which calls onViewChanged
 * to look up the views and run the parent's setup. IntentBuilder_ starts the activity for a result
 * from a support fragment, a platform fragment or a context.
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
import android.widget.TextView;

import com.dranevel.R;
import com.mic.adressselectorlib.AddressSelector;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and runs initToolbar and initViews whenever content is set. Also builds
 * intents that start this subclass.
 */
public final class SelectAddressActivity_
    extends SelectAddressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it reaches onViewChanged only because init_ registers this activity
     * while this notifier is the global one.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced so that it can be restored; init_ has
        // to run between the two swaps.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content notifies the listener, so the views are bound and initViews runs
        // here, after super.onCreate.
        setContentView(R.layout.select_address_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * Each overload notifies after the parent call, so findViewById in onViewChanged sees the new
     * content; calling any of them again rebinds the views and reruns initViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * The three entry points differ only in where the result is delivered: the context, a platform
     * fragment or a support fragment.
     */
    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentBuilderFromFragment(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentBuilderFromSupportFragment(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        localAddressView = ((TextView) hasViews.findViewById(R.id.tv_loacal_address));
        addressSelector = ((AddressSelector) hasViews.findViewById(R.id.as_select_address));
        // The views are bound before either call, since initViews reads localAddressView and
        // addressSelector.
        initToolbar();
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectAddressActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, SelectAddressActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept so that
         * startForResult sends the result back to it rather than to the activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectAddressActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectAddressActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The checks run in this order: support fragment first, then platform fragment, then
            // an Activity context.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
