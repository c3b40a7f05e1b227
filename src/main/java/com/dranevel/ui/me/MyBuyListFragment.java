/*
 * Lists the user's purchase notes for one status, chosen by the BUNDLE_KEY_STATUS argument, page
 * by page inside BaseListFragment. requestData sends type "buy" with the status and page, and
 * parseResponse turns the reply into SalesNote objects. A tap opens a note. On status 1, a long
 * press asks whether to move the note to completed, then calls deleteMySalesNote and drops the
 * note from the adapter. A full-screen guide dialog appears the first time, and appears again
 * after recreation if it was open when state was saved.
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
import com.dranevel.entity.api.args.ADeleteMySalesNote;
import com.dranevel.entity.api.args.AQueryMySalesNote;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.me.adapter.MyBuyListAdapter;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.Navigator;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemLongClick;

@EFragment(R.layout.fragment_pull_refresh_listview)
public class MyBuyListFragment extends BaseListFragment<SalesNote> {

    @Bean
    MyBuyListAdapter adapter;
    @Bean
    SpotDataService spotDataService;

    /**
     * Filled from the arguments before this class's onCreate; it stays 0 when the key is absent.
     */
    @FragmentArg("BUNDLE_KEY_STATUS")
    int status;

    AQueryMySalesNote query;
    /**
     * Kept so its showing state can be saved and so onDestroy can dismiss it.
     */
    private Dialog guideDialog;

    public MyBuyListFragment() {
        query = new AQueryMySalesNote();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the adapter a reference back to this fragment; the subclass injects the adapter
        // before this onCreate runs.
        adapter.setFragment(this);
        // The flag is recorded before showing, so the guide appears once and later creations skip
        // this branch.
        if (!GuidePrefs.isShown("MyBuyGuide")) {
            GuidePrefs.markShown("MyBuyGuide");
            showGuideDialog();
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("guide_dialog_showing")) {
            showGuideDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves false if the dialog was never built or was closed by a tap.
        outState.putBoolean("guide_dialog_showing", guideDialog != null && guideDialog.isShowing());
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog window does not outlive the fragment.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected BaseListAdapter<SalesNote> createAdapter() {
        return adapter;
    }

    @Override
    protected void requestData() {
        query.setPage(pageNumber);
        query.setType("buy");
        // The status from the arguments filters the notes, and the same query object is reused for
        // each page.
        query.setStatus(status);
        spotDataService.queryMySalesNote(query, dataService,false);
    }

    @Override
    protected void loadData(boolean isPullLoading) {
        // State type 2 is set only for pull loading, before the base class starts the load.
        if (isPullLoading)
            this.stateLayout.setStateType(2);

        super.loadData(isPullLoading);
    }

    @Override
    protected List<SalesNote> parseResponse(ResponseMsg response) {
        return JSON.parseArray(response.getReturnValue().toString(), SalesNote.class);
    }

    @ItemClick(R.id.list_view)
    void onItemClick(SalesNote note) {
        if (note != null) {
            // The note is opened with TypeAndShow(1, false), unlike the favorites list.
            Navigator.openSalesNote(getActivity(),note.getId() , new TypeAndShow(1, false));
        }
    }

    @ItemLongClick(R.id.list_view)
    void onItemLongClick(final SalesNote note) {
        // A long press does nothing unless status is 1.
        if (status == 1 && note != null)
            confirmComplete(note);
    }

    private void confirmComplete(final SalesNote note) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("移至已完成")
                .setContentText("确认该采购已完成吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The values -1 and "buy" are passed unchanged, and the note is removed
                        // locally right after with no result checked here.
                        spotDataService.deleteMySalesNote(new ADeleteMySalesNote(note.getId(), -1, "buy"));
                        adapter.getData().remove(note);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }

    private void showGuideDialog() {
        guideDialog = new Dialog(getActivity(), R.style.ShareDialog);
        guideDialog.setContentView(R.layout.mybuy_guide_dialog);
        Window window = guideDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and height with top gravity make the guide cover the screen.
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);
        bindGuideDismiss(guideDialog);
        guideDialog.show();
    }

    private void bindGuideDismiss(final Dialog guideDialog) {
        RelativeLayout guideLayout = (RelativeLayout) guideDialog.findViewById(R.id.rl_mysell_guide);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the guide's root layout closes it; the captured parameter is used
                // here, not the field.
                guideDialog.dismiss();
            }
        });
    }
}
