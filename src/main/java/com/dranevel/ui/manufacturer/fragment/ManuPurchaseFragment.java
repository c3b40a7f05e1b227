/*
 * Shows the photos of one purchase record for a corpId and productId pair. onCreate registers on
 * EventBus and sends a single request through dataService. The reply arrives as EventManuPurchase,
 * whose photo string is split on commas and handed to ManuPhotoAdapter. There is no paging: the
 * load-more callback does nothing, and the adapter is created once in setupViews from photoList
 * and photos.
 */
package com.dranevel.ui.manufacturer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.eventbus.EventManuPurchase;
import com.dranevel.ui.manufacturer.adapter.ManuPhotoAdapter;
import com.dranevel.ui.manufacturer.service.ManuDataService;
import com.dranevel.ui.marketdetail.xrecycle.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 求购单含有图片界面
 */
@EFragment(R.layout.manu_purchase_fragment)
public class ManuPurchaseFragment extends BaseFragment {
    @ViewById(R.id.list_item_recycler)
    XRecyclerView recyclerView;
    @Bean
    ManuDataService dataService;
    @FragmentArg("BUNDLE_KEY_ID")
    int corpId;
    @FragmentArg("BUNDLE_KEY_PRODUCTID")
    int productId;
    LinearLayoutManager layoutManager;
    ManuPhotoAdapter adapter;

    private ASalesNoteCorpLink request = new ASalesNoteCorpLink();
    /**
     * Starts empty so the adapter can be built before any reply arrives. onEvent replaces it with
     * the split result.
     */
    private String[] photos = new String[0];
    /**
     * Grows across events because each reply is appended. Two replies each holding "a,b" give a
     * list of four entries.
     */
    private List<String> photoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        loadFirstPage();
    }

    // 首次加载的字段
    private void loadFirstPage() {
        request.setCorpID(corpId);
        request.setProductID(productId);
        // Unlike the paged lists, no page number is set; the request carries only the two ids.
        dataService.loadPurchase(request, false);
    }


    @AfterViews
    void setupViews() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        InsetDivider divider =
                new InsetDivider.Builder(getActivity())
                        .orientation(LinearLayoutManager.VERTICAL)
                        .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .color(getResources().getColor(R.color.gray_line_color))
                        .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset),
                                getResources().getDimensionPixelSize(R.dimen.divider_inset))
                        .overlay(true).build();
        recyclerView.addItemDecoration(divider);// 添加分割线
        recyclerView.setPullRefreshEnabled(false);//设置下拉刷新不可用
        recyclerView.setLoadingMoreProgressStyle(XRecyclerView.SYS_PROGRESS);
        // Receives whatever photos arrived before the views were built, so an early reply is not
        // lost.
        adapter = new ManuPhotoAdapter(getActivity(), photoList, photos);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void onEvent(EventManuPurchase event) {
        if (event != null) {
            String photo = event.data.getPhoto();
            // An empty string leaves both fields unchanged, but setPhotos is still called with the
            // current values. A value of "x.jpg,y.jpg" adds two entries.
            if (photo.length() > 0) {
                photos = photo.split(",");
                for (int i = 0; i < photos.length; i++) {
                    photoList.add(photos[i]);
                }
            }
            if (adapter != null) adapter.setPhotos(photoList, photos);
        }
    }

    /**
     * Pairs with the register call in onCreate, so a finished page gets no more events.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
