/*
 * Subclass of ParseDeepLinkActivity that links it to AndroidAnnotations' view notification and
 * adds intent builders for launching it. It binds no views and registers no listener of its own.
 * Its setContentView overloads still notify its notifier, but nothing in this class listens. The
 * intent builders start the activity from a context, a framework fragment or a support fragment.
 */
package com.dranevel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.dranevel.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedNotifier;

// @formatter:off
public final class ParseDeepLinkActivity_
    extends ParseDeepLinkActivity
    implements org.androidannotations.api.view.HasViews
{


    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is installed only around super.onCreate and then restored, so anything
        // registered during that call attaches to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The superclass onCreate already sets this layout, so this sets it a second time after
        // the notifier is restored.
        setContentView(R.layout.main);
    }

    /**
     * Empty, because this activity has no annotated views or clicks to register.
     */
    private void registerViewListener(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after each content change, as every overload does.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static ParseDeepLinkActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new ParseDeepLinkActivity_.IntentBuilder_(context);
    }

    public static ParseDeepLinkActivity_.IntentBuilder_ intentBuilder(android.app.Fragment fragment) {
        return new ParseDeepLinkActivity_.IntentBuilder_(fragment);
    }

    public static ParseDeepLinkActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
        return new ParseDeepLinkActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ParseDeepLinkActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ParseDeepLinkActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so it can start
            // the activity for a result.
            super(fragment.getActivity(), ParseDeepLinkActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ParseDeepLinkActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Follows the same order as the guide builder: support fragment without options,
            // framework fragment, Activity context, then a plain start for any other context,
            // where the request code goes unused.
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
