/*
 * Serves a ViewPager one SimpleDraweeView page per URL. instantiateItem inflates
 * remote_img_layout, points it at the parsed URL and adds it to the container, and destroyItem
 * removes it again. The page view itself is the key object, which is why isViewFromObject compares
 * by identity.
 */
package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EBean;

/**
 * Pages of full-size pictures, one per URL.
 */
@EBean
public class PicBrowseAdapter extends PagerAdapter {

    protected Context context;
    private String[] imageUrls = new String[0];

    public PicBrowseAdapter(Context context) {
        this.context = context;
    }

    public void setImageUrls(String[] urls) {
        // A null array gives zero pages; a non-null array is kept as given, not copied.
        imageUrls = urls == null ? new String[0] : urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = (SimpleDraweeView) View.inflate(container.getContext(),
                com.dranevel.R.layout.remote_img_layout, null);
        view.setImageURI(Uri.parse(imageUrls[position]));
        // The pager only gets back the returned object, so the page has to be added to the
        // container here for it to show.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
