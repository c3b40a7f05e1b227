/*
 * Covers the mill directory opened from the market home's last navigation entry. It checks the
 * list grouped under a hot header row, the filter popup that matches typed letters, and the case
 * where the server has no mills. It also checks a mill's detail with four tabs, ending in a
 * supplier application form. mills() and tab() wait on loaded content so the checks do not race
 * the answers, and the application test reads the server's stored table to see what was sent.
 */
package com.dranevel.ui.manufacturer;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;
import com.dranevel.ui.home.ScreenTestCase;
import com.dranevel.ui.hotmarket.HotMarketActivity_;
import com.dranevel.ui.manufacturer.fragment.ManuDynamicFragment_;
import com.dranevel.ui.manufacturer.fragment.ManuPurchaseFragment_;
import com.dranevel.ui.manufacturer.fragment.ManuQuoteFragment_;
import com.dranevel.ui.manufacturer.fragment.ManuSupplierApplyFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MillsTest extends ScreenTestCase {

    /** The mill directory, from the market home's navigation, with its mills loaded. */
    private ManuHomeActivity_ mills() throws Exception {
        HotMarketActivity_ home = marketHome();
        // Position 4 is the fifth and last navigation entry.
        tap((RecyclerView) home.findViewById(R.id.hotmarket_home_nav_rv), 4);
        final ManuHomeActivity_ mills = follow(home);
        final RecyclerView list = (RecyclerView) mills.findViewById(R.id.rv);
        // Item 0 is the hot mills' header even with no mills, so more than one item means the
        // mills have loaded.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return mills;
    }

    /**
     * String.valueOf gives "null" for a missing title, letting waits compare without throwing.
     */
    private static String title(ManuDetailActivity_ mill) {
        return String.valueOf(((CollapsingToolbarLayout) mill.findViewById(R.id.scroll_collapsingToolbarLayout)).getTitle());
    }

    /** Shows the tab and waits until its page shows the text. */
    private Fragment tab(ManuDetailActivity_ mill, int position, Class<? extends Fragment> page, final String shown) throws Exception {
        ((ViewPager) mill.findViewById(R.id.scroll_Viewpager)).setCurrentItem(position);
        // The fragment is looked up right after the pager moves; ScreenTestCase.text joins visible
        // TextViews, each followed by a space, which is why expected strings are space-separated.
        final Fragment fragment = fragment(mill, page);
        waitFor(() -> text(fragment.getView()).contains(shown));
        return fragment;
    }

    @Test
    public void directoryListsMillsByInitialAndFinds() throws Exception {
        ManuHomeActivity_ mills = mills();
        RecyclerView list = (RecyclerView) mills.findViewById(R.id.rv);
        // Row 0 holds the header label and the three hot mills; the rows after it hold one mill
        // each, five in all, in the order the next expected string fixes.
        assertEquals("热门钢厂 宝钢 鞍钢 沙钢 ", rowText(list, 0));
        StringBuilder names = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            names.append(rowText(list, i));
        }
        assertEquals("鞍钢 宝钢 河钢 沙钢 首钢 ", names.toString());

        mills.findViewById(R.id.tv_filter_edit).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.filter_edit)).setText("sh");
        RecyclerView found = (RecyclerView) popup.getContentView().findViewById(R.id.lsvMore);
        assertEquals("沙钢 ", rowText(found, 0));
        assertEquals("首钢 ", rowText(found, 1));
        // rowText has just scrolled row 1 into view, so its view can be clicked directly.
        found.getLayoutManager().findViewByPosition(1).performClick();
        final ManuDetailActivity_ mill = follow(mills);
        waitFor(() -> "首钢".equals(title(mill)));
    }

    @Test
    public void directoryWithoutMillsShowsNone() throws Exception {
        ((JSONObject) server.seed("markets")).getJSONArray("mills").clear();
        HotMarketActivity_ home = marketHome();
        tap((RecyclerView) home.findViewById(R.id.hotmarket_home_nav_rv), 4);
        final ManuHomeActivity_ mills = follow(home);
        final View index = mills.findViewById(R.id.indexBar);
        final TextView hint = (TextView) mills.findViewById(R.id.tvSideBarHint);
        // once the answer is in, a finger on the side index shows its only entry, the hot mills
        waitFor(() -> index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)) && "热".equals(hint.getText().toString()));
        assertEquals(1, ((RecyclerView) mills.findViewById(R.id.rv)).getAdapter().getItemCount()); // the hot mills' header
    }

    @Test
    public void millShowsItsTabsAndTakesASupplierApplication() throws Exception {
        ManuHomeActivity_ mills = mills();
        // Row 0 is the header, so row 2 is the second mill of the sorted list.
        tap((RecyclerView) mills.findViewById(R.id.rv), 2);
        final ManuDetailActivity_ mill = follow(mills);
        waitFor(() -> "宝钢".equals(title(mill)));
        tab(mill, 0, ManuQuoteFragment_.class, "螺纹钢 HRB400 Φ16-25 3850元/吨  上调50 2017-06-01 热轧卷板 Q235B");
        tab(mill, 1, ManuDynamicFragment_.class, "宝钢发布6月出厂价格政策 宝钢 2017-06-01 宝钢2号高炉检修完成复产");
        // The empty expected text makes tab() return as soon as the page exists; the real wait is
        // for three items, two pictures plus the footer.
        final RecyclerView pictures = (RecyclerView) tab(mill, 2, ManuPurchaseFragment_.class, "").getView().findViewById(R.id.list_item_recycler);
        waitFor(() -> pictures.getAdapter().getItemCount() == 3); // two pictures and the list's footer
        // The application tab is ready once it shows the suppliers already listed.
        Fragment apply = tab(mill, 3, ManuSupplierApplyFragment_.class, "华东钢铁贸易有限公司 张经理 南方金属材料有限公司 李经理");
        ((EditText) apply.getView().findViewById(R.id.manu_detaiil_etcorpname)).setText("海河钢材贸易有限公司");
        ((EditText) apply.getView().findViewById(R.id.manu_detaiil_etname)).setText("周经理");
        apply.getView().findViewById(R.id.btn_applier).performClick();
        // Submitting without a mobile number shows a toast and sends nothing, as the still empty
        // table confirms.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("manuSupplierApply").isEmpty());

        ((EditText) apply.getView().findViewById(R.id.manu_detaiil_etmobile)).setText("13900000005");
        ((EditText) apply.getView().findViewById(R.id.manu_detaiil_etsupply)).setText("螺纹钢");
        // With mobile and supply filled in, the second submit reaches the server.
        apply.getView().findViewById(R.id.btn_applier).performClick();
        waitFor(() -> !server.table("manuSupplierApply").isEmpty());
        JSONObject stored = server.table("manuSupplierApply").get(0);
        // The stored row carries corpID 101 along with the typed company name and mobile number.
        assertEquals(101, stored.getIntValue("corpID"));
        assertEquals("海河钢材贸易有限公司", stored.getString("corpName"));
        assertEquals("13900000005", stored.getString("sms"));
        // After a successful submit the form is cleared; once the name field is empty, the supply
        // field is checked to be empty too.
        waitFor(() -> ((EditText) apply.getView().findViewById(R.id.manu_detaiil_etname)).length() == 0);
        assertEquals("", ((EditText) apply.getView().findViewById(R.id.manu_detaiil_etsupply)).getText().toString());
    }
}
