/*
 * Drives the publish flow from the home grid's publish entry to a stored, listed note. Helpers
 * reach the sell or buy form, feed it files through simulated picker results, write small files
 * into the cache dir, and read the notes a list page loads. An account registered with verifyType
 * "idCard" gets the advanced forms, which add category, origin, quantity, price, period and
 * transport; other accounts get the simple forms. Each success test checks the record the server
 * stored, then uses assertListed to check that the note heads both the spot tab and the company's
 * own list on the me tab. The refusal tests check the toast each form shows and that no form
 * finishes.
 */
package com.dranevel.ui.spot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ToggleButton;
import android.widget.TextView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.utils.AddressDefaults;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends SpotCase {

    /** The publish entry the home grid offers (a CHOOSE_PUB_TYPE link from the server), then sell or buy. */
    private SimpleBackActivity_ publish(MainTabActivity_ main, int type) throws Exception {
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.home_nav_recyclerview);
        // The grid's rows load after start-up; waiting for all nine ensures that row 8 has a view
        // for tapRow to find by position.
        waitFor(() -> grid.getChildCount() == 9);
        tapRow(grid, 8);
        SimpleBackActivity_ choose = follow(main);
        choose.findViewById(type).performClick();
        // The form starts after the choice is clicked, so the test polls for it before following.
        waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        return follow(choose);
    }

    private MainTabActivity_ mainWithPublishEntry() throws Exception {
        // CAMERA is granted on the application before the app starts, so any permission check in
        // the flow finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        return main();
    }

    /** Picks files in the picker the row opens. */
    private static void pick(Activity host, int row, String... paths) {
        // Clicking the row starts the picker with startActivityForResult.
        host.findViewById(row).performClick();
        // Takes the picker's intent off the host's queue of started activities, so a later follow
        // on this host won't return it; the for-result entry is read next.
        shadowOf(host).getNextStartedActivity();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>(java.util.Arrays.asList(paths));
        // Returns RESULT_OK with the paths under "select_result", as if the user had chosen them;
        // for example, two paths stand for two photos.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Writes a real 64×48 PNG, so code that decodes or uploads the picture finds a valid
        // image.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    private static String file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Only the file's existence and size matter here: size zero bytes are written, for example
        // 2048 for the test clip.
        out.write(new byte[size]);
        out.close();
        return file.getPath();
    }

    /** The notes the first list of a page shows, once it has loaded. */
    private List notes(Activity page) throws Exception {
        final ListView list = (ListView) page.findViewById(R.id.list_view);
        // The adapter may be null, or empty, until the page's request returns, so both conditions
        // are polled.
        waitFor(() -> list.getAdapter() != null && ((BaseListAdapter<?>) list.getAdapter()).getDataCount() > 0);
        return ((BaseListAdapter<?>) list.getAdapter()).getData();
    }

    @Test
    public void simpleSellUploadsPhotosAndAVideoThenIsListed() throws Exception {
        loggedIn("13900000010");
        MainTabActivity_ main = mainWithPublishEntry();
        final SimpleBackActivity_ form = publish(main, R.id.type_sell_rl);
        final PublishSellFragment sell = page(form);
        // Compares exact classes rather than using instanceof, so an advanced sell form would fail
        // here; the class name is the failure message.
        assertTrue(sell.getClass().getName(), sell.getClass() == PublishSellFragment_.class);

        pick(form, R.id.upload_pic_rl, photo("a.png"), photo("b.png"));
        // photoUrl is set once the upload finishes; the test waits before it picks the video, so
        // the two uploads don't overlap.
        waitFor(() -> sell.photoUrl != null);
        pick(form, R.id.upload_video_rl, file("clip.mp4", 2048));
        waitFor(() -> sell.videoUrl != null);
        ((EditText) form.findViewById(R.id.et_content)).setText("新到一批螺纹钢，欢迎来电");
        form.findViewById(R.id.btn_publish).performClick();
        // The form finishes only after the server accepts the note, so the stored record can be
        // read next.
        waitFor(() -> form.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JSONObject stored = server.find("salesNote", "note", "新到一批螺纹钢，欢迎来电");
        assertEquals("sell", stored.getString("type"));
        // pics holds the uploaded URLs joined with commas, so two photos give two parts.
        assertEquals(2, stored.getString("pics").split(",").length);
        assertTrue(stored.getString("videos").endsWith("clip.mp4"));
        assertEquals("simple", stored.getString("model"));
        assertListed(main, "新到一批螺纹钢，欢迎来电", R.id.new_me_supply_rl);
    }

    /** The note heads the spot tab's list and the company's own list on the me tab. */
    private void assertListed(MainTabActivity_ main, String text, int myEntry) throws Exception {
        SpotListFragmentNew spot = spotTab(main);
        // The spot tab lists the newest note first, so the note just published is item 0.
        assertEquals(text, spot.listAdapter.getItem(0).getNote());
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(myEntry).performClick();
        // myEntry is the me-tab row for the company's own supply or buy list; its first note must
        // be the new one.
        assertEquals(text, ((SalesNote) notes(follow(main)).get(0)).getNote());
    }

    @Test
    public void advancedSellTakesCategoryAndOriginFromThePickers() throws Exception {
        // Setting verifyType on the registered company record is what gives this account the
        // advanced form.
        loggedIn("13900000011").put("verifyType", "idCard");
        MainTabActivity_ main = mainWithPublishEntry();
        final SimpleBackActivity_ form = publish(main, R.id.type_sell_rl);
        final PublishSellAdvancedFragment sell = page(form);
        pick(form, R.id.upload_pic_rl, photo("c.png"));
        waitFor(() -> sell.photoUrl != null);
        ((EditText) form.findViewById(R.id.et_content)).setText("H型钢 200*200 现货");
        ((EditText) form.findViewById(R.id.ev_count)).setText("30");
        ((EditText) form.findViewById(R.id.ev_price)).setText("4100");

        form.findViewById(R.id.feed_type_rl).performClick();
        // Starts the picker from the host's next started intent; the for-result request stays
        // queued, so answer can read it.
        ChoosePickerActivity_ picker = startedForResult(form);
        picker.findViewById(R.id.tv_filter_edit).performClick();
        // The filter box is in a PopupWindow, found as the application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.filter_edit)).setText("H型");
        // The popup's list is never laid out by a window, so clickRow measures it before clicking
        // its first match.
        clickRow((RecyclerView) popup.findViewById(R.id.lsvMore), 0);
        assertTrue(picker.isFinishing());
        answer(form, picker);
        assertEquals("型材-H型钢", ((TextView) form.findViewById(R.id.tv_feed_type)).getText().toString());
        // Choosing the category also sets the unit shown beside the count field.
        assertEquals("吨", ((TextView) form.findViewById(R.id.tv_count_unit)).getText().toString());

        form.findViewById(R.id.goods_source_rl).performClick();
        SelectAddressActivity_ address = startedForResult(form);
        // The selector's third child is the list used at every level; the three clicks descend
        // from province to city to district.
        ListView places = (ListView) ((ViewGroup) address.findViewById(R.id.as_select_address)).getChildAt(2);
        places.performItemClick(null, 1, 1);   // 河北省
        places.performItemClick(null, 0, 0);   // 石家庄市
        places.performItemClick(null, 0, 0);   // 长安区
        answer(form, address);
        assertEquals("河北省石家庄市长安区", ((TextView) form.findViewById(R.id.tv_goods_source)).getText().toString());

        form.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> form.isFinishing());
        JSONObject stored = server.find("salesNote", "note", "H型钢 200*200 现货");
        assertEquals("full", stored.getString("model"));
        // The category id and the city come from the two pickers, not from anything typed into the
        // form.
        assertEquals(31, (int) stored.getInteger("productID"));
        assertEquals("石家庄市", stored.getString("city"));
        assertEquals(30, stored.getIntValue("quantity"));
        assertListed(main, "H型钢 200*200 现货", R.id.new_me_supply_rl);
    }

    @Test
    public void simpleBuyIsListed() throws Exception {
        loggedIn("13900000012");
        MainTabActivity_ main = mainWithPublishEntry();
        SimpleBackActivity_ form = publish(main, R.id.type_buy_rl);
        assertTrue(page(form) instanceof PublishBuyFragment_);
        ((EditText) form.findViewById(R.id.et_content)).setText("求购角钢 50*5 二十吨");
        form.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> form.isFinishing());
        assertEquals("buy", server.find("salesNote", "note", "求购角钢 50*5 二十吨").getString("type"));
        assertListed(main, "求购角钢 50*5 二十吨", R.id.new_me_buy_rl);
    }

    @Test
    public void advancedBuyTakesCategoryPlacePeriodQuantityAndPrice() throws Exception {
        loggedIn("13900000013").put("verifyType", "idCard");
        // AddressDefaults is static and read as the phone's located place, so it is set before the
        // form opens; forgetPlace clears it afterwards.
        AddressDefaults.province = "山东省";   // where the location service found the phone
        AddressDefaults.city = "济南市";
        AddressDefaults.district = "历下区";
        MainTabActivity_ main = mainWithPublishEntry();
        final SimpleBackActivity_ form = publish(main, R.id.type_buy_rl);
        assertTrue(page(form) instanceof PublishBuyAdvancedFragment_);
        ((EditText) form.findViewById(R.id.et_content)).setText("求购线材 6.5 盘");
        ((EditText) form.findViewById(R.id.ev_count)).setText("80");
        ((EditText) form.findViewById(R.id.ev_price)).setText("3500");

        // The click is repeated until a picker has been started for a result, rather than relying
        // on a single click to start one.
        waitFor(() -> { form.findViewById(R.id.feed_type_rl).performClick();
            return shadowOf(form).peekNextStartedActivityForResult() != null; });
        ChoosePickerActivity_ picker = startedForResult(form);
        picker.findViewById(R.id.tv_filter_edit).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.filter_edit)).setText("xianc");   // pinyin of 线材
        clickRow((RecyclerView) popup.findViewById(R.id.lsvMore), 0);
        answer(form, picker);
        assertEquals("建筑钢材-线材", ((TextView) form.findViewById(R.id.tv_feed_type)).getText().toString());

        form.findViewById(R.id.goods_source_rl).performClick();
        SelectAddressActivity_ address = startedForResult(form);
        address.findViewById(R.id.tv_loacal_address).performClick();   // the phone's own place
        answer(form, address);

        form.findViewById(R.id.settlement_period_rl).performClick();
        // The dialog's first content child holds two groups: child 1 holds the NumberPicker, and
        // child 0 holds the buttons, of which child 2 confirms.
        ViewGroup period = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) period.getChildAt(1)).getChildAt(0)).setValue(2);   // 7天以内
        ((ViewGroup) period.getChildAt(0)).getChildAt(2).performClick();                    // 确定
        // One click switches the transport toggle on; the stored transport is later compared with
        // the toggle's "on" text.
        form.findViewById(R.id.transport_type_rl).performClick();
        form.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> form.isFinishing());

        JSONObject stored = server.find("salesNote", "note", "求购线材 6.5 盘");
        assertEquals(12, (int) stored.getInteger("productID"));
        assertEquals("济南市", stored.getString("city"));
        assertEquals("历下区", stored.getString("area"));
        // Picker value 2 is stored as an expiry of 7 days.
        assertEquals(7, (int) stored.getInteger("expiryDate"));
        assertEquals(80, stored.getIntValue("quantity"));
        assertEquals(3500, stored.getIntValue("price"));
        assertEquals(((ToggleButton) form.findViewById(R.id.tb_transport_type)).getTextOn(), stored.getString("transport"));
        assertListed(main, "求购线材 6.5 盘", R.id.new_me_buy_rl);
    }

    @Test
    public void simpleFormsRefuseWhatTheyLack() throws Exception {
        loggedIn("13900000014");
        MainTabActivity_ main = mainWithPublishEntry();
        SimpleBackActivity_ sell = publish(main, R.id.type_sell_rl);
        ((EditText) sell.findViewById(R.id.et_content)).setText("只有文字没有图片");
        sell.findViewById(R.id.btn_publish).performClick();
        // The simple sell form refuses a text-only note until a picture has been uploaded.
        assertEquals("请先上传图片后再发布", ShadowToast.getTextOfLatestToast());

        SimpleBackActivity_ buy = publish(main, R.id.type_buy_rl);
        // An empty buy form is refused with the "enter buy content" toast.
        buy.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入求购内容", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.et_content)).setText("   ");
        // Content made only of spaces must count as empty; the toast count rising by one shows
        // that a new toast was shown, not that the earlier one is still being read.
        int toasts = ShadowToast.shownToastCount();
        buy.findViewById(R.id.btn_publish).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入求购内容", ShadowToast.getTextOfLatestToast());
        assertFalse(sell.isFinishing() || buy.isFinishing());
        // Checking the table's size catches a refused form that still posted a note.
        assertEquals(4, server.table("salesNote").size());
    }

    @Test
    public void advancedFormsRefuseWhatTheyLack() throws Exception {
        loggedIn("13900000015").put("verifyType", "idCard");
        MainTabActivity_ main = mainWithPublishEntry();
        final SimpleBackActivity_ sell = publish(main, R.id.type_sell_rl);
        pick(sell, R.id.upload_pic_rl, photo("d.png"));
        waitFor(() -> ((PublishSellFragment) page(sell)).photoUrl != null);
        ((EditText) sell.findViewById(R.id.et_content)).setText("无缝管");
        ((EditText) sell.findViewById(R.id.ev_count)).setText("0");
        sell.findViewById(R.id.btn_publish).performClick();
        assertEquals("数量必须大于0，且小于6位数", ShadowToast.getTextOfLatestToast());

        SimpleBackActivity_ buy = publish(main, R.id.type_buy_rl);
        ((EditText) buy.findViewById(R.id.et_content)).setText("求购无缝管");
        ((EditText) buy.findViewById(R.id.ev_count)).setText("10");
        buy.findViewById(R.id.btn_publish).performClick();
        // The advanced buy form needs a category before it will publish, even with content and a
        // count filled in.
        assertEquals("请先选择类别后再发布", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.table("salesNote").size());
    }

    @After
    public void forgetPlace() {
        // These static fields outlive a single test, so they are reset to empty to keep one test's
        // located place out of the next.
        AddressDefaults.province = AddressDefaults.city = AddressDefaults.district = "";
    }
}
