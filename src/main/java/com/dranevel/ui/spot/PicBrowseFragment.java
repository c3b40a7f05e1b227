/*
 * Full-screen image browser. The PicAndPos fragment argument gives the image URLs and the starting
 * index, which feed a PicBrowseAdapter in a ViewPagerFixed. The title shows the current page as a
 * one-based count out of the total.
 */
package com.dranevel.ui.spot;

import android.support.v4.view.ViewPager;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.ViewPagerFixed;
import com.dranevel.entity.spot.PicAndPos;
import com.dranevel.ui.spot.adapter.PicBrowseAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 类名 PicBrowseFragment <br>
 * 说明 大图浏览页面 <br>
 */
@EFragment(R.layout.browse_pics_layout)
public class PicBrowseFragment extends BaseFragment {
    /**
     * Argument key under which the caller stores the PicAndPos.
     */
    public static final String IMG_URLS_KEY = "BUNDLE_KEY_IMGURLS";

    @FragmentArg(IMG_URLS_KEY)
    PicAndPos picAndPos;

    @Bean
    PicBrowseAdapter picAdapter;

    @ViewById(R.id.view_pager)
    ViewPagerFixed viewPager;

    @AfterViews
    void setupPager() {
        // Without the argument the pager gets no adapter and the title stays as it was.
        if(picAndPos != null){
            picAdapter.setImageUrls(picAndPos.imgUrls);
            viewPager.setAdapter(picAdapter);
            viewPager.setCurrentItem(picAndPos.position);
            // Set by hand because the page listener is only added after setCurrentItem. With
            // position 0 and five URLs, the title reads 1 / 5.
            setTitle(String.format("%s / %s", picAndPos.position + 1, picAdapter.getCount()));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float offset, int pixelOffset) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the title in step on every page change; landing on index 2 of five
                    // shows 3 / 5.
                    setTitle(String.format("%s / %s", position + 1, picAdapter.getCount()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
}
