/*
 * Extends UserLoginActivity so that its views, click handlers, layout inflater and user service
 * are bound during creation. onCreate registers this activity with its own OnViewChangedNotifier
 * and then sets the login layout. Each setContentView overload fires the notifier, and
 * onViewChanged looks up the toolbar and fields, routes both the login button and the
 * forget-password link to onLoginButtonClick, then calls initToolbar and initLoginForm.
 * IntentBuilder_ starts this activity from a Context, a framework Fragment or a support Fragment,
 * choosing the matching way to start for a result.
 */
package com.dranevel.ui.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranevel.R;
import com.dranevel.ui.user.service.UserServiceProvider;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLoginActivity_
    extends UserLoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers makes init_ register this activity on our notifier; the previous one
        // is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, and the overridden setContentView fires onViewChanged, so
        // initLoginForm runs only once the fields exist.
        setContentView(R.layout.user_login_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // layoutInflater and toolbar are inherited fields, filled here and in onViewChanged.
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        userDataService = UserServiceProvider.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content is in place, so each call rebinds the fields
        // and runs initToolbar and initLoginForm again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each overload returns a builder whose intent targets UserLoginActivity_, taking the context
     * from the caller or the fragment's activity.
     */
    public static UserLoginActivity_.IntentBuilder_ intent(Context context) {
        return new UserLoginActivity_.IntentBuilder_(context);
    }

    public static UserLoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserLoginActivity_.IntentBuilder_(fragment);
    }

    public static UserLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new UserLoginActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        usernameField = ((EditText) hasViews.findViewById(R.id.ev_username));
        passwordField = ((EditText) hasViews.findViewById(R.id.ev_password));
        View view_btn_login = hasViews.findViewById(R.id.btn_login);
        View view_tv_forget_psw = hasViews.findViewById(R.id.tv_forget_psw);
        if (view_btn_login!= null) {
            view_btn_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onLoginButtonClick(view);
                }

            }
            );
        }
        // The link shares the login handler, which tells the two views apart by id.
        if (view_tv_forget_psw!= null) {
            view_tv_forget_psw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onLoginButtonClick(view);
                }

            }
            );
        }
        // initToolbar runs before initLoginForm, and both run only after every view above has been
        // looked up.
        initToolbar();
        initLoginForm();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserLoginActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used; startForResult checks the support
         * fragment first.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), UserLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment sends the result to that fragment; this support call
            // passes no options, unlike the framework fragment branch.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so this falls
                        // back to a plain start and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
