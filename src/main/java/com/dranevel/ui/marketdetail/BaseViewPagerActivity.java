/*
 * Abstract activity that fills a tab strip and a pager from the array a subclass returns from
 * createTabs. Once the views are bound, initTabs wraps that array in a TabPagerAdapter, gives it
 * to viewPager, links tabLayout to the pager so the tab labels come from getPageTitle, and selects
 * the first page. Each TabInfo holds a fragment class, its arguments and a title, and the adapter
 * builds fragments from these on demand.
 */
package com.dranevel.ui.marketdetail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.ui.marketdetail.weiget.ListViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class BaseViewPagerActivity extends BaseActivity {

    @ViewById(R.id.tabs)
    protected TabLayout tabLayout;
    @ViewById(R.id.scroll_Viewpager)
    protected ListViewPager viewPager;
    private com.dranevel.ui.marketdetail.adapter.MarketDetailsAdapter adapter;

    @AfterViews
    void initTabs() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), createTabs());
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds its tabs from the pager's adapter, so it has to come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, true);
    }

    protected abstract TabInfo[] createTabs();

    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private TabInfo[] tabs;
        private Fragment currentFragment;

        public TabPagerAdapter(FragmentManager fm, TabInfo[] tabs) {
            super(fm);
            this.tabs = tabs;
        }

        // Keeps the last fragment handed to this callback as the current one
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }

        /**
         * Returns null until the pager has made some page primary.
         */
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo info = tabs[position];
            // Fragment.instantiate creates a new instance through the class's no-argument
            // constructor and attaches info.arguments, so every call returns a fresh fragment.
            return Fragment.instantiate(BaseViewPagerActivity.this,
                    info.fragmentClass.getName(), info.arguments);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].title;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object makes notifyDataSetChanged drop and
            // recreate all pages instead of keeping the existing fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Holds one tab's settings; its fields are private and are read only by TabPagerAdapter inside
     * the same outer class.
     */
    public static class TabInfo {
        private String title;
        private Class<?> fragmentClass;
        private Bundle arguments;

        public TabInfo(String title, Class<?> fragmentClass, Bundle arguments) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }
}
