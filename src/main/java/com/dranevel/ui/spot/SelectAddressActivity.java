/*
 * Lets the user pick a province, city and district from a three-tab selector fed by a bundled JSON
 * asset, or take a stored default address instead, and returns the chosen names to the caller as
 * an activity result. initViews runs the setup in order: it shows the default, parses the asset
 * into provinceList, hands that list to the selector, then wires the default-address click. The
 * item listener drills down by replacing cityList and districtList with the children of the tapped
 * entry. The tab listener redisplays whichever stored list belongs to the tab. Both exit paths put
 * the same three extras and finish with RESULT_OK.
 */
package com.dranevel.ui.spot;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.entity.spot.AreaBean;
import com.dranevel.utils.AddressDefaults;
import com.mic.adressselectorlib.AddressSelector;
import com.mic.adressselectorlib.City;
import com.mic.adressselectorlib.OnItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.select_address_activity)
public class SelectAddressActivity extends BaseActivity {

    @ViewById(R.id.as_select_address)
    AddressSelector addressSelector;
    @ViewById(R.id.tv_loacal_address)
    TextView localAddressView;

    /**
     * Province entries parsed from the asset; cityList and districtList hold the children of the
     * most recently tapped province and city.
     */
    private ArrayList<AreaBean> provinceList = new ArrayList<>();
    private ArrayList<AreaBean> cityList = new ArrayList<>();
    private ArrayList<AreaBean> districtList = new ArrayList<>();
    private String selectedProvince = "";
    private String selectedCity = "";
    private String defaultProvince = "";
    private String defaultCity = "";
    private String defaultDistrict = "";

    /**
     * loadAreas must run before setupSelector, because setCities is handed provinceList at that
     * moment.
     */
    @AfterViews
    void initViews() {
        setTitleRes(R.string.select_address);
        showDefaultAddress();
        loadAreas();
        setupSelector();
        setupDefaultAddressClick();
    }

    private void setupDefaultAddressClick() {
        localAddressView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the default address rather than a selection, using the same extra keys
                // as the tab 2 path so the caller reads both alike.
                Intent intent = new Intent();
                intent.putExtra("province", defaultProvince);
                intent.putExtra("city", defaultCity);
                intent.putExtra("district", defaultDistrict);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void showDefaultAddress() {
        defaultProvince = AddressDefaults.province;
        defaultCity = AddressDefaults.city;
        defaultDistrict = AddressDefaults.district;
        // The three parts are joined with no separator, so province A, city B and district C show
        // as ABC.
        localAddressView.setText(defaultProvince + defaultCity + defaultDistrict);
    }

    private void loadAreas() {
        InputStream in = null;
        try {
            in = getResources().getAssets().open("city2.json");
            // 获取文件的字节数
            int lenght = in.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            in.read(buffer);
            String json = new String(buffer, "utf8");
            // 将json数据解析成地址bean
            List<AreaBean> list = JSON.parseArray(json, AreaBean.class);
            for (AreaBean bean : list) {
                provinceList.add(bean);
            }
        } catch (IOException e) {
            // A failed read is only logged; provinceList then stays empty and the selector opens
            // with no provinces.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setupSelector() {
        // The three tabs map to province, city and district, which is the order the tabIndex
        // values 0 to 2 follow in both listeners.
        addressSelector.setTabAmount(3);
        addressSelector.setCities(provinceList);
        addressSelector.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AddressSelector selector, City city, int tabIndex, int itemIndex) {
                switch (tabIndex) {
                    case 0:
                        selectedProvince = city.getCityName();
                        // itemIndex points into the list now shown, which on tab 0 is
                        // provinceList; tapping the third province makes cityList that province's
                        // getList result.
                        cityList = provinceList.get(itemIndex).getList();
                        addressSelector.setCities(cityList);
                        break;
                    case 1:
                        selectedCity = city.getCityName();
                        // The same step one level down: itemIndex now points into the cityList set
                        // by the last province tap.
                        districtList = cityList.get(itemIndex).getList();
                        addressSelector.setCities(districtList);
                        break;
                    case 2:
                        // A district tap ends the flow; the district name comes from the tapped
                        // item, while province and city come from the earlier taps.
                        Intent intent = new Intent();
                        intent.putExtra("province", selectedProvince);
                        intent.putExtra("city", selectedCity);
                        intent.putExtra("district", city.getCityName());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }

        });
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {

            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Revisiting a tab only redisplays its stored list; it clears no later choice, so
                // cityList and districtList keep what the last taps set.
                switch (tab.getIndex()) {
                    case 0:
                        addressSelector.setCities(provinceList);
                        break;
                    case 1:
                        addressSelector.setCities(cityList);
                        break;
                    case 2:
                        addressSelector.setCities(districtList);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_market;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }
}
