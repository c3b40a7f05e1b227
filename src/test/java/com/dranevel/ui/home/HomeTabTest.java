/*
 * Drives the home tab through its entry points and checks where each one leads. Each test starts
 * from home(), which opens the app on the home tab through ScreenTestCase.mainTab and waits for
 * the navigation list to fill. It then clicks a view, or taps a list row with tap (scroll the row
 * in, then send a down and an up touch). Finally it inspects the screen that follow hands back,
 * reading pages hosted in a generic activity with page.
 */
package com.dranevel.ui.home;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.hotmarket.HotMarketMoreActivity_;
import com.dranevel.ui.live.LiveDetailActivity_;
import com.dranevel.ui.live.LiveFragment_;
import com.dranevel.ui.marketdetail.HotMarketDetailActivity_;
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

    /**
     * Blocks until the navigation adapter reports an item, so no test clicks on the home screen
     * before its first answer has been applied and its lists are still empty.
     */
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
        // The account is registered beforehand so that the same number and password typed into the
        // login form below succeed.
        registered("13800000011", "secret11");
        MainTabActivity_ main = home();
        // While logged out, the message button leads to the login screen instead of the messages.
        main.findViewById(R.id.btn_message).performClick();
        final UserLoginActivity_ login = follow(main);
        ((EditText) login.findViewById(R.id.ev_username)).setText("13800000011");
        ((EditText) login.findViewById(R.id.ev_password)).setText("secret11");
        login.findViewById(R.id.btn_login).performClick();
        // The second tap has to happen after login has finished, or it would meet the logged-out
        // state and open the login screen again.
        waitFor(() -> login.isFinishing());
        main.findViewById(R.id.btn_message).performClick();
        // Once logged in, the same button opens a hosted page whose fragment is the message page.
        assertTrue(page(follow(main)) instanceof MessageFragment_);
    }

    @Test
    public void hotMarketBlockOpensAMarketsShopsAndAllMarkets() throws Exception {
        MainTabActivity_ main = home();
        tap((RecyclerView) main.findViewById(R.id.include_hotmarket_recycleview), 0);
        final HotMarketDetailActivity_ shops = follow(main);
        // The first hot market's shop list is expected to hold two shops, and its market selector
        // to show that market's name.
        waitFor(() -> items((ListView) shops.findViewById(R.id.list_view)) == 2);
        assertEquals("乐从钢铁世界", ((TextView) shops.findViewById(R.id.select_tbmarket)).getText().toString());
        main.findViewById(R.id.include_hotmarket_iv).performClick();
        final HotMarketMoreActivity_ markets = follow(main);
        // The more-markets screen is reached from the block's icon and is expected to list three
        // markets.
        waitFor(() -> items((ListView) markets.findViewById(R.id.list_view)) == 3);
    }

    @Test
    public void liveStripOpensRoomAndTheFullList() throws Exception {
        MainTabActivity_ main = home();
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Row 0 of the live strip opens a room, and its content text is that of the first seeded
        // room.
        tap(strip, 0);
        LiveDetailActivity_ room = follow(main);
        assertEquals("螺纹钢现货仓库实拍", ((TextView) room.findViewById(R.id.tv_content)).getText().toString());
        // The last item of the strip is the entry to the full list: with the strip's item count at
        // n, position n - 1 is tapped, and it opens a hosted live page rather than a room.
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
        // The note id travels in the intent; the default of 0 means a missing extra fails the
        // check instead of passing silently.
        assertEquals(4, note.getIntent().getIntExtra(SpotDetailActivity.NOTE_ID_KEY, 0));

        tap((RecyclerView) main.findViewById(R.id.rv_spread_box_list), 0);
        // The spread box list is ordered differently, so its first row carries note id 1.
        assertEquals(1, follow(main).getIntent().getIntExtra(SpotDetailActivity.NOTE_ID_KEY, 0)); // the most viewed

        ViewPager shops = (ViewPager) main.findViewById(R.id.asvp_business);
        // Clicking the pager's first child opens that shop; its name is filled in asynchronously,
        // hence the wait on the toolbar text.
        shops.getChildAt(0).performClick();
        final Activity shop = follow(main);
        waitFor(() -> "华东钢铁贸易有限公司".equals(((TextView) shop.findViewById(R.id.toolbar_note)).getText().toString()));
    }
}
