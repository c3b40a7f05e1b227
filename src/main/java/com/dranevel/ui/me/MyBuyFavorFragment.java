/*
 * Lists the user's "buy" favorites page by page inside BaseListFragment, which calls requestData
 * and passes each reply to parseResponse. A tap opens the favorited sales note. A long press asks
 * for confirmation, then clears the favorite through spotDataService and drops the entry from the
 * adapter.
 */
package com.dranevel.ui.me;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQueryCorpFavorite;
import com.dranevel.entity.api.returned.SalesNoteFavorite;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.me.adapter.FavorAdapter;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.Navigator;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemLongClick;

@EFragment(R.layout.fragment_pull_refresh_listview)
public class MyBuyFavorFragment extends BaseListFragment<SalesNoteFavorite> {

    @Bean
    FavorAdapter adapter;
    @Bean
    SpotDataService spotDataService;

    /**
     * One query object is reused for every page; requestData overwrites its page and type before
     * each request.
     */
    AQueryCorpFavorite query;

    public MyBuyFavorFragment() {
        query = new AQueryCorpFavorite();
    }

    @Override
    protected BaseListAdapter<SalesNoteFavorite> createAdapter() {
        // Returns the injected bean, so the adapter must be set before the base class asks for it.
        return adapter;
    }

    @Override
    protected void requestData() {
        // pageNumber is kept by BaseListFragment, and the query only carries it.
        query.setPage(pageNumber);
        query.setFavoriteType("buy");
        // Results come back through dataService, which the base class owns; the false flag is
        // passed on unchanged.
        spotDataService.queryCorpFavorite(query, dataService,false);
    }

    @Override
    protected List<SalesNoteFavorite> parseResponse(ResponseMsg response) {
        // The return value is turned into text and parsed as a JSON array of SalesNoteFavorite.
        return JSON.parseArray(response.getReturnValue().toString(), SalesNoteFavorite.class);
    }

    @ItemClick(R.id.list_view)
    void onItemClick(SalesNoteFavorite note) {
        if (note != null) {
            // The note is opened by the favorited note's id, not the favorite's own id, with
            // TypeAndShow(1, true).
            Navigator.openSalesNote(getActivity(),note.getSalesNoteID() , new TypeAndShow(1, true));
        }
    }

    @ItemLongClick(R.id.list_view)
    void onItemLongClick(final SalesNoteFavorite note) {
        if (note != null)
            confirmDelete(note);
    }

    private void confirmDelete(final SalesNoteFavorite note) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("删除收藏")
                .setContentText("是否确定删除此条收藏?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The entry is removed from the adapter right after this call, and no
                        // result is checked here.
                        spotDataService.saveCorpFavorite(note.getSalesNoteID(),false);
                        adapter.getData().remove(note);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }
}
