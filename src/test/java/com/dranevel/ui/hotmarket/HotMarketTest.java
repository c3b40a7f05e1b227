/*
 * Checks the market home and a market opened from its hot list against the data the server answers
 * with. The first test grants the fine location permission and simulates a GPS fix before opening
 * the market home, so the nearby section has a position to work with. The second goes from the hot
 * markets list into one market and through three of its pager tabs, each backed by a fragment
 * found with ScreenTestCase.fragment.
 */
package com.dranevel.ui.hotmarket;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.home.ScreenTestCase;
import com.dranevel.ui.hotmarket.fragment.HotMarketGoodsFragment_;
import com.dranevel.ui.hotmarket.fragment.HotMarketIntroFragment_;
import com.dranevel.ui.hotmarket.fragment.HotMarketShopFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotMarketTest extends ScreenTestCase {

    @Test
    public void marketHomeShowsTheServersSections() throws Exception {
        // the device stands in the Lecong market
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix carries the current time, and the provider is enabled before the location is
        // simulated.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.903);
        here.setLongitude(113.089);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        HotMarketActivity_ home = marketHome();
        // The banner pager is expected to have two pages.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.market_home_viewpager)).getAdapter().getCount());
        // There are five navigation entries; the other tests use entry 1 for traders, 2 for
        // processors and 4, the last, for the mill directory.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.hotmarket_home_nav_rv)).getAdapter().getItemCount());
        RecyclerView areas = (RecyclerView) home.findViewById(R.id.hotmarket_home_area_rv);
        // rowText scrolls the row into view first, so rows off screen can be read too.
        assertTrue(rowText(areas, 0).contains("上海"));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.hotmarket_home_hot_rv)).getAdapter().getItemCount());
        RecyclerView recommended = (RecyclerView) home.findViewById(R.id.market_home_recom_rv);
        assertTrue(rowText(recommended, 1).contains("南方金属材料有限公司"));
        RecyclerView near = (RecyclerView) home.findViewById(R.id.market_home_near_rv);
        // Two shops are expected near the simulated position, the first being the one also
        // recommended in row 1 above.
        assertEquals(2, near.getAdapter().getItemCount());
        assertTrue(rowText(near, 0).contains("南方金属材料有限公司"));
    }

    @Test
    public void hotMarketsListedAndOneOpensWithItsTabs() throws Exception {
        HotMarketActivity_ home = marketHome();
        home.findViewById(R.id.market_home_hot_rl).performClick();
        Activity more = follow(home);
        assertTrue(more instanceof HotMarketMoreActivity_);
        assertEquals("热门商圈", ((TextView) more.findViewById(R.id.tv_actionbar_title)).getText().toString());
        final ListView markets = (ListView) more.findViewById(R.id.list_view);
        waitFor(() -> items(markets) > 0);
        // Of the markets the server knows, only the hot ones are listed here, which gives two.
        assertEquals(2, items(markets)); // the hot ones only
        // A null view is accepted here; the click listener receives position 0 and id 0.
        markets.performItemClick(null, 0, 0);

        final HotMarketIndexActivity_ market = follow(more);
        // String.valueOf turns a missing title into the text "null", so the wait keeps polling
        // instead of throwing.
        waitFor(() -> "乐从钢铁世界".equals(String.valueOf(((CollapsingToolbarLayout) market.findViewById(R.id.scroll_collapsingToolbarLayout)).getTitle())));
        final View intro = fragment(market, HotMarketIntroFragment_.class).getView();
        // Both the market's description and a goods title must have arrived before the intro
        // counts as loaded.
        waitFor(() -> text(intro).contains("华南最大的钢材交易市场") && text(intro).contains("热轧卷板 Q235B 期货预订"));
        ViewPager tabs = (ViewPager) market.findViewById(R.id.scroll_Viewpager);
        tabs.setCurrentItem(1);
        // The goods fragment is looked up after the pager moves to tab 1, and its list is awaited
        // until it holds more than one item before row 0 is read.
        final RecyclerView goods = (RecyclerView) fragment(market, HotMarketGoodsFragment_.class).getView().findViewById(R.id.list_item_recycler);
        waitFor(() -> goods.getAdapter().getItemCount() > 1);
        assertTrue(rowText(goods, 0).contains("热轧卷板 Q235B 期货预订"));
        tabs.setCurrentItem(2);
        final RecyclerView shops = (RecyclerView) fragment(market, HotMarketShopFragment_.class).getView().findViewById(R.id.list_item_recycler);
        waitFor(() -> shops.getAdapter().getItemCount() > 1);
        // The shops tab lists two shops in the order checked here.
        assertTrue(rowText(shops, 0).contains("南方金属材料有限公司"));
        assertTrue(rowText(shops, 1).contains("乐从宏达钢铁有限公司"));
    }
}
