/*
 * Edits one text value and hands it back to the caller as an activity result. The title and hint
 * extras pick the mode: a title containing "姓名" (name) hides the position row, and a title
 * containing "地址" (address) shows it. The hint becomes either placeholder text or prefilled text.
 * onCreate starts a single high-accuracy location request whose callback stores the resolved
 * address and shows it in the position row, and tapping that row copies the address into the
 * editor. Pressing back returns the editor text under KEY_CONTENT, with the original from value,
 * as RESULT_OK.
 */
package com.dranevel.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fill_data_activity)
public class FillDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. The subclass reads HINT, TITLE and FROM under these same strings, and
     * KEY_CONTENT is only ever written into the result intent.
     */
    public static final String KEY_HINT = "BUNDLE_KEY_HINT";
    public static final String KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String KEY_CONTENT = "BUNDLE_KEY_CONTENT";
    public static final String KEY_FROM = "BUNDLE_KEY_FROM";

    @ViewById(R.id.ev_fill_data)
    EditText editContent;

    @Extra(KEY_FROM)
    int from = 0;

    @Extra(KEY_HINT)
    String hint = "";
    @Extra(KEY_TITLE)
    String title;
    @ViewById(R.id.ll_filldata_position)
    LinearLayout positionLayout;
    @ViewById(R.id.tv_filldata_position)
    TextView positionView;

    /**
     * Last resolved address. It stays empty until a successful fix, and onClick checks for that
     * before touching the editor.
     */
    private String address = "";


    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明定位回调监听器
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // An error code of 0 means success. Any other code is only logged and leaves
                // address as it was.
                if (location.getErrorCode() == 0) {
                    address = location.getAddress();

                    positionView.setText(address);

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());

                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        locationOption.setOnceLocation(true);

        // Asks for address text along with the fix, which the callback reads through getAddress.
        locationOption.setNeedAddress(true);

        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the client before the activity is torn down. Setting the field to
        // null makes a repeated call skip this block.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @AfterViews
    void initForm() {
        // Requires a non-null title, which comes from the title extra. The matching titles are
        // shortened before they reach the toolbar, e.g. "请输入地址" becomes "详情地址", and only the
        // address mode shows the position row.
        if (title.contains("姓名")) {
            title = "姓名";
            positionLayout.setVisibility(View.GONE);
            positionView.setVisibility(View.GONE);
        } else if (title.contains("地址")) {
            title = "详情地址";
            positionLayout.setVisibility(View.VISIBLE);
            positionView.setVisibility(View.VISIBLE);
        } else {
            positionLayout.setVisibility(View.GONE);
            positionView.setVisibility(View.GONE);
        }

        // A hint that starts with "请" (please) or contains "选填" (optional) is shown as placeholder
        // text. Any other hint is treated as an existing value, put into the editor with the
        // cursor at its end, e.g. "abc" gives selection 3. An absent extra leaves hint as "",
        // which takes the else branch with selection 0.
        if (hint.startsWith("请") || hint.contains("选填")) {
            editContent.setHint(hint);
        } else {
            editContent.setText(hint);
            editContent.setSelection(hint.length());
        }
        // The toolbar title is set after the mode branch, so the shortened title is the one shown.
        // The click listener is attached here because positionView is only bound once views exist.
        setToolbarTitle(title);
        applyFrom();
        positionView.setOnClickListener(this);
    }

    private void applyFrom() {
        switch (from) {
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_swipeback;
    }

    @Override
    public void onBackPressed() {
        // The result is built on every back press, with RESULT_OK even when the text is unchanged.
        // The returned from value lets the caller tell which field was edited.
        Intent result = new Intent();
        result.putExtra(KEY_CONTENT, StringUtils.valueOf(editContent.getText()));
        result.putExtra(KEY_FROM, from);
        setResult(RESULT_OK, result);
        // Hides the keyboard while the editor's window token is still valid, before finishing.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editContent.getWindowToken(), 0);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filldata_position:
                // Does nothing until a location fix has succeeded, because address starts empty.
                if (!address.equals("")) {
                    editContent.setText(address);
                }
                break;
        }
    }
}
