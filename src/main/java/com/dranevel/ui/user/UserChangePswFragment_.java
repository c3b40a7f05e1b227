/*
 * Wires UserChangePswFragment. In onCreate it registers with a notifier and gets a UserDataService
 * for the host activity. onCreateView inflates the layout when the parent gives no view, and
 * onViewCreated fires the notifier so that onViewChanged binds both password fields and the submit
 * click. onDestroyView drops the root view and field references; FragmentBuilder_ makes new
 * instances carrying the builder's arguments.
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

public final class UserChangePswFragment_
    extends UserChangePswFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public UserChangePswFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registration lands on this fragment's notifier; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view to search, so the lookup
        // returns null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class is kept; the layout is inflated only when the parent
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_change_psw_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these leaves no field pointing into a destroyed view; the next onViewCreated
        // binds them again.
        rootView = null;
        oldPasswordField = null;
        passwordField = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each fragment instance gets its own service made for the host activity.
        userDataService = UserServiceProvider.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserChangePswFragment_.FragmentBuilder_ createFragmentBuilder() {
        return new UserChangePswFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        oldPasswordField = ((EditText) hasViews.findViewById(R.id.ev_old_password));
        passwordField = ((EditText) hasViews.findViewById(R.id.ev_password));
        View view_btn_submit = hasViews.findViewById(R.id.btn_submit);
        // With no submit button in the layout, no click is wired and onSubmitClick never runs.
        if (view_btn_submit!= null) {
            view_btn_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitClick(view);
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

        public UserChangePswFragment buildFragment() {
            UserChangePswFragment_ fragment_ = new UserChangePswFragment_();
            // The fragment reads nothing from these arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
