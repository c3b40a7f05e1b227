/*
 * Lists the user's sell-side favorites page by page, and lets the user open one or remove one.
 * requestData fills a shared AQueryCorpFavorite with the current page and the "sell" type, then
 * sends it through SpotDataService along with the inherited dataService. parseResponse turns the
 * reply into rows for favorAdapter, which createAdapter hands to the base list. A tap opens the
 * sales note; a long press asks for confirmation before dropping the favorite both remotely and
 * from the adapter. The beans must be assigned before onCreate runs, which MySellFavorFragment_
 * does.
 */
package com.dranevel.ui.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.app.prefs.GuidePrefs;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQueryCorpFavorite;
import com.dranevel.entity.api.returned.SalesNoteFavorite;
import com.dranevel.entity.eventbus.EventDeleteOperation;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.me.adapter.FavorAdapter;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemLongClick;

/**
 * 我的卖货收藏
 */
@EFragment(R.layout.fragment_pull_refresh_listview)
public class MySellFavorFragment extends BaseListFragment<SalesNoteFavorite> {

    @Bean
    FavorAdapter favorAdapter;
    @Bean
    SpotDataService spotDataService;// 现货

    /**
     * A single query object is reused for every page; requestData overwrites its page and type
     * before each request.
     */
    AQueryCorpFavorite query = new AQueryCorpFavorite();

    private Dialog guideDialog;
    private List<SalesNoteFavorite> favorites = new ArrayList<>();
    private SalesNoteFavorite selectedFavor= new SalesNoteFavorite();
    @Override
    protected BaseListAdapter<SalesNoteFavorite> createAdapter() {
        return favorAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The guide check runs after super.onCreate so that getActivity is available for the
        // dialog; the key is marked before the dialog opens.
        super.onCreate(savedInstanceState);
        // 引导只在第一次进入时显示
        if (!GuidePrefs.isShown("MyFavorGuide")) {
            GuidePrefs.markShown("MyFavorGuide");
            showGuideDialog();
        }

    }

    @Override
    protected void requestData() {
        query.setPage(pageNumber);
        query.setFavoriteType("sell");
        spotDataService.queryCorpFavorite(query, dataService, false);
    }

    @Override
    protected List<SalesNoteFavorite> parseResponse(ResponseMsg response) {
        // The return value is rendered with toString and parsed by fastjson as a JSON array of
        // SalesNoteFavorite, so it must be non-null here.
        return JSON.parseArray(response.getReturnValue().toString(), SalesNoteFavorite.class);
    }

    public void onEvent(EventDeleteOperation delete) {
        if (delete.mFlag) {
            ToastUtils.show("event");
        }

    }

    @ItemClick(R.id.list_view)
    void onFavorClick(SalesNoteFavorite salesNoteFavorite) {

        // Null items are ignored; otherwise the note is opened by its sales note ID with
        // TypeAndShow(0, true), where MySellListFragment passes false as the second value.
        if(salesNoteFavorite != null) {
            Navigator.openSalesNote(getActivity(), salesNoteFavorite.getSalesNoteID(), new TypeAndShow(0, true));
        }
    }
    @ItemLongClick(R.id.list_view)
    void onFavorLongClick(SalesNoteFavorite salesNoteFavorite) {
        if (salesNoteFavorite != null)
            confirmDelete(salesNoteFavorite);
    }
    //取消收藏
    private void confirmDelete(final SalesNoteFavorite favorite) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("删除收藏")
                .setContentText("是否确定删除此条收藏?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // On confirm, the dialog closes and false is passed as the save flag for
                        // this note's ID, which is narrowed with intValue and so must be non-null;
                        // no result of saveCorpFavorite is checked before the row is removed.
                        sweetAlertDialog.dismiss();
                        boolean isSave = false;
                        spotDataService.saveCorpFavorite(favorite.getSalesNoteID().intValue(), isSave);
                        // List.remove(Object) drops the first element equal to the pressed
                        // favorite, then notifyDataSetChanged redraws the list.
                        favorAdapter.getData().remove(favorite);
                        favorAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    private void showGuideDialog() {
        // The guide fills the whole window, with width and height MATCH_PARENT and top gravity;
        // setAttributes is what applies the edited params to the window.
        guideDialog= new Dialog(getActivity(), R.style.ShareDialog);
        guideDialog.setContentView(R.layout.myfavor_guide_dialog);
        //获得dialog的window窗口
        Window window = guideDialog.getWindow();
        //设置dialog全屏并在屏幕顶部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.TOP);

        window.setAttributes(lp);
        bindGuideDismiss(guideDialog);
        guideDialog.show();
    }
    private void bindGuideDismiss(final Dialog guideDialog) {

        // The dialog layout must contain rl_mysell_guide, since the cast view is used without a
        // null check; a tap anywhere on it closes the guide.
        RelativeLayout rl_guide = (RelativeLayout) guideDialog.findViewById(R.id.rl_mysell_guide);
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });

    }

}
