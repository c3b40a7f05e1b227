/*
 * Runs the full buy-posting form: it collects a category, a source area, a settlement period, a
 * transport mode and photos into the inherited publishData, then validates and publishes it.
 * onCreate loads the area tree from the city2.json asset into nested lists and picks default
 * province and city positions before the @AfterViews setup builds the pickers and the photo grid.
 * Category trees and upload results arrive as event-bus events. Row clicks open pickers, selection
 * activities or the photo picker after a camera permission check, and onActivityResult writes the
 * choices into publishData. Chosen photos are scaled, shown in the grid and uploaded, with
 * per-position listeners that update each thumbnail's progress.
 */
package com.dranevel.ui.spot;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.dranevel.R;
import com.dranevel.commons.view.ProcessImageView;
import com.dranevel.entity.eventbus.EventFeedType;
import com.dranevel.entity.eventbus.EventUploadResult;
import com.dranevel.entity.spot.Area;
import com.dranevel.entity.spot.FeedType;
import com.dranevel.entity.spot.Period;
import com.dranevel.ui.spot.adapter.ImageAdapter;
import com.dranevel.ui.spot.presenter.PublishBuyPresenter;
import com.dranevel.ui.spot.presenter.PublishBuyView;
import com.dranevel.ui.spot.service.UploadDataService;
import com.dranevel.utils.AddressDefaults;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.BitmapFileUtils;
import com.dranevel.utils.BitmapUtils;
import com.dranevel.utils.DialogUtils;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.yanzhenjie.nohttp.OnUploadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * publishData, dataService and contentEdit come from PublishBuyFragment; submit overrides that
 * parent's hook.
 */
@EFragment(R.layout.publish_buy_advanced_layout)
public class PublishBuyAdvancedFragment extends PublishBuyFragment implements PublishBuyView, EasyPermissions.PermissionCallbacks {

    /**
     * Set to GONE whenever any picker reports a selection.
     */
    @ViewById(R.id.vMasker)
    View masker;
    @ViewById(R.id.ev_count)
    AppCompatEditText countEdit;
    @ViewById(R.id.ev_price)
    AppCompatEditText priceEdit;
    @ViewById(R.id.tb_transport_type)
    ToggleButton transportToggle;
    @ViewById(R.id.tv_feed_type)
    TextView feedTypeText;
    @ViewById(R.id.tv_count_unit)
    TextView countUnitText;
    @ViewById(R.id.tv_goods_source)
    TextView goodsSourceText;
    @ViewById(R.id.tv_settlement_period)
    TextView settlementPeriodText;
    @ViewById(R.id.recyclerview)
    RecyclerView picRecyclerView;
    @ViewById(R.id.image_thumbnail_ll)
    View thumbnailLayout;
    @ViewById(R.id.tb_alivc_select)
    ToggleButton alivcToggle;

    @Bean
    ImageAdapter picAdapter;
    @Bean
    UploadDataService uploadService;
    OptionsPickerView areaPicker;
    OptionsPickerView feedTypePicker;
    OptionsPickerView periodPicker;
    /**
     * These three lists run in parallel and are indexed by picker column: provinces[i],
     * cities[i][j], districts[i][j][k].
     */
    private ArrayList<Area> provinces = new ArrayList<>();
    private ArrayList<ArrayList<Area>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Area>>> districts = new ArrayList<>();
    private ArrayList<FeedType> feedTypes = new ArrayList<>();
    private ArrayList<ArrayList<FeedType>> feedTypeChilds = new ArrayList<>();
    private ArrayList<Period> periods = new ArrayList<>();
    /**
     * Also used as permission request codes: the code passed to requestCameraPermission comes back
     * unchanged and chooses the picker mode in openPhotoPicker.
     */
    private static final int REQUEST_CODE_PICK_MULTI = 100;
    private static final int REQUEST_CODE_PICK_SINGLE = 101;
    /**
     * Holds the current multi-select choice. It is handed back to the picker so it opens
     * pre-selected, and removeImage shrinks it.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Stays null until an upload result of type 0 arrives; submit sends whatever it holds at that
     * moment.
     */
    private String uploadedPhotoUrl;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * These defaults (second province, first city) stay in place unless loadCityData matches the
     * AddressDefaults province and city.
     */
    private int provinceIndex = 1;
    private int cityIndex = 0;
    private ImageConfig imageConfig;

    private PublishBuyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadCityData runs here, before the @AfterViews initPickers, so the area lists and
        // default indices are filled when the area picker is built.
        dataService.queryProducts(true);
        loadCityData();
        presenter = PublishBuyPresenter.getInstance();
        presenter.attachView(this);
    }

    @AfterViews
    void initPickers() {
        /**
         * 加载省市区选择器
         */
        areaPicker = new OptionsPickerView(getActivity());
        areaPicker.setPicker(provinces, cities, districts, true);
        areaPicker.setTitle("选择城市");
        areaPicker.setCyclic(false, false, true);
        // Preselects the default province and city positions from loadCityData, with the third
        // column at position 1.
        areaPicker.setSelectOptions(provinceIndex, cityIndex, 1);

        areaPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Either value can be a null placeholder from loadCityData, for a province without
                // cities or a city without districts. Its name then becomes an empty string.
                Area city = cities.get(options1).get(options2);
                Area district = districts.get(options1).get(options2).get(options3);
                String cityName = city == null ? "" : city.getName();
                String districtName = district == null ? "" : district.getName();
                // The parts are joined with no separator. The province uses getPickerViewText,
                // while the city and district use getName.
                String areaTx = provinces.get(options1).getPickerViewText()
                        + cityName
                        + districtName;
                goodsSourceText.setText(areaTx);
                masker.setVisibility(View.GONE);
                publishData.setProvince(provinces.get(options1).getName());
                publishData.setCity(cityName);
                publishData.setArea(districtName);
            }
        });

        initPhotoList();
        initPeriodPicker();

    }

    private void initPhotoList() {
        // 设置选择参数
        imageConfig = new ImageConfig();
        imageConfig.mimeType = new String[]{"image/jpeg", "image/png", "image/bmp"};
        // Four vertical columns. UploadProgressListener also uses this manager to find each
        // thumbnail by adapter position.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        picRecyclerView.setLayoutManager(layoutManager);
        picRecyclerView.setAdapter(picAdapter);
    }

    private void initPeriodPicker() {
        List<Period> periodList = new ArrayList<>();
        // Each Period pairs a day count with its label. The count is what reaches setExpiryDate:
        // picking the second row stores 3.
        periodList.add(new Period(0, "现结"));
        periodList.add(new Period(3, "3天以内"));
        periodList.add(new Period(7, "7天以内"));
        periodList.add(new Period(15, "15天以上"));
        periods.addAll(periodList);
        /**
         * 初始化结算日期选择器
         */
        periodPicker = new OptionsPickerView(getActivity());
        // A single column, so the second and third option lists are null.
        periodPicker.setPicker(periods, null, null, true);
        periodPicker.setTitle("请选择结算周期");
        periodPicker.setCyclic(false, false, true);
        periodPicker.setSelectOptions(0, 0, 0);
        periodPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                String periodTx = periods.get(options1).txt;
                settlementPeriodText.setText(periodTx);
                masker.setVisibility(View.GONE);
                publishData.setExpiryDate(periods.get(options1).num);
            }
        });
    }

    /**
     * 加载省市区
     */
    private void loadCityData() {
        String json = null;
        String province = AddressDefaults.province;
        String city = AddressDefaults.city;
        List<String> provinceNames = new ArrayList<>();
        List<String> cityNames = new ArrayList<>();
        InputStream inputStream = null;
        try {
            // 这里填写的assets文件夹下的省市Json数据
            inputStream = getResources().getAssets().open("city2.json");
            // available() is taken as the asset's full length, and the buffer is filled by one
            // read.
            int size = inputStream.available();
            // 这一步是将数据全部读取到字节数组buffer当中
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
                json = new String(buffer, "utf8");
            // Each province Area carries a list of cities, and each city a list of districts.
            List<Area> provinceList = JSON.parseArray(json, Area.class);
            for (Area province1 : provinceList) {
                // 添加省份
                ArrayList<Area> cityList = province1.list;
                provinces.add(province1);
                // 用来存储城市信息
                ArrayList<ArrayList<Area>> districtDataList = new ArrayList<>();
                ArrayList<Area> cityDataList = new ArrayList<>();
                // 存储区域信息
                ArrayList<Area> districtDatas;
                // 遍历“地级市”
                if (cityList != null) {
                    for (Area city1 : cityList) {
                        // 添加城市
                        cityDataList.add(city1);

                        // 添加区县公共地
                        ArrayList<Area> district = city1.list;
                        // A city without districts gets a one-element [null] list, so the third
                        // column still has an entry for it.
                        districtDatas = new ArrayList<>();
                        if (district != null) {
                            for (Area district1 : district) {
                                districtDatas.add(district1);
                            }
                            districtDataList.add(districtDatas);
                        } else {
                            districtDatas.add(null);
                            districtDataList.add(districtDatas);
                        }

                    }
                } else {
                    // A province without cities gets a single null city, so cities[i] is never
                    // empty.
                    cityDataList.add(null);
                }
                cities.add(cityDataList);
                districts.add(districtDataList);
                // districtDataList is already in districts, so this appends a trailing [null]. A
                // province with 2 cities ends with 3 district lists, and one with no cities ends
                // with [[null]], matching its [null] city entry.
                districtDatas = new ArrayList<>();
                districtDatas.add(null);
                districtDataList.add(districtDatas);

            }
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames.add(provinceList.get(i).getName());
            }
            if (provinceNames != null && provinceNames.size() != 0) {
                for (int i = 0; i < provinceNames.size(); i++) {
                    // Matching tests whether the default name contains the province name, so a
                    // longer default string can still match. If several provinces match,
                    // provinceIndex ends at the last one, and cityNames collects all their cities
                    // in order.
                    if (province.contains(provinceNames.get(i))) {
                        provinceIndex = i;
                        for (int j = 0; provinceList.get(i).list != null && j < provinceList.get(i).list.size(); j++) {
                            cityNames.add(provinceList.get(i).list.get(j).getName());
                        }
                    }
                }
            }
            if (cityNames != null && cityNames.size() > 0) {
                for (int i = 0; i < cityNames.size(); i++) {
                    // cityIndex is a position within cityNames, the city names gathered from the
                    // matching province. The last match wins.
                    if (city.contains(cityNames.get(i))) {
                        cityIndex = i;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Delivered through the event bus, which isEventBusEnabled switches on. It fills the category
     * lists from the received tree.
     */
    public void onEvent(EventFeedType treeResult) {
        if (treeResult != null) {
            com.orhanobut.logger.Logger.d(treeResult.feedTypes);
            buildFeedTypePicker(treeResult.feedTypes);
        }
    }

    public void onEvent(EventUploadResult uploadResult) {
        if (uploadResult != null) {
            com.orhanobut.logger.Logger.e(uploadResult.type + "===result===" + uploadResult.result);
            // Only result type 0 is kept, as the photo URL; every other type is logged and
            // ignored.
            switch (uploadResult.type) {
                case 0:
                    uploadedPhotoUrl = StringUtils.valueOf(uploadResult.result);
                    break;
            }
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Appends each parent to feedTypes, and each parent's children (when it has any) to
     * feedTypeChilds, without clearing what is already there.
     */
    protected void buildFeedTypePicker(List<FeedType> trees) {
        for (FeedType feedType : trees) {
            ArrayList<FeedType> cls = feedType.getChilds();
            feedTypes.add(feedType);
            ArrayList<FeedType> list = new ArrayList<>();
            if (cls != null) {
                for (FeedType cl : cls) {
                    list.add(cl);
                }
                feedTypeChilds.add(list);
            }
        }
        /**
         * 初始化类别选择器
         */
        feedTypePicker = new OptionsPickerView(getActivity());
        feedTypePicker.setPicker(feedTypes, feedTypeChilds, null, true);
        feedTypePicker.setTitle("选择类别");
        feedTypePicker.setCyclic(false, false, true);
        // Preselects the second entry in both columns.
        feedTypePicker.setSelectOptions(1, 1, 1);
        feedTypePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                String opt = feedTypes.get(options1).getName()
                        + " - " + feedTypeChilds.get(options1).get(options2).getName();
                feedTypeText.setText(opt);
                masker.setVisibility(View.GONE);
                // Only the child's id is stored; the parent serves as the label.
                publishData.setProductID(feedTypeChilds.get(options1).get(options2).getId());

            }
        });
    }

    @Click({R.id.feed_type_rl, R.id.goods_source_rl, R.id.settlement_period_rl, R.id.transport_type_rl,
            R.id.upload_pic_rl})
    void onFieldClick(View v) {
        switch (v.getId()) {
            case R.id.feed_type_rl:
                AppUtils.hideSoftInput(getBaseActivity());
                // The category screen opens only after a feed type event has filled the lists. Its
                // result comes back under 6611.
                if (feedTypes.size() != 0) {
                    startActivityForResult(new Intent(getContext(), ChoosePickerActivity_.class)
                            .putExtra("typeOptions1Items", feedTypes)
                            .putExtra("typeOptions2Items", feedTypeChilds), 6611);
                }
                break;
            case R.id.goods_source_rl:
                AppUtils.hideSoftInput(getBaseActivity());
                // The chosen address returns under 8711 and is handled in onActivityResult.
                startActivityForResult(new Intent(getContext(), SelectAddressActivity_.class),8711);
                break;
            case R.id.settlement_period_rl:
                AppUtils.hideSoftInput(getBaseActivity());
                periodPicker.show();
                break;
            case R.id.transport_type_rl:
                transportToggle.toggle();
                break;
            case R.id.upload_pic_rl:
                // 100 equals REQUEST_CODE_PICK_MULTI, so the permission flow ends in the
                // multi-select picker.
                requestCameraPermission(100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_MULTI:
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    handleSelectedPhotos(paths, 0);
                    break;

                case REQUEST_CODE_PICK_SINGLE:
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    handleSelectedPhotos(path, 1);
                    break;
                // The chosen category's name, id and unit come back as extras. chooseId reads -1
                // when it is absent.
                case 6611:
                    String countUnit = data.getStringExtra("chooseName");
                    int id = data.getIntExtra("chooseId", -1);
                    String unit = data.getStringExtra("chooseUnit");
                    Log.i("CHOOSE_PIC", "onActivityResult: " + countUnit + "  " + id);
                    // The category's unit becomes the label beside the quantity field.
                    countUnitText.setText(unit);
                    feedTypeText.setText(countUnit);
                    publishData.setProductID(id);
                    break;
                case 8711:
                    String province = data.getStringExtra("province");
                    String city = data.getStringExtra("city");
                    String district = data.getStringExtra("district");
                    // The three names are shown joined with no separator and stored separately in
                    // publishData.
                    goodsSourceText.setText(province + city + district);
                    publishData.setProvince(province);
                    publishData.setCity(city);
                    publishData.setArea(district);
                    break;
            }
        }
    }

    @Override
    protected void submit() {
        // An empty errStr means the form is valid. The checks run in order (content, category,
        // location, count present, count range), and the first failure sets the message.
        String errStr = "";
        String count = countEdit.getText().toString();
        //验证表单和提交逻辑在此编写
        if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
            errStr = contentEdit.getHint().toString();
        } else if (publishData.getProductID() == null) {
            errStr = "请先选择类别后再发布";
        } else if (StringUtils.isEmpty(publishData.getProvince())) {
            errStr = "请先选择所在地后再发布";
        } else if (StringUtils.isEmpty(countEdit.getText())) {
            errStr = countEdit.getHint().toString();
        } else if (Long.parseLong(count) == 0 || Long.parseLong(count) >= 100000) {
            errStr = "数量必须大于0，且小于6位数";
        } else {
            publishData.setApplyLive(alivcToggle.isChecked());
            publishData.setType("buy");
            publishData.setModel("full");

            publishData.setConText(contentEdit.getText().toString().trim());
            publishData.setQuantity(StringUtils.parseNumber(countEdit.getText()));
            publishData.setPrice(StringUtils.parseNumber(priceEdit.getText()));
            publishData.setPhoto(uploadedPhotoUrl);

            // Transport is sent as the toggle's on or off label text; the concatenation with ""
            // turns the CharSequence into a String.
            publishData.setTransport(transportToggle.isChecked() ? "" + transportToggle.getTextOn() :
                    "" + transportToggle.getTextOff());
            dataService.publishConvenientAlt(publishData);
        }
        // A toast appears only when a check failed.
        if (!StringUtils.isEmpty(errStr)) ToastUtils.show(errStr);
    }

    /**
     * 权限执行完后，回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> deniedPerms) {
        // The request code given to requestCameraPermission is passed straight through, so it
        // still decides the picker mode.
        openPhotoPicker(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
        // The confirm button opens this app's settings page; the cancel button has no listener.
        DialogUtils.createConfirmDialog(getActivity(), "没有权限, 你需要去设置中开启相机权限.", "去设置", "取消", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.openAppSettings(getActivity(), getActivity().getPackageName());
            }
        }, null).show();
    }

    public void requestCameraPermission(int requestCode) {
        // When the permission is already held, the picker opens at once and no permission callback
        // runs.
        if(EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            openPhotoPicker(requestCode);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message),
                    requestCode, Manifest.permission.CAMERA);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Always reports that no rationale needs to be shown for any permission.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 调用系统相册选择
     */
    private void openPhotoPicker(int requestCode) {
        // Request codes other than the two pick codes do nothing.
        switch (requestCode) {
            case REQUEST_CODE_PICK_MULTI:
                // 多选
                PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(4);
                // Passing the current selection lets the picker reopen with those images already
                // ticked, up to 4 in total.
                intent.setSelectedPaths(selectedPaths);
                intent.setImageConfig(imageConfig);
                startActivityForResult(intent, REQUEST_CODE_PICK_MULTI);
                break;
            case REQUEST_CODE_PICK_SINGLE:
                PhotoPickerIntent videoIntent = new PhotoPickerIntent(getActivity());
                videoIntent.setSelectModel(SelectModel.SINGLE);
                // 是否显示拍照
                videoIntent.setShowCarema(true);
                // Single mode also allows videos, limited to one item.
                videoIntent.setPickVideo(true);
                videoIntent.setMaxTotal(1);
                startActivityForResult(videoIntent, REQUEST_CODE_PICK_SINGLE);
                break;
        }

    }

    private void handleSelectedPhotos(ArrayList<String> paths, int type) {
        com.orhanobut.logger.Logger.e("==paths===" + com.alibaba.fastjson.JSON.toJSONString(paths));
        if (null == paths || paths.isEmpty()) {
            return;
        }

        // Both arrays follow selection order, so listener i reports progress for the thumbnail at
        // adapter position i.
        File[] imageFiles = new File[paths.size()];
        UploadProgressListener[] listener = new UploadProgressListener[paths.size()];

        for (int i = 0; i < paths.size(); i++) {
            imageFiles[i] = new File(paths.get(i));
            listener[i] = new UploadProgressListener(i);
            String path = imageFiles[i].getPath();
            // Each image is decoded and scaled against 640 by 960, then saved. If saving returns
            // an empty path, the original file is uploaded instead.
            Bitmap bitmap = BitmapUtils.scale(BitmapUtils.decodeFile(imageFiles[i].getPath()), 640f, 960f);
            String newPath = BitmapFileUtils.saveBitmap(getActivity(), bitmap);
            if (!newPath.equals("")) {
                imageFiles[i] = new File(newPath);
            } else {
                imageFiles[i] = new File(path);
            }
        }

        switch (type) {
            case 0:
                // The grid shows the original paths, while the upload sends the scaled copies.
                // Type 0 is the only case that updates the grid and uploads.
                picAdapter.setData(paths, "buy", false);
                // The whole selection is replaced, because the picker started from the previous
                // one and returns the complete new set.
                selectedPaths.clear();
                selectedPaths.addAll(paths);
                thumbnailLayout.setVisibility(View.VISIBLE);
                uploadService.checkSessionThenUpload(UploadDataService.TYPE_UPLOAD_FIRST, imageFiles, listener, true);
                break;
        }
    }


    @Override
    public void removeImage(int postion) {
        // The path at the given adapter position is removed from selectedPaths (first equal
        // entry), and the grid is rebuilt from what remains.
        if (picAdapter.getPath(postion) != null) {
            String path = picAdapter.getPath(postion);
            selectedPaths.remove(path);
            picAdapter.setData(selectedPaths, "buy", true);
            if (null != selectedPaths && selectedPaths.size() > 0) {
                thumbnailLayout.setVisibility(View.VISIBLE);
            } else {
                // The thumbnail area hides once the last image is removed.
                thumbnailLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the UI thread, so upload callbacks can set view progress. A null view or a view of
     * any other type is ignored.
     */
    @UiThread
    void updateProgress(View iV, int progress) {
        if (iV instanceof ProcessImageView) {
            ProcessImageView img = (ProcessImageView) iV;
            img.setProgress(progress);
        }
    }

    public class UploadProgressListener implements OnUploadListener {
        /**
         * The file's position in the upload batch, which is also its adapter position.
         */
        private int index;

        public UploadProgressListener(int index) {
            this.index = index;
        }

        @Override
        public void onStart(int what) {
            com.orhanobut.logger.Logger.e(what + "===onStart=====" + index);
        }

        @Override
        public void onCancel(int what) {
            com.orhanobut.logger.Logger.e(what + "===onCancel=====" + index);
        }

        @Override
        public void onProgress(int what, int progress) {
            com.orhanobut.logger.Logger.e("%s ===onProgress===== %s", index, progress);
            View iV = null;
            if (index != -1) {
                // findViewByPosition gives null when that item is not laid out. iV then stays null
                // and the progress update does nothing.
                View item = layoutManager.findViewByPosition(index);
                if (item != null) {
                    iV = item.findViewById(R.id.processIv);
                }
            }
            updateProgress(iV, progress);
        }

        @Override
        public void onFinish(int what) {
            com.orhanobut.logger.Logger.e(what + "===onFinish=====" + index);
        }

        @Override
        public void onError(int what, Exception exception) {
            com.orhanobut.logger.Logger.e(what + "===onError=====" + index);
        }
    }
}
