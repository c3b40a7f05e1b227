/*
 * Drives the spot list fragment through the app's screens against the test server and checks the
 * rows its adapter holds. It covers paging and refresh, the area and other-filter popups with
 * their chips, and the category filter when the navigation data has no ads. It also covers the
 * home grid's buy and sell entries. Loading is asynchronous, so each step waits for an expected
 * row count, then clicks views directly and follows the activities they start.
 */
package com.dranevel.ui.spot;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.ui.tab.MainTabActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpotListTest extends SpotCase {

    /**
     * Rows the adapter holds so far; every wait in these tests polls this count because pages
     * arrive asynchronously.
     */
    private static int rows(SpotListFragmentNew list) {
        return list.listAdapter.getDataCount();
    }

    @Test
    public void spotTabPagesRefreshesAndOpensANote() throws Exception {
        // With the four notes the other tests see on a plain start, 22 more make 26: a first page
        // of 20 (the server's PAGE_SIZE) and a second page of 6.
        for (int i = 0; i < 22; i++) {
            note("sell", "盘螺 " + i, "北京市", "北京市");
        }
        final SpotListFragmentNew list = spotTab(main());
        waitFor(() -> rows(list) == 20);

        ListView listView = list.salesListView;
        // Selecting the last row and populating the shadow's child views puts the list at its end.
        // The fragment's own scroll callback is then called by hand with the idle state, which
        // asks for page 2 and takes the count from 20 to 26.
        listView.setSelection(listView.getCount() - 1);
        shadowOf(listView).populateItems();
        list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == 26);

        // A note dated later than all the others is expected at the top once the list reloads.
        note("buy", "求购盘螺", "北京市", "北京市").put("datetime", "2099-01-01 00:00:00");
        // A refresh starts again from page 1, so the count drops back to 20 and the newest note
        // comes first.
        list.onRefresh();
        waitFor(() -> rows(list) == 20 && "求购盘螺".equals(list.listAdapter.getItem(0).getNote()));

        SalesNote first = list.listAdapter.getItem(0);
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        // The started intent must target the detail screen and carry the clicked note's id under
        // BUNDLE_KEY_NOTEID.
        Intent detail = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(SpotDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), detail.getSerializableExtra("BUNDLE_KEY_NOTEID"));
    }

    @Test
    public void navigationFiltersNarrowTheQuery() throws Exception {
        final SpotListFragmentNew list = spotTab(main());
        // Both the first page and the navigation data must have arrived before a selector is
        // opened.
        waitFor(() -> rows(list) == 4 && list.navDataReady);

        // Picking one entry in the left list and one in the right narrows the query to the note
        // with id 2 and adds a chip with the picked name.
        list.getView().findViewById(R.id.area_select_fl).performClick();
        click(list.leftListView, 2);   // 河北省
        click(list.rightListView, 1);  // 石家庄市
        waitFor(() -> rows(list) == 1);
        assertEquals(2, (int) list.listAdapter.getItem(0).getId());
        assertEquals("石家庄市", chip(list, 0));

        list.selectedFlowLayout.getChildAt(0).performClick();   // the chip taken off
        waitFor(() -> rows(list) == 4);

        // The other popup's choices take effect only on commit. One pick from each of the first
        // two flow layouts leaves 3 rows and two chips, in the order they were picked.
        list.getView().findViewById(R.id.other_select_fl).performClick();
        View popup = list.otherPopupWindow.getContentView();
        ((android.view.ViewGroup) popup.findViewById(R.id.popu_flowlayout1)).getChildAt(0).performClick(); // 实名认证
        ((android.view.ViewGroup) popup.findViewById(R.id.popu_flowlayout2)).getChildAt(0).performClick(); // 现货
        popup.findViewById(R.id.popu_tv_commit).performClick();
        waitFor(() -> rows(list) == 3);
        assertEquals("实名认证", chip(list, 0));
        assertEquals("现货", chip(list, 1));
        // Reset drops every filter at once, so the count returns to 4 and no chip is left.
        list.getView().findViewById(R.id.spot_tv_reset).performClick();
        waitFor(() -> rows(list) == 4);
        assertEquals(0, list.selectedFlowLayout.getChildCount());
    }

    @Test
    public void categoryFilterWorksWhenTheNavigationHasNoAds() throws Exception {
        ((JSONObject) server.seed("spot")).getJSONObject("navigation").remove("ad");
        // seed hands back the very object loaded at start, so removing the ads from it before the
        // app first asks for navigation changes what the server answers.
        final SpotListFragmentNew list = spotTab(main());
        waitFor(() -> rows(list) == 4 && list.navDataReady);

        // Even without ads, the category selector opens its popup and lists the three product
        // groups on the left.
        list.getView().findViewById(R.id.cate_select_fl).performClick();
        assertTrue(list.spinnerPopupWindow.isShowing());
        assertEquals(3, list.leftListView.getAdapter().getCount());   // the product groups
        click(list.leftListView, 1);   // 板材
        click(list.rightListView, 1);  // 热轧卷板
        waitFor(() -> rows(list) == 1);
        assertEquals(2, (int) list.listAdapter.getItem(0).getId());
        assertEquals("热轧卷板", chip(list, 0));
    }

    @Test
    public void homeGridOpensTheBuyAndSellLists() throws Exception {
        MainTabActivity_ main = main();
        final android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.home_nav_recyclerview);
        // The grid is ready once all nine entries are laid out; entries are then tapped by
        // position.
        waitFor(() -> grid.getChildCount() == 9);
        tapRow(grid, 1);   // BUY_LIST
        SimpleBackActivity_ buy = follow(main);
        final SpotListFragmentNew buyList = page(buy);
        // Only notes of type buy are expected, two of them.
        waitFor(() -> rows(buyList) == 2);
        assertEquals("buy", buyList.listAdapter.getItem(0).getType());
        assertEquals("buy", buyList.listAdapter.getItem(1).getType());

        ListView listView = buyList.salesListView;
        // Clicking the second row opens its detail with that note's id and a type of 1 for the buy
        // note.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        SpotDetailActivity_ detail = follow(buy);
        assertEquals(buyList.listAdapter.getItem(1).getId(), detail.noteId);
        assertEquals(1, detail.typeAndShow.type);

        tapRow(grid, 7);   // SELL_LIST of companies that paid a bail
        final SpotListFragmentNew sellList = page(follow(main));
        // Only one note passes the bail filter, and the list shows that filter as its first chip.
        waitFor(() -> rows(sellList) == 1);
        assertEquals(1, (int) sellList.listAdapter.getItem(0).getId());
        assertEquals("保证金", chip(sellList, 0));

        // the buy list heard the sell list's navigation too: its filters still show once each
        buyList.getView().findViewById(R.id.other_select_fl).performClick();
        View popup = buyList.otherPopupWindow.getContentView();
        assertEquals(3, ((android.view.ViewGroup) popup.findViewById(R.id.popu_flowlayout3)).getChildCount());
    }

    /**
     * Builds a fresh row view from the adapter and clicks it, so this reaches click listeners the
     * adapter sets on each row rather than the ListView's item click.
     */
    private static void click(ListView listView, int position) {
        listView.getAdapter().getView(position, null, listView).performClick();
    }

    /**
     * Each chip is a view group whose first child is the TextView holding the filter's label.
     */
    private static String chip(SpotListFragmentNew list, int i) {
        View tag = ((android.view.ViewGroup) list.selectedFlowLayout.getChildAt(i)).getChildAt(0);
        return ((android.widget.TextView) tag).getText().toString();
    }
}
