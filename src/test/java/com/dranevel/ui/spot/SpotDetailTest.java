/*
 * Tests the note detail screen. It shows the note's text and company, and favouring the note marks
 * its toggle and stores a favourite on the server. Contacting the company, after its confirm
 * dialog, starts a call intent: ACTION_CALL when CALL_PHONE is granted, ACTION_DIAL when it isn't.
 * The call then shows in the note's call count. A pull-to-refresh that returns fewer pictures
 * shrinks the picture pager, and favouring without an account opens the login screen instead.
 */
package com.dranevel.ui.spot;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dranevel.R;
import com.dranevel.ui.user.UserLoginActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpotDetailTest extends SpotCase {

    @Test
    public void detailShowsTheNoteIsFavouredDialsTheContactAndCountsTheCall() throws Exception {
        loggedIn("13900000001");
        // With CALL_PHONE granted, the contact flow places the call itself rather than opening the
        // dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        final SpotDetailActivity_ detail = openNote(spotTab(main()), 0);   // note 1, the newest
        final TextView note = (TextView) detail.findViewById(R.id.tv_note);
        waitFor(() -> note.getText().length() > 0);
        assertEquals("螺纹钢现货 HRB400 20mm，仓库实拍，量大从优", note.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_corpname)).getText().toString().contains("华东钢铁贸易有限公司"));

        detail.findViewById(R.id.mark_favor_fl).performClick();
        final ToggleButton favor = (ToggleButton) detail.findViewById(R.id.tb_mark_favor);
        // The toggle is checked only after the server answers, so it is polled before the stored
        // favourite is looked up.
        waitFor(() -> favor.isChecked());
        assertNotNull(server.find("salesNoteFavorite", "salesNoteID", 1));

        detail.findViewById(R.id.ll_contact).performClick();
        // The confirm dialog is posted to the main looper, so the looper is idled before the
        // latest dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The call intent is started with startActivityForResult, so it is read from the
        // for-result queue.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent call = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // the note now counts the company that asked for its number
        final TextView calls = (TextView) openNote(spotTab(main()), 0).findViewById(R.id.tv_call_num);
        // A new detail screen is opened, so the count is reloaded from the server rather than
        // taken from the screen that made the call.
        waitFor(() -> calls.getText().length() > 0);
        assertEquals("1人已拨打电话", calls.getText().toString());
    }

    @Test
    public void withoutTheCallPermissionTheContactOpensTheDialer() throws Exception {
        // No permissions are granted here, which is what sends the contact flow to ACTION_DIAL.
        loggedIn("13900000001");
        final SpotDetailActivity_ detail = openNote(spotTab(main()), 0);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_note)).getText().length() > 0);
        detail.findViewById(R.id.ll_contact).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent dial = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void aRefreshWithFewerPicturesShowsOnlyTheNewPages() throws Exception {
        final SpotDetailActivity_ detail = openNote(spotTab(main()), 0);   // note 1, two pictures
        // The note starts with two picture pages, both present as pager children.
        waitFor(() -> detail.picPager.getChildCount() == 2);

        // The stored note now has a single pics entry with no comma, so the refresh should give
        // one picture.
        server.find("salesNote", "id", 1).put("pics", "res:///2130903096");
        SpotVPDetailFragment tab = (SpotVPDetailFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SpotVPDetailFragment).findFirst().get();
        tab.onRefresh();   // pulled down
        waitFor(() -> detail.picPager.getAdapter().getCount() == 1);
        // The child count must also drop to 1, so pages from the earlier load must be removed, not
        // just left out of the adapter count.
        assertEquals(1, detail.picPager.getChildCount());
    }

    @Test
    public void favouringWithoutAnAccountAsksToLogIn() throws Exception {
        final SpotDetailActivity_ detail = openNote(spotTab(main()), 0);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_note)).getText().length() > 0);
        detail.findViewById(R.id.mark_favor_fl).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Without a session, the favour click starts the login activity instead of calling the
        // server.
        assertEquals(UserLoginActivity_.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((ToggleButton) detail.findViewById(R.id.tb_mark_favor)).isChecked());
        // The toggle stays off and no favourite is stored.
        assertTrue(server.table("salesNoteFavorite").isEmpty());
    }
}
