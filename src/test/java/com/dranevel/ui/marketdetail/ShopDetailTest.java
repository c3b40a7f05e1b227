/*
 * Opens one shop's detail from a shop list reached through the market home, then checks its five
 * pager tabs, the paging of evaluations, and the phone action with and without a number. openShop
 * stores the opened activity in the shop field, which tab and the checks then use, so each test
 * calls openShop before anything else. Extra data is put in with server.insert or by editing
 * server.seed before openShop starts the app.
 */
package com.dranevel.ui.marketdetail;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.commons.dialog.SweetDialog;
import com.dranevel.R;
import com.dranevel.ui.home.ScreenTestCase;
import com.dranevel.ui.hotmarket.HotMarketActivity_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailContactFragment_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailEvaluateFragment_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailGoodsFragment_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailLiveFragment_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailPurchaseFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShopDetailTest extends ScreenTestCase {

    /**
     * Null until openShop has run.
     */
    private HotMarketCollapsingActivity_ shop;

    /** Shows the tab and waits until its page shows the text. */
    private Fragment tab(int position, Class<? extends Fragment> page, final String shown) throws Exception {
        ((ViewPager) shop.findViewById(R.id.scroll_Viewpager)).setCurrentItem(position);
        // Looked up right after the pager moves; the wait on its text is what makes the page
        // usable.
        final Fragment fragment = fragment(shop, page);
        waitFor(() -> text(fragment.getView()).contains(shown));
        return fragment;
    }

    /** Opens the shop in this row of the shop list that the market home's navigation entry opens. */
    private void openShop(int navEntry, int row, final String name) throws Exception {
        HotMarketActivity_ home = marketHome();
        tap((RecyclerView) home.findViewById(R.id.hotmarket_home_nav_rv), navEntry);
        HotMarketDetailActivity_ list = follow(home);
        final ListView rows = (ListView) list.findViewById(R.id.list_view);
        // Waiting for more items than the row index guarantees the row exists before it is
        // clicked.
        waitFor(() -> items(rows) > row);
        rows.performItemClick(null, row, row);
        shop = follow(list);
        // The toolbar shows the shop's name only after its detail has loaded.
        waitFor(() -> name.equals(((TextView) shop.findViewById(R.id.toolbar_note)).getText().toString()));
    }

    @Test
    public void shopShowsItsNotesLivesContactAndEvaluations() throws Exception {
        // An extra evaluation for corpID 1 with score 4; with it the evaluations tab reads an
        // overall score of 4.0.
        JSONObject evaluation = new JSONObject();
        evaluation.put("corpID", 1);
        evaluation.put("name", "用户13900000009");
        evaluation.put("score", 4);
        evaluation.put("comment", "发货很快");
        server.insert("evaluate", evaluation);

        // Navigation entry 1 is the trader list, and row 0 is its first trader.
        openShop(1, 0, "华东钢铁贸易有限公司"); // the first trader

        tab(0, MarketSigleDetailGoodsFragment_.class, "螺纹钢现货 HRB400 20mm");
        tab(1, MarketSigleDetailPurchaseFragment_.class, "求购H型钢 200*200");
        tab(2, MarketSigleDetailLiveFragment_.class, "螺纹钢现货仓库实拍 2017-06-02 10:00 中厚板出库回顾");
        tab(4, MarketSigleDetailEvaluateFragment_.class, "综合评分 4.0 用户13900000009 发货很快");

        // CALL_PHONE is granted before the contact tab is used, because the confirmed click starts
        // ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Fragment contact = tab(3, MarketSigleDetailContactFragment_.class, "联系人 张经理 主营 螺纹钢、线材");
        contact.getView().findViewById(R.id.contact_tvtel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The call intent is started after the dialog's confirm, so the test waits for it before
        // taking it.
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void evaluationsComeInPages() throws Exception {
        // Twenty-five evaluations for the same corpID make more than one page.
        for (int i = 1; i <= 25; i++) {
            JSONObject evaluation = new JSONObject();
            evaluation.put("corpID", 1);
            evaluation.put("score", 5);
            evaluation.put("comment", "评价" + i);
            server.insert("evaluate", evaluation);
        }
        openShop(1, 0, "华东钢铁贸易有限公司");

        // Waits until the 25th comment is shown, which means the first page is in.
        Fragment evaluations = tab(4, MarketSigleDetailEvaluateFragment_.class, "评价25");
        final RecyclerView rows = (RecyclerView) evaluations.getView().findViewById(R.id.xrv_evaluatelist);
        // The first page is 20 rows, plus a header and a footer: 22.
        assertEquals(22, rows.getAdapter().getItemCount()); // the header, a page and the footer
        // Scrolling to the footer at position 21 asks for the next page.
        rows.scrollToPosition(21);
        waitFor(() -> rows.getAdapter().getItemCount() > 22);
        // The remaining 5 arrive: 25 rows plus header and footer make 27, which shows no row was
        // loaded twice.
        assertEquals(27, rows.getAdapter().getItemCount()); // each of the 25 once
    }

    @Test
    public void shopWithoutANumberShowsTheServersAnswer() throws Exception {
        // A shop with no phone field at all, added as a processor so it appears under navigation
        // entry 2 as its second row.
        JSONObject shopWithoutNumber = new JSONObject();
        shopWithoutNumber.put("corpID", 9);
        shopWithoutNumber.put("corpName", "天津无号码钢材加工厂");
        shopWithoutNumber.put("businessMode", "加工厂");
        ((JSONObject) server.seed("markets")).getJSONArray("shops").add(shopWithoutNumber);
        openShop(2, 1, "天津无号码钢材加工厂"); // the second processor

        Fragment contact = tab(3, MarketSigleDetailContactFragment_.class, "天津无号码钢材加工厂");
        contact.getView().findViewById(R.id.contact_tvtel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The warning is a dialog fragment tagged with SweetDialog's class name; pending
        // transactions are executed so its dialog exists before its text is read.
        waitFor(() -> shop.getSupportFragmentManager().findFragmentByTag(SweetDialog.class.getName()) != null);
        shop.getSupportFragmentManager().executePendingTransactions();
        SweetDialog warning = (SweetDialog) shop.getSupportFragmentManager().findFragmentByTag(SweetDialog.class.getName());
        assertEquals("没有找到联系电话", ((SweetAlertDialog) warning.getDialog()).getContentText());
        // Without a number, no call intent is started.
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
