/*
 * Subclass that RealNameActivity needs at runtime. onCreate registers the activity on its own
 * OnViewChangedNotifier, fills layoutInflater, runs the parent's onCreate and then sets the
 * content view. Every setContentView overload notifies, which runs onViewChanged to find the
 * toolbar and call initToolbar. IntentBuilder_ builds the launch intent from a context, a
 * framework fragment or a support fragment, and starts it for a result from whichever one it
 * holds.
 */
package com.dranevel.ui.me;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class RealNameActivity_
    extends RealNameActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after the notifier is restored; the notification still reaches this
        // activity through the viewChangedNotifier_ field it registered on.
        setContentView(R.layout.fragment_my_real_name);
    }

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited layoutInflater from the system service before the parent's onCreate
        // runs.
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three overloads notify, so the toolbar is bound however the content is set.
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

    public static RealNameActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new RealNameActivity_.IntentBuilder_(context);
    }

    public static RealNameActivity_.IntentBuilder_ intentBuilderFromFragment(Fragment fragment) {
        return new RealNameActivity_.IntentBuilder_(fragment);
    }

    public static RealNameActivity_.IntentBuilder_ intentBuilderFromSupportFragment(android.support.v4.app.Fragment supportFragment) {
        return new RealNameActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar is null if the layout lacks R.id.toolbar; initToolbar runs right after the
        // assignment.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        initToolbar();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RealNameActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RealNameActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the intent's context.
            super(fragment.getActivity(), RealNameActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RealNameActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, then framework fragment,
            // then an Activity context via ActivityCompat; any other context starts the activity
            // without a result. lastOptions is passed on every path except the support-fragment
            // one.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

    }

}
