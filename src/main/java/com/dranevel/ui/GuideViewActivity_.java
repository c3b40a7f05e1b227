/*
 * Subclass of GuideViewActivity that binds its views and clicks once a layout is set, and offers
 * intent builders for launching it. onCreate installs its own OnViewChangedNotifier while the
 * superclass onCreate runs and registers this activity as a listener on it. It then restores the
 * previous notifier and sets the guide layout. Every setContentView overload tells the notifier,
 * which calls onViewChanged; that method looks up the four views, attaches the click handler and
 * then runs initPages. IntentBuilder_ chooses how to start the activity for a result depending on
 * what it was built from.
 */
package com.dranevel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.commons.view.CirclePageIndicator;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

// @formatter:off
public final class GuideViewActivity_
    extends GuideViewActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{


    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored after
        // super.onCreate. The listener registration in between goes to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so view binding and initPages happen only here, after the
        // superclass has already checked whether to skip the guide.
        setContentView(R.layout.guide_view_layout);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view is in place, so lookups in onViewChanged find it.
        // Calling another overload re-binds the views and runs initPages again.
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

    public static GuideViewActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new GuideViewActivity_.IntentBuilder_(context);
    }

    public static GuideViewActivity_.IntentBuilder_ intentBuilder(android.app.Fragment fragment) {
        return new GuideViewActivity_.IntentBuilder_(fragment);
    }

    public static GuideViewActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
        return new GuideViewActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Plain id lookups. An id missing from the layout leaves the field null.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.view_pager));
        indicator = ((CirclePageIndicator) hasViews.findViewById(R.id.indicator));
        startButton = ((TextView) hasViews.findViewById(R.id.btn_start));
        passButton = ((TextView) hasViews.findViewById(R.id.pass_btn));
        // Click listeners are attached only to buttons that were found, and both call
        // onStartClick.
        if (startButton!= null) {
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStartClick();
                }
            });
        }
        if (passButton!= null) {
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStartClick();
                }
            });
        }
        // Runs last, after every field is set, because initPages uses viewPager and indicator.
        initPages();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GuideViewActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, GuideViewActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment itself is kept so it
            // can start the activity for a result.
            super(fragment.getActivity(), GuideViewActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GuideViewActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first and is started without the options bundle. Next
            // comes a framework fragment, then an Activity context. Any other context gets a plain
            // start, where the request code is not used.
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
            // The returned starter wraps only the context, whichever path was taken.
            return new PostActivityStarter(context);
        }

    }

}
