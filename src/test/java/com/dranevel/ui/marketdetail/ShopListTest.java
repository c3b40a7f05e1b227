/*
 * Checks the shop list from the market home's trader entry: its starting category, the market,
 * area and category filters picked from popups with ScreenTestCase.pick, and a shop search that
 * opens a new list for the keyword. shops() turns the loaded rows into one string of company
 * names, each ending in a semicolon, so each filter's result is compared in a single check.
 */
package com.dranevel.ui.marketdetail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.ui.home.ScreenTestCase;
import com.dranevel.ui.hotmarket.HotMarketActivity_;
import com.dranevel.ui.spot.SpotSearchActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopListTest extends ScreenTestCase {

    /** The shop list of the market home's navigation entry at this position, with its shops loaded. */
    private HotMarketDetailActivity_ shopList(int navEntry) throws Exception {
        HotMarketActivity_ home = marketHome();
        tap((RecyclerView) home.findViewById(R.id.hotmarket_home_nav_rv), navEntry);
        final HotMarketDetailActivity_ list = follow(home);
        // The list counts as loaded once it holds at least one shop.
        waitFor(() -> items((ListView) list.findViewById(R.id.list_view)) > 0);
        return list;
    }

    /**
     * items() counts the adapter's data rows, and each row's item is cast to MarketSelectList to
     * read its company name.
     */
    private static String shops(Activity list) {
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < items(rows); i++) {
            names.append(((MarketSelectList) rows.getAdapter().getItem(i)).getCorpName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void shopListFiltersAndSearches() throws Exception {
        final HotMarketDetailActivity_ list = shopList(1); // traders
        assertEquals("华东钢铁贸易有限公司;乐从宏达钢铁有限公司;", shops(list));
        // Entering through the trader entry preselects the trader category.
        assertEquals("贸易商", ((TextView) list.findViewById(R.id.select_tbcate)).getText().toString());

        list.findViewById(R.id.select_flmarket).performClick();
        pick("上海钢材市场");   // the markets the server knows
        // Picking one market narrows the two traders to one.
        waitFor(() -> shops(list).equals("华东钢铁贸易有限公司;"));
        list.findViewById(R.id.select_flmarket).performClick();
        // The all choice removes the market filter and both traders return.
        pick("全部");
        waitFor(() -> shops(list).equals("华东钢铁贸易有限公司;乐从宏达钢铁有限公司;"));
        list.findViewById(R.id.select_flarea).performClick();
        // pick looks in the popup's left list and then its right one, so the province is picked
        // first and then the city it reveals.
        pick("广东");
        pick("佛山");
        waitFor(() -> shops(list).equals("乐从宏达钢铁有限公司;"));
        list.findViewById(R.id.select_flcate).performClick();
        // Clearing the category keeps the area filter, so a non-trader from that area joins the
        // list.
        pick("全部");
        waitFor(() -> shops(list).equals("南方金属材料有限公司;乐从宏达钢铁有限公司;"));

        // The title opens the search screen; the type popup switches it to shops before the
        // keyword is entered.
        list.findViewById(R.id.tv_actionbar_title).performClick();
        SpotSearchActivity_ search = follow(list);
        search.findViewById(R.id.tb_type).performClick();
        pick("商铺");
        EditText key = (EditText) search.findViewById(R.id.tv_actionbar_title);
        key.setText("钢管");
        // Firing the search action on the keyword field opens a shop list for it, with the keyword
        // shown as its title.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final HotMarketDetailActivity_ found = follow(search);
        waitFor(() -> items((ListView) found.findViewById(R.id.list_view)) > 0);
        assertEquals("天津北方钢管有限公司;", shops(found));
        assertEquals("钢管", ((TextView) found.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }
}
