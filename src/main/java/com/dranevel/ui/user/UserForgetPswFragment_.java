/*
 * Extends UserForgetPswFragment so that its view field, click handler and user service are filled
 * in across the fragment lifecycle. onCreate registers this object with its own
 * OnViewChangedNotifier and fetches userDataService, and onCreateView keeps the root view.
 * onViewCreated then fires the notifier, whose callback onViewChanged looks up the username field
 * and wires the forget-password button to onForgetPswClick. onDestroyView clears the root view and
 * field, so lookups return null until a new view exists.
 */
package com.dranevel.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranevel.R;
import com.dranevel.ui.user.service.UserServiceProvider;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserForgetPswFragment_
    extends UserForgetPswFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public UserForgetPswFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers through the static call, which targets whichever notifier is current, so
        // ours is swapped in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so lookups yield null
        // instead of throwing, and onViewChanged would then receive null views.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass may supply its own view; only when it returns null is the forget-password
        // layout inflated, unattached because the fragment manager adds it to container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_forget_psw_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        usernameField = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs in onCreate, when the fragment is already attached, so getActivity() is its host.
        userDataService = UserServiceProvider.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only once rootView is set, so onViewChanged can find children through this class's
        // findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserForgetPswFragment_.FragmentBuilder_ createFragmentBuilder() {
        return new UserForgetPswFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameField = ((EditText) hasViews.findViewById(R.id.ev_username));
        View view_btn_forget_psw = hasViews.findViewById(R.id.btn_forget_psw);
        // A layout without the button leaves the fragment usable with no click handling.
        if (view_btn_forget_psw!= null) {
            view_btn_forget_psw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onForgetPswClick(view);
                }

            }
            );
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder {


        @Override
        public Object build() {
            return buildFragment();
        }

        public UserForgetPswFragment buildFragment() {
            UserForgetPswFragment_ fragment_ = new UserForgetPswFragment_();
            // args holds whatever was set on the builder; attaching it as fragment arguments keeps
            // it across fragment recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
