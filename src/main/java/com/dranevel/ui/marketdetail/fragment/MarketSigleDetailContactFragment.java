/*
 * Shows a shop's contact details and its location on an AMap map, with calling and navigation.
 * onCreate puts the status argument in as the corp id, registers for EventBus and asks the data
 * service for the shop detail. A Market received by onEvent fills the text views and starts an
 * asynchronous geocode of the address. onGeocodeSearched centres the map, moves the marker and
 * records the coordinates that a marker click uses to open the AMap app or else the Baidu map app.
 * Tapping the telephone view asks for confirmation and requests SMS data; an EventSMS of type 0 is
 * then dialled.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.db.Market;
import com.dranevel.entity.eventbus.EventSMS;
import com.dranevel.ui.marketdetail.service.MarketSigleDetailDataService;
import com.dranevel.ui.marketdetail.weiget.MapContainer;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.PhoneUtils;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.market_sigle_detail_contact_fragment)
public class MarketSigleDetailContactFragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener {
    @ViewById(R.id.contact_tvcorp)
    TextView corpView;
    @ViewById(R.id.contact_tvmobile)
    TextView mobileView;
    @ViewById(R.id.contact_tvtel)
    TextView telView;
    @ViewById(R.id.contact_tvname)
    TextView nameView;
    @ViewById(R.id.contact_tvsale)
    TextView saleView;
    @ViewById(R.id.contact_tvmaterial)
    TextView materialView;
    @ViewById(R.id.contact_tvaddress)
    TextView addressView;
    @ViewById(R.id.map)
    MapView mapView;
    @ViewById(R.id.mc_map_container)
    MapContainer mapContainer;
    @ViewById(R.id.nsv_scrollview)
    NestedScrollView scrollView;


    /**
     * Corp id for the shop, copied into salesNoteCorpLink in onCreate, so it has to be in the
     * arguments by the time onCreate runs.
     */
    @FragmentArg("BUNDLE_KEY_STATUS")
    int status;
    @Bean
    MarketSigleDetailDataService dataService;
    private Bundle savedState;
    private AMap map;
    private Marker marker;
    private Marker lastMarker;
    private GeocodeSearch geocodeSearch;
    /**
     * Request argument shared by the detail load and the SMS load; the telephone click sets its
     * type to shop before the SMS request.
     */
    private ASalesNoteCorpLink salesNoteCorpLink = new ASalesNoteCorpLink();
    /**
     * Non-null placeholder that bindMarket reads from initViews until onEvent replaces it with the
     * loaded detail.
     */
    private Market market = new Market();

    /**
     * Filled by toLatLng with the axes swapped: longitude holds the point's latitude and latitude
     * holds its longitude. Both stay 0.0 until a geocode succeeds, and the marker click checks for
     * that before navigating.
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;

    private String address = "";
    /**
     * Empty for the first geocode query; it is replaced by the city of the first successful result
     * and then used for later queries.
     */
    private String city = "";

    /**
     * Relies on status and dataService already being set when this runs. Registration comes before
     * the load request so that a reply posted as an event is not missed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so mapView.onCreate can receive it once the views are bound.
        savedState = savedInstanceState;

        salesNoteCorpLink.setCorpID(status);

        EventBus.getDefault().register(this);
        dataService.loadShopDetail(salesNoteCorpLink);

        // The geocoder is created here, before initViews, because bindMarket may start a query as
        // soon as the views exist.
        geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Runs once the views are bound. The map view gets the saved state kept in onCreate and must
     * be created before bindMarket touches its map.
     */
    @AfterViews
    void initViews() {
        mapView.onCreate(savedState);
        bindMarket();
    }

    @Override
    public void onDestroy() {
        // mapView can already be null here because the view references are cleared when the view
        // is destroyed, which happens before onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView has to receive the host's resume and pause calls to manage its own rendering.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The loaded shop detail arrives here through EventBus; a null result keeps the current Market
     * and skips rebinding.
     */
    public void onEvent(Market result) {
        if (result != null) {
            market = result;
            bindMarket();
        }
    }

    private void bindMarket() {
        mapContainer.setScrollView(scrollView);
        if (market != null) {
            corpView.setText(market.getCorpName());
            nameView.setText(market.getName());
            saleView.setText(market.getSale());
            materialView.setText(market.getMaterial());
        }
        // Without an address nothing is geocoded, so the map and the address text keep their
        // previous state.
        if (market != null && market.getAddress() != null) {
            address = market.getAddress();
            addressView.setText(address);
            showAddressOnMap();
        }
    }

    private void showAddressOnMap() {
        // The query is asynchronous; its result comes back in onGeocodeSearched, which positions
        // the marker created below.
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(query);

        // On a repeat bind the map is cleared first, so the previous marker is removed before a
        // new one is added.
        if(map == null){
            map = mapView.getMap();
        }else {
            map.clear();
            map = mapView.getMap();
        }

        // The new marker has a centred anchor and hue 240, and it gets its position only when the
        // geocode result arrives.
        marker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(240.0f)));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // 1000 is the only result code handled as success; any other code is shown to the user as
        // a bare number in a toast.
        if (rCode == 1000) {
            // A successful search that returns no addresses does nothing, leaving the camera and
            // marker as they were.
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {

                // Only the first candidate address is used, and its city becomes the city for the
                // next query.
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                city = geocodeAddress.getCity();
                // toLatLng runs twice here, and each call also refreshes the stored navigation
                // coordinates; the camera zooms to level 15.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(
                        geocodeAddress.getLatLonPoint()),15)) ;

                marker.setPosition(toLatLng(
                        geocodeAddress.getLatLonPoint()));

                // The listener is installed after the coordinates are stored and reads the fields
                // at click time, not when it is created.
                map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        Intent intent;
                        // Navigation needs both stored values to be non-zero. Because the fields
                        // are swapped, the lat parameter receives the real latitude: a point at
                        // latitude 30.5 and longitude 114.3 gives lat=30.5&lon=114.3.
                        if(latitude != 0 && longitude != 0){
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("androidamap://navi?sourceApplication="+ "税源地图"
                                            +"&lat="+ longitude + "&lon="
                                            +latitude+"&dev=0&style=2"));
                            intent.setPackage("com.autonavi.minimap");
                            // The intent is pinned to the AMap package, so it is started only when
                            // that app is installed; otherwise Baidu navigation is tried.
                            if(isPackageInstalled("com.autonavi.minimap")){
                                startActivity(intent);
                            }else {
                                navigateWithBaiduMap();
                            }
                        }else {
                            ToastUtils.show("终点坐标不明确，请确认");
                        }
                        // Returning false leaves the map's default marker-click handling in place.
                        return false;
                    }
                });


            }
        } else {
            Toast.makeText(getActivity(), String.valueOf(rCode), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the point unchanged as a LatLng, and as a side effect stores its coordinates in the
     * swapped fields used for navigation.
     */
    public LatLng toLatLng(LatLonPoint point) {
        // 经纬度相反
        longitude = point.getLatitude();
        latitude = point.getLongitude();
        return new LatLng(point.getLatitude(), point.getLongitude());
    }


    /**
     * Confirming only dismisses the dialog and requests SMS data; dialling happens later in
     * onEvent(EventSMS).
     */
    void showCallConfirm() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("拨打电话")
                .setContentText("是否确定拨打电话?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        dataService.loadSms(salesNoteCorpLink);
                    }
                }).show();

    }

    /**
     * Confirming dismisses the dialog and hands the shown number to AppUtils.callPhone.
     */
    private void showCallDialog(final String number) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("拨打电话")
                .setContentText(number)
                .setCustomImage(R.drawable.call)
                .setCancelText("取消")
                .setConfirmText("呼叫")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        AppUtils.callPhone(getActivity(), number);
                    }
                }).show();
    }


    /**
     * The switch covers only the telephone view, which is the one view bound to this handler.
     */
    @Click(R.id.contact_tvtel)
    void onClickContact(View view) {
        switch (view.getId()) {
            case R.id.contact_tvtel:
                // The type is set on the shared link argument before the confirmation, so the
                // later SMS request carries it.
                salesNoteCorpLink.setType("shop");
                showCallConfirm();
                break;
        }
    }


    /**
     * Empty SMS text is ignored, and only events of type 0 dial. The number is extracted from the
     * text by PhoneUtils.parsePhone.
     */
    public void onEvent(EventSMS mEvent) {
        if (!StringUtils.isEmpty(mEvent.sms)) {
            if (mEvent.type == 0) {
                dialNumber(PhoneUtils.parsePhone(mEvent.sms));
            }
        }
    }


    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE. When that permission is missing,
     * it is requested with code 10 and nothing else happens, so the call has to be triggered again
     * after the permission is granted.
     */
    public void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10);
        } else {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // If no activity can handle the call intent, a toast is shown instead of letting
                // the exception propagate.
                Toast.makeText(getActivity(), "yourActivity is not founded", Toast.LENGTH_SHORT).show();
            }

        }
    }


    //判断是否安装了app
    private boolean isPackageInstalled(String packagename) {
        // An app counts as installed when the package manager knows its package.
        try {
            getActivity().getPackageManager().getPackageInfo(packagename, 0);
            return true;// true表示有，false表示没有
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //调用百度地图
    private void navigateWithBaiduMap() {
        Intent intent = null;
        try {
            // Intent.getIntent parses the intent URI; if parsing fails, the exception is printed
            // and intent stays null. The location parameter takes the swapped fields in order, so
            // the real latitude comes first, for example 30.5,114.3.
            intent = Intent.getIntent("intent://map/navi?location="+longitude +
                    "," + latitude+"&type=TIME&src=thirdapp.navi.hndist.sydt"+
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Started only when the Baidu map package is installed; otherwise a toast reports that
        // neither map app is available.
        if(isPackageInstalled("com.baidu.BaiduMap")){
            startActivity(intent);
        }else {
            ToastUtils.show("没有安装高德/百度地图客户端");
        }
    }

}
