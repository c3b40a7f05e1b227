/*
 * Checks the search screen reached from the main tab's title. A keyword search opens a sell list
 * with the one matching note. A later search, taken from the history with the type switched, opens
 * the buy list instead.
 */
package com.dranevel.ui.spot;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.dranevel.R;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.ui.tab.MainTabActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SpotSearchTest extends SpotCase {

    private SpotSearchActivity_ search(MainTabActivity_ main) throws Exception {
        // Tapping the title on the main tab opens the search screen, which the helper follows to.
        main.findViewById(R.id.tv_actionbar_title).performClick();
        return follow(main);
    }

    @Test
    public void aSearchOpensTheMatchingListAndIsKeptInTheHistory() throws Exception {
        MainTabActivity_ main = main();
        SpotSearchActivity_ search = search(main);
        EditText keyword = (EditText) search.findViewById(R.id.tv_actionbar_title);
        keyword.setText("螺纹钢");
        // Sending the search action from the keyword box starts a list page, reached by following
        // the started intent.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final SpotListFragmentNew sell = page((SimpleBackActivity_) follow(search));
        waitFor(() -> sell.listAdapter.getDataCount() == 1);
        assertEquals(1, (int) sell.listAdapter.getItem(0).getId());

        // next time: the buy type, and the keyword from the history
        SpotSearchActivity_ again = search(main);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.recyclerview);
        assertEquals("螺纹钢", again.historyAdapter.getItem(0));
        again.findViewById(R.id.tb_type).performClick();
        ListView types = again.popupListView;
        types.getAdapter().getView(1, null, types).performClick();   // 采购
        assertEquals("采购", ((ToggleButton) again.findViewById(R.id.tb_type)).getText().toString());
        // Tapping the first history row searches again with its keyword and the type now on the
        // toggle, which gives the buy note with id 3.
        tapRow(history, 0);
        final SpotListFragmentNew buy = page((SimpleBackActivity_) follow(again));
        waitFor(() -> buy.listAdapter.getDataCount() == 1);
        assertEquals(3, (int) buy.listAdapter.getItem(0).getId());
    }
}
