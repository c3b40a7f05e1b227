/*
 * Wires FillDataActivity to its intent and layout. onCreate copies the from, hint and title extras
 * into the inherited fields before the parent onCreate runs, then sets the layout. Every
 * setContentView overload fires the notifier, and its onViewChanged binds the toolbar and form
 * views, then calls initToolbar and initForm. The nested IntentBuilder_ puts the same extras into
 * a launching intent and starts the activity for a result from an activity, a platform fragment or
 * a support fragment.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevel.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FillDataActivity_
    extends FillDataActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These strings equal the parent's KEY_* constants, so values written by the builder are the
     * ones injectExtras reads back.
     */
    public final static String FROM_EXTRA = "BUNDLE_KEY_FROM";
    public final static String TITLE_EXTRA = "BUNDLE_KEY_TITLE";
    public final static String HINT_EXTRA = "BUNDLE_KEY_HINT";
    /**
     * Notifier owned by this instance, and the one onViewChanged is registered against.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while super.onCreate runs, so the listener
        // registered in initInjectedState attaches to it. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Registers the listener, fetches the inflater and copies the extras. All of this must
        // happen before setContentView, because binding runs initForm, which reads title and hint.
        initInjectedState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view fires the notifier, which binds views and runs initForm.
        // This happens after super.onCreate.
        setContentView(R.layout.fill_data_activity);
    }

    private void initInjectedState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views exist only after super inflates the layout, so the notifier fires after it. Each
        // overload repeats this, so any way of setting content binds the views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Each overload picks which component will launch the activity and receive the result through
     * startForResult.
     */
    public static FillDataActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new FillDataActivity_.IntentBuilder_(context);
    }

    public static FillDataActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new FillDataActivity_.IntentBuilder_(fragment);
    }

    public static FillDataActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new FillDataActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views must be bound before initToolbar and initForm, which use them.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        editContent = ((EditText) hasViews.findViewById(R.id.ev_fill_data));
        positionLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_filldata_position));
        positionView = ((TextView) hasViews.findViewById(R.id.tv_filldata_position));
        initToolbar();
        initForm();
    }

    private void injectExtras() {
        // Keys missing from the extras leave the field defaults in place: from 0, hint "" and
        // title null. With no extras at all, nothing changes.
        Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey(FROM_EXTRA)) {
                from = args_.getInt(FROM_EXTRA);
            }
            if (args_.containsKey(HINT_EXTRA)) {
                hint = args_.getString(HINT_EXTRA);
            }
            if (args_.containsKey(TITLE_EXTRA)) {
                title = args_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extras into the fields but does not rerun initForm. The
        // visible form keeps its previous mode until views are bound again.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FillDataActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used. startForResult
         * checks them to route the result back to that caller.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, FillDataActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FillDataActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FillDataActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A platform fragment takes precedence, then a support fragment, then an Activity
            // context. The support-fragment path passes no options bundle. A plain Context can
            // only use startActivity, so no result comes back in that case.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (supportFragment!= null) {
                    supportFragment.startActivityForResult(intent, requestCode);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under the shared key and returns the builder for chaining.
         */
        public FillDataActivity_.IntentBuilder_ from(int from) {
            return super.extra(FROM_EXTRA, from);
        }

        public FillDataActivity_.IntentBuilder_ hint(String hint) {
            return super.extra(HINT_EXTRA, hint);
        }

        public FillDataActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
