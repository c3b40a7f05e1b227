/*
 * Wires views into MainTabActivity. During onCreate it registers itself with a notifier and then
 * sets the layout. Any setContentView then makes the notifier call onViewChanged, which looks up
 * the toolbar and tab group and runs initToolbar and then initTabs, so the view fields are filled
 * only once a layout is in place.
 */
package com.dranevel.ui.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dranevel.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainTabActivity_
    extends MainTabActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for injection and super.onCreate, so the listener
        // registered there goes to this activity's notifier; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        injectDependencies_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the override below.
        setContentView(R.layout.main_tab_layout);
    }

    private void injectDependencies_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so a layout set in any of the three ways binds the
        // views and runs the init methods again.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are found before the init methods run, since initTabs uses tabGroup at once.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        tabGroup = ((RadioGroup) hasViews.findViewById(R.id.tab_group));
        initToolbar();
        initTabs();
    }
}
