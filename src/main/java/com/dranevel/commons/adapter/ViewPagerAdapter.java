package com.dranevel.commons.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter whose pages are plain views. Subclasses give the page count in getPageCount() and
 * build each page in getView; a page removed from the pager is handed back to getView as
 * reusedView.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    private final List<View> recycled = new ArrayList<>();

    /**
     * The number of pages.
     */
    public abstract int getPageCount();

    public abstract View getView(int position, View reusedView, ViewGroup container);

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View reusedView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, reusedView, container);
        // A page may come back as itself rather than as the offered view.
        recycled.remove(view);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
