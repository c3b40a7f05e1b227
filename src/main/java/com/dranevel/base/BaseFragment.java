/*
 * Common fragment lifecycle. Opted-in subclasses are registered on the default EventBus from
 * onCreate to onDestroy, every fragment is registered with FragmentTracker from onStart to onStop,
 * and after destruction it is passed to the watcher from AppContext. Helpers reach the host
 * BaseActivity to set the toolbar title or get its fragment manager, and throw if the host is
 * another kind of activity.
 */
package com.dranevel.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dranevel.app.AppContext;
import com.dranevel.app.FragmentTracker;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment {
    protected String className = getClass().getName();

    /**
     * Load phases kept in loadState: BaseListFragment uses MODE_NONE for idle, MODE_FIRST for a
     * page-1 load and MODE_SECOND for a next-page load.
     */
    protected static final int MODE_NONE = 0;
    protected static final int MODE_FIRST = 1;
    protected static final int MODE_SECOND = 2;

    protected int loadState = MODE_NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.e("===onCreate=====" + className);
        super.onCreate(savedInstanceState);
        // isEventBusEnabled is read again in onDestroy, so it must return the same value both
        // times for register and unregister to pair up.
        if (isEventBusEnabled()) {
            Logger.e("===注册EventBus=====" + this);
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.e("===onDestroy=====" + className);
        if (isEventBusEnabled()) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            Logger.e("===注销EventBus=====" + this);
        }
        super.onDestroy();
        // Watching starts only after super.onDestroy, once the fragment is fully destroyed.
        AppContext.getWatcher(getActivity()).watch(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Registered before super.onStart and unregistered before super.onStop, in onStop below.
        FragmentTracker.getInstance().register(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentTracker.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public boolean onBackPressed() {
        return false;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        // Throws IllegalArgumentException when the fragment is detached (null activity) or hosted
        // by an activity that is not a BaseActivity.
        if (activity != null && activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        } else {
            throw new IllegalArgumentException("your current activity is not BaseActivity ———— " + activity);
        }
    }

    protected void setTitle(int resId) {
        setTitle(getString(resId));
    }

    protected void setTitle(String title) {
        getBaseActivity().setToolbarTitle(title);
    }

    protected FragmentManager getActivityFragmentManager() {
        return getBaseActivity().getSupportFragmentManager();
    }
}
