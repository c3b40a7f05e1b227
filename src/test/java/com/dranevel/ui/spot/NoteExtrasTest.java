/*
 * Tests two actions that start on a note's detail screen. Tapping one of the note's pictures opens
 * a picture browser at the same index, and its action-bar title follows the pager as "current /
 * total". A quote typed into the detail's dialog is stored on the server and then shows as the
 * only row of the deal-records page reached from the home grid. Both tests reach the detail
 * through SpotCase's spotTab and openNote helpers.
 */
package com.dranevel.ui.spot;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.ui.tab.MainTabActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoteExtrasTest extends SpotCase {

    /**
     * Reads the browser's action-bar title, for example "2 / 2" while the second of two pictures
     * is shown.
     */
    private static String title(SimpleBackActivity_ page) {
        return ((TextView) page.findViewById(R.id.tv_actionbar_title)).getText().toString();
    }

    @Test
    public void aTappedPictureOpensTheBrowserAtThatPicture() throws Exception {
        final SpotDetailActivity_ detail = openNote(spotTab(main()), 0);   // note 1: two pictures
        final ViewPager pictures = (ViewPager) detail.findViewById(R.id.view_pager);
        // Both pictures must be in the adapter before item 1 is selected, since ViewPager clamps a
        // current item that lies past the last page.
        waitFor(() -> pictures.getAdapter().getCount() == 2);
        pictures.setCurrentItem(1);
        pictures.getChildAt(1).performClick();

        SimpleBackActivity_ browser = follow(detail);
        ViewPager pager = (ViewPager) browser.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The title counts from 1, so pager item 1 of 2 reads "2 / 2".
        assertEquals("2 / 2", title(browser));
        pager.setCurrentItem(0);   // swiped back
        assertEquals("1 / 2", title(browser));
    }

    @Test
    public void aQuoteOnANoteShowsInTheDealRecords() throws Exception {
        loggedIn("13900000020");
        MainTabActivity_ main = main();
        final SpotDetailActivity_ detail = openNote(spotTab(main), 0);
        // Waits until the note text is shown, so the detail has loaded before the quote button is
        // used.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_note)).getText().length() > 0);
        detail.findViewById(R.id.do_quote_fl).performClick();
        // The dialog is shown through the main looper, so it is idled before the latest dialog is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog quote = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) quote.findViewById(R.id.ev_quote)).setText("3750");
        quote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The quote is sent asynchronously; the test polls the server for a salesNoteLink record
        // whose price is 3750.
        waitFor(() -> server.find("salesNoteLink", "price", "3750") != null);

        main.findViewById(R.id.tab_home).performClick();
        tapRow((RecyclerView) main.findViewById(R.id.home_nav_recyclerview), 3);   // DEAL_RECORD
        final DealRecordFragment records = page((SimpleBackActivity_) follow(main));
        // Exactly one record is expected: the quote just made.
        waitFor(() -> records.recordAdapter.getDataCount() == 1);
        ListView list = (ListView) records.getView().findViewById(R.id.list_view);
        // The row is built straight from the adapter, so the check doesn't depend on the list
        // having laid out its children.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("3750", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("螺纹钢现货 HRB400 20mm，仓库实拍，量大从优", ((TextView) row.findViewById(R.id.tv_note)).getText().toString());
    }
}
