/*
 * Tests the profile page reached from the me tab. Each test signs in a fresh phone number, sets a
 * company name and address on the server's corp row, opens the page, changes one field through the
 * UI, presses save and then polls the server row. No real screen returns a result here, so results
 * from the picker and the fill-in screen are delivered by hand through Robolectric's shadow
 * activities.
 */
package com.dranevel.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeProfileTest extends MeTestCase {

    /**
     * The page loads the values written into the row from server.find. Waiting for the company
     * label to change means the profile request has answered before any field is touched.
     */
    private Activity openProfile(String phone) throws Exception {
        signIn(phone, "secret");
        JSONObject corp = server.find("corp", "sms", phone);
        corp.put("corpName", "宏达回收");
        corp.put("address", "老地址");
        final Activity profile = open(meTab(), R.id.new_my_info_rl);
        waitFor(() -> "宏达回收".equals(text(profile, R.id.tv_profile_company)));
        return profile;
    }

    /** Hands the result of the activity the host started for a result back to the host. */
    private void returnResult(Activity host, Intent request, Activity started) {
        // Takes the result code and intent that the started activity set and replays them into the
        // host for the same request intent, so the host's result handling runs as if that screen
        // had returned.
        ShadowActivity done = shadowOf(started);
        shadowOf(host).receiveResult(request, done.getResultCode(), done.getResultIntent());
    }

    @Test
    public void addressFilledInAndSaved() throws Exception {
        Activity profile = openProfile("13800000021");
        assertEquals("老地址", text(profile, R.id.tv_profile_detail_addr));
        profile.findViewById(R.id.profile_detail_addr_rl).performClick();
        // The click starts the fill-in screen for a result. Its intent is taken from the shadow
        // queue so the test can start that screen itself.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        FillDataActivity_ fill = start(request);
        type(fill, R.id.ev_fill_data, "新地址1号");
        // Pressing back is what makes the fill screen set its result. The typed text is then
        // expected back in the address row.
        fill.onBackPressed();
        returnResult(profile, request, fill);
        assertEquals("新地址1号", text(profile, R.id.tv_profile_detail_addr));
        profile.findViewById(R.id.btn_fill_save).performClick();
        // Saving completes later, so the server row is polled rather than checked once.
        waitFor(() -> "新地址1号".equals(server.find("corp", "sms", "13800000021").getString("address")));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        Activity profile = openProfile("13800000022");
        type(profile, R.id.et_input_name, "");
        profile.findViewById(R.id.btn_fill_save).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // The row keeps its earlier name, which shows that the refused save sent nothing.
        assertEquals("用户13800000022", server.find("corp", "sms", "13800000022").getString("name"));
    }

    @Test
    public void photoUploadedAndSaved() throws Exception {
        Activity profile = openProfile("13800000023");
        // Camera permission is granted before the click so the licence row can start the picker
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.profile_licence_rl).performClick();
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = new File(profile.getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three known bytes let the uploaded file be compared end to end below.
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // Replays the picker result: one file path in the select_result string list.
        shadowOf(profile).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        final MeProfileFragment page = page(profile);
        // Save is held back until the page has recorded the uploaded photo, so the saved row
        // carries it.
        waitFor(() -> page.corpBasic.getCorpPhoto() != null);
        profile.findViewById(R.id.btn_fill_save).performClick();
        waitFor(() -> server.find("corp", "sms", "13800000023").getString("corpPhoto") != null);
        // The stored corpPhoto is a URL. The first three bytes read from it must equal the bytes
        // written above.
        try (InputStream in = new URL(server.find("corp", "sms", "13800000023").getString("corpPhoto")).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, new byte[]{(byte) in.read(), (byte) in.read(), (byte) in.read()});
        }
    }

    @Test
    public void businessModePicked() throws Exception {
        Activity profile = openProfile("13800000024");
        profile.findViewById(R.id.profile_type_rl).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_popup_list);
        // The popup's list has no window to lay it out, so it is measured and laid out by hand at
        // 480x800 pixels. Without this, getChildAt finds no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The second row is chosen, and its label is read first so the test need not know the
        // list's contents.
        String mode = ((TextView) list.getChildAt(1).findViewById(R.id.tv_business_mode)).getText().toString();
        list.getChildAt(1).performClick();
        assertEquals(mode, text(profile, R.id.tv_profile_type));
        profile.findViewById(R.id.btn_fill_save).performClick();
        waitFor(() -> mode.equals(server.find("corp", "sms", "13800000024").getString("businessMode")));
    }
}
