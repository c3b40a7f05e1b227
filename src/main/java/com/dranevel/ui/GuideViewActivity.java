/*
 * Shows three swipeable guide pages with a page indicator, a skip button, and a start button on
 * the last page. Either button, or a guide already marked as shown, opens the main tab screen and
 * closes this activity. The subclass binds the views and runs initPages only after it sets its
 * layout, so onCreate here runs before any view exists.
 */
package com.dranevel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.app.prefs.GuidePrefs;
import com.dranevel.commons.adapter.ViewPagerAdapter;
import com.dranevel.commons.view.CirclePageIndicator;
import com.dranevel.ui.tab.MainTabActivity_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 引导页面
 */
@EActivity(R.layout.guide_view_layout)
public class GuideViewActivity extends FragmentActivity {

    /**
     * The non-generic form, through which the generated subclass binds its views (HasViews).
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Filled in by the subclass's onViewChanged, and null until the layout is set.
     */
    @ViewById(R.id.view_pager)
    ViewPager viewPager;

    @ViewById(R.id.indicator)
    CirclePageIndicator indicator;

    @ViewById(R.id.btn_start)
    TextView startButton;

    @ViewById(R.id.pass_btn)
    TextView passButton;

    private ArrayList<View> pages = new ArrayList<>();

    /** The guide is shown on the first run only; afterwards the app opens on the main screen. */
    private static final String GUIDE_KEY = "AppGuide";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A guide already marked as shown leaves at once. gotoMain marks it again and finishes
        // this activity.
        if (GuidePrefs.isShown(GUIDE_KEY)) {
            gotoMain();
        }
    }


    @AfterViews
    void initPages() {

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so root layout attributes that depend on a parent are not used.
        View childView1 = inflater.inflate(R.layout.guide_page1_layout, null);
        View childView2 = inflater.inflate(R.layout.guide_page2_layout, null);
        View childView3 = inflater.inflate(R.layout.guide_page3_layout, null);

        // 创建页卡容器
        pages.add(childView1);
        pages.add(childView2);
        pages.add(childView3);

        viewPager.setAdapter(new GuidePagerAdapter());
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Skip and start lead to the same place.
     */
    @Click({R.id.btn_start, R.id.pass_btn})
    void onStartClick() {
        gotoMain();
    }

    private void gotoMain() {
        // Marks the guide as shown before leaving, so the next launch goes straight to the main
        // screen.
        GuidePrefs.markShown(GUIDE_KEY);
        startActivity(new Intent(this, MainTabActivity_.class));
        finish();
    }


    private class GuidePagerAdapter extends ViewPagerAdapter {
        @Override
        public int getPageCount() {
            return pages.size();
        }

        @Override
        public View getView(int position, View reusedView, ViewGroup container) {
            // Returns the stored page for that position and ignores the reused view, so each page
            // is always the same View object.
            return pages.get(position);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Index 2 is the last of the three pages. There the indicator and skip button hide and
            // the start button shows; any other page reverses this.
            indicator.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            startButton.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            passButton.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }
}
