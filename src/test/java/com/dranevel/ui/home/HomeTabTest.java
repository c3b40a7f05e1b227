package com.dranevel.ui.home;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dranevel.R;
import com.dranevel.commons.BackAndRightBtnActivity_;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.ui.live.LiveDetailActivity_;
import com.dranevel.ui.live.LiveFragment_;
import com.dranevel.ui.marketdetail.HotMarketCollapsingActivity_;
import com.dranevel.ui.me.MessageFragment_;
import com.dranevel.ui.spot.SpotDetailActivity;
import com.dranevel.ui.spot.SpotDetailActivity_;
import com.dranevel.ui.spot.SpotSearchActivity_;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.ui.user.UserLoginActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTabTest extends ScreenTestCase {

    private MainTabActivity_ home() throws Exception {
        final MainTabActivity_ main = mainTab(R.id.tab_home);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.home_nav_recyclerview)).getAdapter().getItemCount() > 0);
        return main;
    }

    @Test
    public void titleOpensSearch() throws Exception {
        MainTabActivity_ main = home();
        main.findViewById(R.id.tv_actionbar_title).performClick();
        assertTrue(follow(main) instanceof SpotSearchActivity_);
    }

    @Test
    public void messagesAskForLoginFirst() throws Exception {
        MainTabActivity_ main = home();
        main.findViewById(R.id.btn_message).performClick();
        assertTrue(follow(main) instanceof UserLoginActivity_);
    }

    @Test
    public void liveStripOpensRoomAndTheFullList() throws Exception {
        MainTabActivity_ main = home();
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.recyclerview);
        tap(strip, 0);
        Activity room = follow(main);
        assertTrue(room instanceof LiveDetailActivity_);
        tap(strip, strip.getAdapter().getItemCount() - 1);
        assertTrue(page(follow(main)) instanceof LiveFragment_);
    }

    @Test
    public void notesAndShopsOpen() throws Exception {
        MainTabActivity_ main = home();
        ((TabLayout) main.findViewById(R.id.tl_sales_note)).getTabAt(2).select();
        tap((RecyclerView) main.findViewById(R.id.recyclerview_rec), 0);
        Activity note = follow(main);
        assertTrue(note instanceof SpotDetailActivity_);
        assertEquals(4, note.getIntent().getIntExtra(SpotDetailActivity.NOTE_ID_KEY, 0));

        ViewPager shops = (ViewPager) main.findViewById(R.id.asvp_business);
        shops.getChildAt(0).performClick();
        assertTrue(follow(main) instanceof HotMarketCollapsingActivity_);
    }
}
