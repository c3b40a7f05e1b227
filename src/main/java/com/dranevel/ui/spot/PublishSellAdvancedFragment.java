/*
 * Extends the sell publishing screen into a full listing with count, price, product category,
 * origin location and a live toggle. onCreate loads a province, city and district tree from the
 * city2.json asset into three nested lists that the area picker reads. The category and origin
 * rows open separate chooser activities, and onActivityResult writes what they return into
 * publishData. publish checks the inputs in a fixed order and shows the first problem as a toast;
 * if all checks pass, it fills publishData and sends it through spotService.
 */
package com.dranevel.ui.spot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.dranevel.R;
import com.dranevel.entity.spot.Area;
import com.dranevel.entity.spot.FeedType;
import com.dranevel.utils.AddressDefaults;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.publish_sell_advanced_layout)
public class PublishSellAdvancedFragment extends PublishSellFragment {

    @ViewById(R.id.vMasker)
    View maskView;

    @ViewById(R.id.ev_count)
    AppCompatEditText countEdit;

    @ViewById(R.id.tv_count_unit)
    TextView unitText;

    @ViewById(R.id.ev_price)
    AppCompatEditText priceEdit;

    @ViewById(R.id.tv_feed_type)
    TextView feedTypeText;

    @ViewById(R.id.tv_goods_source)
    TextView goodsSourceText;

    @ViewById(R.id.tb_alivc_select)
    ToggleButton applyLiveToggle;

    /**
     * Built after the views exist, from the lists loaded in onCreate; its listener writes the
     * chosen place into the origin text and into publishData.
     */
    OptionsPickerView areaPicker;
    /**
     * Created in onFeedTypesReceived from the category lists; its listener stores the chosen
     * child's id as the product id.
     */
    OptionsPickerView feedTypePicker;

    /**
     * 省份
     */
    private ArrayList<Area> areaOptions = new ArrayList<>();

    /**
     * 城市
     */
    private ArrayList<ArrayList<Area>> cityOptions = new ArrayList<>();

    /**
     * 县/区
     */
    private ArrayList<ArrayList<ArrayList<Area>>> districtOptions = new ArrayList<>();

    /**
     * Top-level categories. feedTypeChildOptions gets one child list for each parent whose
     * children are non-null, so a parent without children adds no entry there.
     */
    private ArrayList<FeedType> feedTypeOptions = new ArrayList<>();
    private ArrayList<ArrayList<FeedType>> feedTypeChildOptions = new ArrayList<>();

    /**
     * Default preselection for the area picker. loadAreaData replaces it with the index of the
     * last province whose name is found in AddressDefaults.province, or leaves 1 when none
     * matches.
     */
    private int selectedAreaIndex = 1;
    /**
     * Default for the city column, set the same way from AddressDefaults.city; it stays 0 when no
     * city matches.
     */
    private int selectedCityIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spotService.queryProducts(true);
        // Runs here, before the views exist, so the lists are already filled when initAreaPicker
        // runs after view injection.
        loadAreaData();
    }

    @AfterViews
    void initAreaPicker() {
        areaPicker = new OptionsPickerView<>(getActivity());
        // The three lists are passed as linked columns, so cityOptions.get(i) and
        // districtOptions.get(i).get(j) must line up with province i and city j.
        areaPicker.setPicker(areaOptions, cityOptions, districtOptions, true);
        areaPicker.setTitle("选择城市");
        areaPicker.setCyclic(false, false, true);
        // Opens on the province and city chosen in loadAreaData, with the third column at index 1.
        areaPicker.setSelectOptions(selectedAreaIndex, selectedCityIndex, 1);
        areaPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // A province with no cities has a single null city and a single null district, so
                // these lookups yield null and the names fall back to empty strings. Picking such
                // a province therefore stores its name with an empty city and area.
                Area city = cityOptions.get(options1).get(options2);
                Area district = districtOptions.get(options1).get(options2).get(options3);
                String cityName = city == null ? "" : city.getName();
                String districtName = district == null ? "" : district.getName();
                String str = areaOptions.get(options1).getPickerViewText() +
                        cityName +
                        districtName;

                goodsSourceText.setText(str);

                // Hides the mask overlay once a place has been picked.
                maskView.setVisibility(View.GONE);

                publishData.setProvince(areaOptions.get(options1).getName());
                publishData.setCity(cityName);
                publishData.setArea(districtName);
            }
        });
    }

    private void loadAreaData() {
        // Both defaults are matched by substring: a province or city counts as selected when its
        // name appears anywhere inside these strings.
        String jsonDistrict = AddressDefaults.province;
        String jsonCity = AddressDefaults.city;

        ArrayList<String> d1Items = new ArrayList<>();
        ArrayList<String> d2Items = new ArrayList<>();

        String json;
        InputStream is = null;
        try {
            is = getResources().getAssets().open("city2.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            json = new String(buffer, "utf8");

            List<Area> areaList = JSON.parseArray(json, Area.class);

            // Adds one entry per province to all three lists so their indexes stay aligned. A city
            // without districts gets a list holding a single null, and a province without cities
            // gets a single null city.
            for (Area d1 : areaList) {
                ArrayList<Area> d2 = d1.list;

                areaOptions.add(d1);
                ArrayList<ArrayList<Area>> d3ListOfD2 = new ArrayList<>();
                ArrayList<Area> d2List = new ArrayList<>();
                if (d2 != null) {
                    for (Area d22 : d2) {
                        d2List.add(d22);

                        ArrayList<Area> d3 = d22.list;
                        ArrayList<Area> d3List = new ArrayList<>();
                        if (d3 != null) {
                            for (Area d33 : d3) {
                                d3List.add(d33);
                            }

                            d3ListOfD2.add(d3List);
                        } else {
                            d3List.add(null);
                            d3ListOfD2.add(d3List);
                        }
                    }
                } else {
                    d2List.add(null);
                }
                cityOptions.add(d2List);

                districtOptions.add(d3ListOfD2);

                // This list was already added to districtOptions, so each province ends with one
                // more district column holding a single null. A province with no cities thus gets
                // [[null]].
                ArrayList<Area> d3List = new ArrayList<>();
                d3List.add(null);
                d3ListOfD2.add(d3List);
            }

            for (int i = 0; i < areaList.size(); i++) {
                d1Items.add(areaList.get(i).getName());
            }

            if (d1Items != null && d1Items.size() != 0) {
                for (int i = 0; i < d1Items.size(); i++) {
                    // There is no break, so the last province whose name is found in the default
                    // wins, and d2Items collects the cities of every matching province.
                    if (jsonDistrict.contains(d1Items.get(i))) {
                        selectedAreaIndex = i;

                        for (int j = 0; areaList.get(i).list != null && j < areaList.get(i).list.size(); j++) {
                            d2Items.add(areaList.get(i).list.get(j).getName());
                        }
                    }
                }
            }

            if (d2Items != null && d2Items.size() > 0) {
                for (int k = 0; k < d2Items.size(); k++) {
                    // Likewise, the last matching city name sets the index; with no match,
                    // selectedCityIndex stays 0.
                    if (jsonCity.contains(d2Items.get(k))) {
                        selectedCityIndex = k;
                    }
                }
            }
        } catch (IOException e) {
            // On a read failure the trace is printed, and the lists keep whatever was added so
            // far, possibly nothing.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onFeedTypesReceived(List<FeedType> chapters) {
        // Each call appends to the existing lists, so repeated calls add the categories again and
        // rebuild the picker over the larger lists.
        for (FeedType tree : chapters) {
            ArrayList<FeedType> childs = tree.getChilds();

            feedTypeOptions.add(tree);
            ArrayList<FeedType> d2List = new ArrayList<>();
            if (childs != null) {
                for (FeedType d22 : childs) {
                    d2List.add(d22);
                }
                feedTypeChildOptions.add(d2List);
            }
        }

        feedTypePicker = new OptionsPickerView<>(getActivity());
        feedTypePicker.setPicker(feedTypeOptions, feedTypeChildOptions, null, true);
        feedTypePicker.setTitle("选择类别");
        feedTypePicker.setCyclic(false, false, true);
        feedTypePicker.setSelectOptions(1, 1, 1);
        feedTypePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Shows the text as "parent - child" and takes the product id from the chosen
                // child, not the parent.
                String str = feedTypeOptions.get(options1).getName() +
                        " - " + feedTypeChildOptions.get(options1).get(options2).getName();

                feedTypeText.setText(str);

                maskView.setVisibility(View.GONE);

                publishData.setProductID(feedTypeChildOptions.get(options1).get(options2).getId());
            }
        });
    }

    @Click({R.id.feed_type_rl, R.id.goods_source_rl})
    void onRowClick(View v) {
        switch (v.getId()) {
            case R.id.feed_type_rl:
                AppUtils.hideSoftInput(getBaseActivity());

                // The category chooser opens only once categories have arrived. Its result comes
                // back under request code 6611, which onActivityResult matches.
                if (feedTypeOptions.size() != 0) {
                    startActivityForResult(new Intent(getContext(), ChoosePickerActivity_.class)
                            .putExtra("typeOptions1Items", feedTypeOptions)
                            .putExtra("typeOptions2Items", feedTypeChildOptions), 6611);
                }
                break;
            case R.id.goods_source_rl:
                AppUtils.hideSoftInput(getBaseActivity());

                // Opens the location chooser, whose result comes back under request code 8711.
                startActivityForResult(new Intent(getContext(), SelectAddressActivity_.class), 8711);
                break;
        }
    }

    @Override
    protected void publish() {
        String tip = "";

        String text = countEdit.getText().toString();

        // Checks run in this order and only the first failure is reported: photo, description,
        // count, count range, price, category, origin.
        if (StringUtils.isEmpty(photoUrl)) {
            tip = "请先上传图片后再发布";
        } else if (StringUtils.isEmpty(contentEditText.getText().toString().trim())) {
            tip = contentEditText.getHint().toString();
        } else if (StringUtils.isEmpty(countEdit.getText())) {
            tip = countEdit.getHint().toString();
        } else if ((Long.parseLong(text) == 0 || Long.parseLong(text) >= 10000 * 10)) {
            tip = "数量必须大于0，且小于6位数";
        } else if (StringUtils.isEmpty(priceEdit.getText())) {
            tip = priceEdit.getHint().toString();
        } else if (publishData.getProductID() == null) {
            tip = "请先选择类别后再发布";
        } else if (StringUtils.isEmpty(publishData.getProvince())) {
            tip = "请先选择货源所在地";
        } else {
            // Only when every check passes are the live flag, type, model, content, media, count
            // and price set and the request sent.
            publishData.setApplyLive(applyLiveToggle.isChecked());

            publishData.setType("sell");
            publishData.setModel("full");

            publishData.setConText(contentEditText.getText().toString().trim());
            publishData.setPhoto(photoUrl);
            publishData.setVideo(videoUrl);

            // Count and price are converted from the field text by StringUtils.parseNumber.
            publishData.setQuantity(StringUtils.parseNumber((Object) countEdit.getText()));
            publishData.setPrice(StringUtils.parseNumber((Object) priceEdit.getText()));

            spotService.publishConvenientAlt(publishData);
        }

        if (!StringUtils.isEmpty(tip)) {
            ToastUtils.show(tip);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, which leaves earlier selections in place.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 6611) {
                String chooseName = data.getStringExtra("chooseName");
                // A missing chooseId becomes -1.
                int chooseId = data.getIntExtra("chooseId", -1);
                String chooseUnit = data.getStringExtra("chooseUnit");

                Log.i("CHOOSE_PIC", "onActivityResult: " + chooseName + "  " + chooseId);

                // The chooser also supplies the unit shown next to the count.
                unitText.setText(chooseUnit);
                feedTypeText.setText(chooseName);

                publishData.setProductID(chooseId);

            } else if (requestCode == 8711) {

                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                String district = data.getStringExtra("district");

                // Shows the three parts joined without separators and stores each one in
                // publishData, replacing any earlier picker selection.
                goodsSourceText.setText(province + city + district);

                publishData.setProvince(province);
                publishData.setCity(city);
                publishData.setArea(district);
            }
        }
    }
}
