/*
 * Opens live rooms from the live tab and from the home tab's entry, both through openRoom, then
 * checks that a room shows its server detail. It also checks that confirming the contact dialog
 * starts a dial intent with the room's number. openRoom waits until the list's adapter holds three
 * rooms before clicking, so the clicked row exists.
 */
package com.dranevel.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dranevel.R;
import com.dranevel.commons.BackAndRightBtnActivity_;
import com.dranevel.ui.home.ScreenTestCase;
import com.dranevel.ui.tab.MainTabActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomsTest extends ScreenTestCase {

    /** Waits for the rooms of a live list and opens the given row's room. */
    private LiveDetailActivity_ openRoom(Activity host, int row) throws Exception {
        final ListView list = (ListView) host.findViewById(R.id.list_view);
        // Both live lists are expected to hold the same three rooms.
        waitFor(() -> items(list) == 3);
        // The row index is passed as both position and id.
        list.performItemClick(null, row, row);
        return follow(host);
    }

    @Test
    public void liveTabOpensARoom() throws Exception {
        MainTabActivity_ main = mainTab(R.id.tab_live);
        LiveDetailActivity_ room = openRoom(main, 0);
        assertEquals("螺纹钢现货仓库实拍", ((TextView) room.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void liveListFromHomeOpensARoom() throws Exception {
        MainTabActivity_ main = mainTab(R.id.tab_home);
        main.findViewById(R.id.net_see_goods_rl).performClick();
        Activity list = follow(main);
        // The home entry shows the list inside a generic host activity with back and right buttons
        // rather than in a tab.
        assertTrue(list instanceof BackAndRightBtnActivity_);
        // Row 1 opens the second room, whose content text differs from row 0's.
        LiveDetailActivity_ room = openRoom(list, 1);
        assertEquals("热轧卷板到货直播", ((TextView) room.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void roomShowsServerDetailAndDialsItsContact() throws Exception {
        final LiveDetailActivity_ room = openRoom(mainTab(R.id.tab_live), 0);
        final TextView hits = (TextView) room.findViewById(R.id.tv_hit);
        // The hit count only shows once the room's detail request has answered.
        waitFor(() -> hits.getText().toString().contains("121"));
        room.findViewById(R.id.tv_contact).performClick();
        // The contact click first asks for confirmation in a dialog; nothing is dialed until its
        // confirm button is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent dial = shadowOf(room).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number, unlike the ACTION_CALL that a shop's
        // contact tab starts.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }
}
