/*
 * Tests that a finished call from a note's detail screen ends in an evaluation dialog, and that
 * the evaluation is stored and counted in the detail's evaluations tab. One earlier evaluation is
 * seeded first. The test confirms the contact and waits for the detail tab's evaluation labels. It
 * then sets the static CALLED_AT and registers CallLogProvider as the call log, and broadcasts a
 * phone-state change. CALLED_AT must be set before any query, because the provider reads it for
 * each row it builds. The dialog is then filled in, and the test checks the stored record and the
 * tab's counts and bad-review filter.
 */
package com.dranevel.ui.spot;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SpotEvaluateTest extends SpotCase {

    @Test
    public void aCallEndsInAnEvaluationThatTheEvaluationsTabCounts() throws Exception {
        // A score-2 evaluation of note 1 is seeded; it later counts as the single bad review and
        // is the only row the bad-review filter keeps.
        JSONObject earlier = new JSONObject();
        earlier.put("noteID", 1);
        earlier.put("score", 2);
        earlier.put("name", "北方板材有限公司");
        earlier.put("comment", "发货慢");
        server.insert("evaluate", earlier);
        loggedIn("13900000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        final SpotDetailActivity_ detail = openNote(spotTab(main()), 0);   // note 1
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_note)).getText().length() > 0);

        detail.findViewById(R.id.ll_contact).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Waits until the call has been started for a result; the poll also takes it off the
        // queue.
        waitFor(() -> shadowOf(detail).getNextStartedActivityForResult() != null);

        // the labels the evaluation offers have come from the server
        final Object detailTab = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SpotVPDetailFragment).findFirst().get();
        // evaluateLabels is private, so it is read by reflection; the dialog should not be opened
        // before the labels have arrived.
        final java.lang.reflect.Field labels = SpotVPDetailFragment.class.getDeclaredField("evaluateLabels");
        labels.setAccessible(true);
        waitFor(() -> labels.get(detailTab) != null);

        // the phone rang off after a 60 s outgoing call to the note's number
        CALLED_AT = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2017-06-01 15:30:00").getTime();
        // Registers the fake provider under the call log's authority, so the app's call-log
        // queries reach it.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // The broadcast stands in for the end of the call; idling for two seconds lets any delayed
        // handling run and show the dialog.
        detail.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_time) != null);   // labels come from the server

        Dialog evaluate = ShadowDialog.getLatestDialog();
        // The start time shown is CALLED_AT, formatted in the same pattern used to parse it.
        assertEquals("通话开始时间:2017-06-01 15:30:00", ((TextView) evaluate.findViewById(R.id.tv_call_time)).getText().toString());
        ViewGroup tags = (ViewGroup) evaluate.findViewById(R.id.tfl_label);
        tags.getChildAt(0).performClick();   // 货源充足
        ((EditText) evaluate.findViewById(R.id.look_details_pingjia_shuru_editext)).setText("价格公道");
        evaluate.findViewById(R.id.btn_price).performClick();
        // The table then holds two rows, the seeded one and the new one, so index 1 is the posted
        // evaluation.
        waitFor(() -> server.table("evaluate").size() == 2);
        JSONObject posted = server.table("evaluate").get(1);
        assertEquals(4, posted.getIntValue("score"));
        assertEquals("货源充足", posted.getString("labels"));
        assertEquals("价格公道", posted.getString("comment"));

        final SpotVPEvaluateFragment tab = evaluationsTab(detail);
        tab.onRefresh();   // pulled down
        // A second item exists only once the refreshed list holds both evaluations.
        waitFor(() -> tab.adapter.getItem(1) != null);
        // Label 0 counts all evaluations, label 1 the good ones and label 3 the bad ones: here 2,
        // 1 and 1.
        assertEquals("全部(2)", label(tab, 0));
        assertEquals("好评(1)", label(tab, 1));
        assertEquals("差评(1)", label(tab, 3));
        tab.labelLayout.getChildAt(3).performClick();
        // Under the bad-review filter only one item remains, so item 1 becomes null and item 0 is
        // the seeded evaluation.
        waitFor(() -> tab.adapter.getItem(1) == null);
        assertEquals("发货慢", tab.adapter.getItem(0).getComment());
    }

    private static SpotVPEvaluateFragment evaluationsTab(SpotDetailActivity_ detail) {
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.moretab_viewPager)).setCurrentItem(1);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpotVPEvaluateFragment) {
                return (SpotVPEvaluateFragment) f;
            }
        }
        throw new AssertionError("no evaluations tab");
    }

    private static String label(SpotVPEvaluateFragment tab, int i) {
        // Each label is a group whose first child is the TextView that holds the caption and its
        // count.
        return ((TextView) ((ViewGroup) tab.labelLayout.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    /**
     * Static so that the provider instance Robolectric creates can read the time the test sets.
     */
    static long CALLED_AT;

    /** The device's call log: its newest call, outgoing, 60 s, to the note's number. */
    public static class CallLogProvider extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the projection asked for, so any column set the app
            // requests can be filled.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // NUMBER gets the note's phone, TYPE gets 2, DURATION gets 60, and every other
                // column, the date included, gets CALLED_AT.
                row[i] = CallLog.Calls.NUMBER.equals(projection[i]) ? "13800000001"
                        : CallLog.Calls.TYPE.equals(projection[i]) ? 2
                        : CallLog.Calls.DURATION.equals(projection[i]) ? 60 : CALLED_AT;
            }
            // One row is returned whatever the selection or order, so any query sees this call as
            // the newest.
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Only query is used; the other operations do nothing and return null or zero.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
