/*
 * Tests the lists a signed-in user reaches from the me tab: own buy and sell notes, favourites,
 * quotes, comments and live rooms. Rows are inserted straight into the server's tables, a list
 * screen is opened, one of its tabs is selected, and the adapter's data count is polled until the
 * expected rows arrive. Paging, pull to refresh, taps and long-press deletion are driven by
 * calling the fragment's listeners and the list view directly.
 */
package com.dranevel.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.ui.live.LiveDetailActivity_;
import com.dranevel.ui.spot.SpotDetailActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyListsTest extends MeTestCase {
    /**
     * corpID of the signed-in user, set by signedIn and used as the owner or author of inserted
     * rows.
     */
    private Integer me;

    /** A signed-in user, whose me tab is opened once the rows are stored. */
    private void signedIn(String phone) throws Exception {
        signIn(phone, "secret");
        me = server.find("corp", "sms", phone).getInteger("corpID");
    }

    private JSONObject note(Integer corpID, String type, String text) {
        // Every note starts open, with its status text set to match.
        return row("salesNote", "corpID", corpID, "type", type, "note", text, "status", "open", "statusText", "交易中");
    }

    private JSONObject row(String table, Object... fields) {
        JSONObject row = new JSONObject();
        // fields alternates names and values, so an odd count makes fields[i + 1] throw. For
        // example, ("a", 1, "b", 2) yields {a:1, b:2}. Callers read the id from the returned row.
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return server.insert(table, row);
    }

    /** The list of the tab at this position, selected as the user taps it. */
    private Fragment tab(Activity host, int position) throws Exception {
        MyBuyTabFragment tabs = page(host);
        tabs.tabs.getTabAt(position).select();
        // This is the tag a FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>". The page exists only once the pager has created it, hence the wait.
        String tag = "android:switcher:" + R.id.view_pager + ":" + position;
        waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag(tag) != null);
        return tabs.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static ListView listOf(Fragment list) {
        return list.getView().findViewById(R.id.list_view);
    }

    private static int rows(Fragment list) {
        // getDataCount counts data rows only. The ListView count also includes the footer row.
        return ((BaseListAdapter<?>) listOf(list).getAdapter()).getDataCount();
    }

    private void longClickFirstAndConfirm(Fragment list) {
        ListView view = listOf(list);
        // The long-click listener is called directly with the first child, then the confirm button
        // of the dialog it shows is pressed.
        view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void myBuyNotesPagedRefreshedAndOpened() throws Exception {
        signedIn("13800000071");
        for (int i = 1; i <= 25; i++) {
            note(me, "buy", "求购" + i);
        }
        note(me, "sell", "供应");
        Activity main = meTab();
        Activity host;
        Fragment list;
        synchronized (server) { // the server answers once the user has pulled to refresh during the first load
            host = open(main, R.id.new_me_buy_rl);
            list = tab(host, 0);
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        }
        // With 25 buy notes, the first page holds 20 rows. The sell note never appears in this
        // list.
        waitFor(() -> rows(list) == 20);
        ListView view = listOf(list);
        // Selecting the last position and then reporting an idle scroll state is what asks for the
        // next page. Idling the looper between these steps lets the selection take effect.
        view.setSelection(view.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds the remaining 5 notes, giving 25.
        waitFor(() -> rows(list) == 25);

        JSONObject added = note(me, "buy", "新求购");
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // Refreshing drops back to a first page of 20, with the newest note at position 0.
        waitFor(() -> rows(list) == 20);
        view.performItemClick(view, 0, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(SpotDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(added.getInteger("id"), detail.getSerializableExtra(SpotDetailActivity_.NOTE_ID_EXTRA));

        view.getOnItemLongClickListener().onItemLongClick(view, null, view.getCount() - 1, 0); // the footer row
        // The footer row must not open the delete confirmation.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void soldOutNoteMovesToItsTab() throws Exception {
        signedIn("13800000072");
        JSONObject sold = note(me, "sell", "废钢100吨");
        Activity host = open(meTab(), R.id.new_me_supply_rl);
        Fragment selling = tab(host, 0);
        waitFor(() -> rows(selling) == 1);
        longClickFirstAndConfirm(selling);
        // The row leaves the list at once, while the server closes the note later, which is why
        // the status is polled.
        assertEquals(0, rows(selling));
        waitFor(() -> "close".equals(sold.getString("status")));
        Fragment soldOut = tab(host, 1);
        ((SwipeRefreshLayout.OnRefreshListener) soldOut).onRefresh();
        waitFor(() -> rows(soldOut) == 1);
    }

    @Test
    public void favouritesOfBothKindsAndDeleted() throws Exception {
        signedIn("13800000073");
        // Both notes belong to corp 1 rather than the user, and only the user's favourite rows
        // point at them.
        JSONObject sell = note(1, "sell", "别家供应");
        JSONObject buy = note(1, "buy", "别家求购");
        JSONObject favourite = row("salesNoteFavorite", "corpID", me, "salesNoteID", sell.getInteger("id"));
        row("salesNoteFavorite", "corpID", me, "salesNoteID", buy.getInteger("id"));
        Activity host = open(meTab(), R.id.new_me_favor_rl);
        // Favourited buy notes are on tab 1 and sell notes on tab 0.
        Fragment buys = tab(host, 1);
        waitFor(() -> rows(buys) == 1);
        Fragment sells = tab(host, 0);
        waitFor(() -> rows(sells) == 1);
        longClickFirstAndConfirm(sells);
        // Deleting removes the favourite row by its id. The note itself stays.
        waitFor(() -> server.find("salesNoteFavorite", "id", favourite.get("id")) == null);
        assertEquals(0, rows(sells));
    }

    @Test
    public void myQuotesCommentsAndLiveRooms() throws Exception {
        signedIn("13800000074");
        JSONObject quoted = note(1, "buy", "别家求购");
        row("salesNoteLink", "corpID", me, "noteID", quoted.getInteger("id"), "type", "buy", "price", 3000);
        row("evaluate", "authorCorpID", me, "corpID", 1, "noteID", quoted.getInteger("id"), "type", "buy", "comment", "好");
        JSONObject room = row("salesNoteLive", "corpID", me, "status", "close", "content", "现场看货");
        Activity main = meTab();

        // Tab 1 of the quotes screen lists the user's quote on the buy note.
        Fragment buyQuotes = tab(open(main, R.id.new_me_quote_rl), 1);
        waitFor(() -> rows(buyQuotes) == 1);
        Activity comments = open(main, R.id.new_me_recomment_rl);
        Fragment sent = tab(comments, 0);
        waitFor(() -> rows(sent) == 1);
        listOf(sent).performItemClick(listOf(sent), 0, 0);
        assertEquals(quoted.getInteger("id"), shadowOf(comments).getNextStartedActivity().getSerializableExtra(SpotDetailActivity_.NOTE_ID_EXTRA));

        Activity lives = open(main, R.id.new_me_alivc_rl);
        // Tab 2 of the live screen lists the closed room.
        Fragment streamed = tab(lives, 2);
        waitFor(() -> rows(streamed) == 1);
        listOf(streamed).performItemClick(listOf(streamed), 0, 0);
        Intent detail = shadowOf(lives).getNextStartedActivity();
        assertEquals(LiveDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The live screen receives the whole SalesNoteLive object, so its id is compared.
        assertEquals(room.getInteger("id"), ((SalesNoteLive) detail.getSerializableExtra("BUNDLE_KEY_SALESNOTELIVE")).getId());
    }
}
