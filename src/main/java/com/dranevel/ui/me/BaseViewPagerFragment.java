/*
 * Abstract base for tabbed screens. After views are bound, initViews builds a TabPagerAdapter from
 * the subclass's getTabs array on the child fragment manager and attaches it to the pager. It then
 * links the TabLayout, so tab titles come from getPageTitle, and selects the first page. Each
 * TabInfo names a fragment class, its title and its argument bundle, and the adapter creates pages
 * from them by position.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.LimitViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BaseViewPagerFragment extends BaseFragment {

    @ViewById(R.id.view_pager)
    protected LimitViewPager viewPager;
    @ViewById(R.id.tabs)
    protected TabLayout tabs;

    @AfterViews
    void initViews() {
        viewPager.setScanScroll(true);
        // getTabs is called once per view creation. The array's order sets the tab order and its
        // length the page count.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getTabs());
        viewPager.setAdapter(pagerAdapter);
        // Linked after the adapter is set so that the TabLayout creates one tab per page, titled
        // by getPageTitle.
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, true);
    }

    /**
     * Subclasses return the tab descriptions; an empty array gives a pager with no pages.
     */
    protected abstract TabInfo[] getTabs();

    public static class TabInfo {
        private String title;
        private Class<?> clazz;
        private Bundle args;

        public TabInfo(String title, Class<?> clazz, Bundle args) {
            this.title = title;
            this.clazz = clazz;
            this.args = args;
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Inside the adapter, this array shadows the outer TabLayout field that is also named
         * tabs.
         */
        private TabInfo[] tabs;
        private Fragment currentFragment;

        public TabPagerAdapter(FragmentManager fragmentManager, TabInfo[] tabs) {
            super(fragmentManager);
            this.tabs = tabs;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                // Tracks the fragment the pager reports as primary; getCurrentFragment returns
                // null until the first such call.
                currentFragment = (Fragment) object;
            }
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo tab = tabs[position];
            // Fragment.instantiate creates the page by class name with tab.args as its arguments,
            // so each clazz must be a Fragment subclass with a public no-argument constructor.
            // FragmentPagerAdapter calls getItem only for pages the fragment manager does not
            // already hold.
            return Fragment.instantiate(BaseViewPagerFragment.this.getContext(), tab.clazz.getName(), tab.args);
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
            // position none: pages are always recreated
            return -2;
        }
    }

}
