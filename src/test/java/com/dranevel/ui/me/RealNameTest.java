/*
 * Tests identity verification opened from the profile page. Two card photos are chosen through a
 * hand-delivered picker result, a name and ID number are typed, and submit is pressed. One case
 * stores a full submission on the server's corp row and shows it on reopening. Another is refused
 * by toasts before any request is sent. A third submits after the server's sessions have expired.
 */
package com.dranevel.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealNameTest extends MeTestCase {

    /** The real-name page, opened from the profile of a signed-in user. */
    private Activity openRealName(String phone) throws Exception {
        signIn(phone, "secret");
        // Camera permission is granted before opening so the photo rows can start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Two clicks are needed: the info row on the me tab opens the profile, and the profile's
        // real-name row opens this page.
        final Activity page = open(open(meTab(), R.id.new_my_info_rl), R.id.profile_licence_realname);
        assertTrue(page(page) instanceof RealNameFragment);
        return page;
    }

    /** Picks a photo for one side of the ID card through the picker. */
    private void pickPhoto(Activity page, int side, String name) throws Exception {
        // side is the view id of the front or back card row. Each click starts one picker request.
        page.findViewById(side).performClick();
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        File photo = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64x40 PNG is written, so any code that decodes the image gets a valid bitmap.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The result carries the file path under select_result, in the same form as the profile
        // test's picker result.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    @Test
    public void nameIdAndPhotosVerified() throws Exception {
        final Activity page = openRealName("13800000031");
        // The form block is waited for before any field is filled or photo picked.
        waitFor(() -> page.findViewById(R.id.include_realname2).getVisibility() == View.VISIBLE);
        pickPhoto(page, R.id.ll_realname_front, "front.png");
        pickPhoto(page, R.id.ll_realname_behind, "back.png");
        type(page, R.id.et_realname_name, "张三");
        type(page, R.id.et_realname_idnum, "110101199001011234");
        page.findViewById(R.id.btn_realname_save).performClick();
        waitFor(() -> page.isFinishing());
        assertEquals("实名认证已提交", ShadowToast.getTextOfLatestToast());
        // The submission is stored as a realName object on the corp row, with both photos present
        // as faceData and backData.
        JSONObject realName = server.find("corp", "sms", "13800000031").getJSONObject("realName");
        assertEquals("110101199001011234", realName.getString("idCardNumber"));
        assertTrue(realName.getString("faceData") != null && realName.getString("backData") != null);

        // Reopening the page shows the submitted name, loaded back from the server.
        final Activity again = open(open(meTab(), R.id.new_my_info_rl), R.id.profile_licence_realname);
        waitFor(() -> "张三".equals(((TextView) again.findViewById(R.id.include_realname_tvname)).getText().toString()));
    }

    @Test
    public void missingPhotoOrNameIsRefusedByTheScreen() throws Exception {
        final Activity page = openRealName("13800000032");
        waitFor(() -> page.findViewById(R.id.include_realname2).getVisibility() == View.VISIBLE);
        type(page, R.id.et_realname_name, "张三");
        type(page, R.id.et_realname_idnum, "110101199001011234");
        pickPhoto(page, R.id.ll_realname_front, "front.png");
        // Only the front photo has been picked, so the missing back photo is refused first.
        page.findViewById(R.id.btn_realname_save).performClick();
        assertEquals("请先上传图片后再发布", ShadowToast.getTextOfLatestToast());
        pickPhoto(page, R.id.ll_realname_behind, "back.png");
        type(page, R.id.et_realname_name, "");
        // Both photos are now present, so the empty name is what is refused.
        page.findViewById(R.id.btn_realname_save).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // Neither refused submit stored anything on the server.
        assertNull(server.find("corp", "sms", "13800000032").get("realName"));
    }

    @Test
    public void expiredSessionLogsInAgainAndSends() throws Exception {
        final Activity page = openRealName("13800000033");
        waitFor(() -> page.findViewById(R.id.include_realname2).getVisibility() == View.VISIBLE);
        pickPhoto(page, R.id.ll_realname_front, "front.png");
        pickPhoto(page, R.id.ll_realname_behind, "back.png");
        type(page, R.id.et_realname_name, "李四");
        type(page, R.id.et_realname_idnum, "110101199001015678");
        // Sessions end between filling the form and saving. The row being stored and the page
        // finishing show that the submit still went through.
        server.expireSessions();
        page.findViewById(R.id.btn_realname_save).performClick();
        waitFor(() -> server.find("corp", "sms", "13800000033").get("realName") != null);
        waitFor(() -> page.isFinishing());
    }
}
