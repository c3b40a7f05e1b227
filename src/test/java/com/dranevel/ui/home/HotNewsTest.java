/*
 * Checks the hot news list reached from the home tab's marquee. It pages its rows in, keeps a
 * single page when a pull-down refresh is followed at once by a scroll, shows an end-of-data
 * footer, and opens a row's article in a web page. The seeded news are enlarged before the app
 * starts, so the server has more than one page to give.
 */
package com.dranevel.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;
import com.dranevel.ui.tab.MainTabActivity_;
import com.google.common.io.ByteStreams;

import org.junit.Test;

import java.net.URL;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotNewsTest extends ScreenTestCase {

    @Test
    public void newsComeInPagesAndOpen() throws Exception {
        // Twenty extra items go into the seed before the app starts. A first page of 20 plus the
        // footer gives 21 items, and 27 after the next page means 26 news in all plus the footer.
        JSONArray news = ((JSONObject) server.seed("home")).getJSONArray("hotNews");
        for (int i = 10; i < 30; i++) {
            JSONObject item = new JSONObject();
            item.put("title", "旧闻" + i);
            item.put("datetime", "2017-05-" + i + " 08:00");
            news.add(item);
        }
        final MainTabActivity_ main = mainTab(R.id.tab_home);
        final ViewGroup marquee = (ViewGroup) main.findViewById(R.id.upmv_hot);
        waitFor(() -> marquee.getChildCount() > 0);
        marquee.getChildAt(0).performClick();
        HotNewsActivity_ list = follow(main);

        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 21); // a page and the footer
        // A refresh answer arriving while the list is being scrolled must replace the rows rather
        // than add to them, so the count settles back at 21, not 41.
        list.onRefresh();      // pulled down
        rows.scrollBy(0, 400); // and scrolled before the answer is in
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        // Scrolling to the footer at position 20 triggers the next page.
        rows.scrollToPosition(20);
        waitFor(() -> rows.getAdapter().getItemCount() == 27);
        rows.scrollToPosition(26);
        // At position 26, past the last news item, the footer reads the no-more-data message.
        waitFor(() -> "没有更多数据了".equals(((TextView) rows.getLayoutManager().findViewByPosition(26)).getText().toString()));

        rows.scrollToPosition(0);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(0) != null);
        rows.getLayoutManager().findViewByPosition(0).performClick();
        // The tapped row opens a hosted page holding a web view; the URL it last loaded is fetched
        // directly and its body is checked for the article's headline.
        WebView web = (WebView) page(follow(list)).getView().findViewById(R.id.web_view_cookie);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(new String(ByteStreams.toByteArray(new URL(url).openStream()), "UTF-8").contains("螺纹钢期货夜盘收涨"));
    }
}
