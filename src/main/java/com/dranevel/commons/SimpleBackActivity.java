package com.dranevel.commons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.base.BaseFragment;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 带标题和返回键的Activity
 */
@EActivity(R.layout.activity_simple_fragment)
public class SimpleBackActivity extends BaseActivity {
    /**
     * Default meaning no page was given. initToolbar throws on it, so every launch must supply
     * EXTRA_PAGE.
     */
    public static final int NO_PAGE = -1;
    public static final String EXTRA_PAGE = "BUNDLE_KEY_PAGE";
    public static final String EXTRA_ARGS = "BUNDLE_KEY_ARGS";

    protected static final String FRAGMENT_TAG = "FLAG_TAG";

    @Extra(EXTRA_PAGE)
    protected int page = NO_PAGE;

    @Extra(EXTRA_ARGS)
    protected Bundle args;

    /**
     * Weak, so get() can return null once the fragment is gone. onBackPressed treats that as no
     * fragment.
     */
    protected WeakReference<Fragment> fragmentRef;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_swipeback;
    }

    /**
     * 初始化 actionbar
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (page == NO_PAGE) {
            throw new RuntimeException("you must provide a page info to display");
        }
        SimpleBackPage thePage = SimpleBackPage.getPageByValue(page);
        if (thePage == null) {
            throw new IllegalArgumentException("can not find page by value:" + page);
        }
        // A title of -1 leaves the current title unchanged.
        if (thePage.getTitle() != -1) {
            setTitleRes(thePage.getTitle());
        }
        try {
            // The page class must be a support Fragment with a public no-argument constructor. Any
            // failure in this block, including the transaction calls, becomes an
            // IllegalArgumentException naming the page.
            // After a rotation the manager has restored the page with its state; it stays.
            Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                fragmentRef = new WeakReference<>(fragment);
                return;
            }
            fragment = (Fragment) thePage.getClz().newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment, FRAGMENT_TAG);
            ft.commit();
            // Set only after the transaction calls return without throwing.
            fragmentRef = new WeakReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + page);
        }

    }

    /**
     * Back is consumed while the hosted fragment is a BaseFragment whose onBackPressed handled it.
     * In every other case, including a missing or cleared reference, default handling runs.
     */
    @Override
    public void onBackPressed() {
        if (fragmentRef == null || fragmentRef.get() == null ||
                !(fragmentRef.get() instanceof BaseFragment) || !((BaseFragment) fragmentRef.get()).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
