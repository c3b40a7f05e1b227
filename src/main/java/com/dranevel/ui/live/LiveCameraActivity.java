/*
 * Activity shown with the live_camera_activity layout, declaring the bundle key ALIVC_DATA_KEY.
 */
package com.dranevel.ui.live;

import com.dranevel.R;
import com.dranevel.base.BaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.live_camera_activity)
public class LiveCameraActivity extends BaseActivity {

    public final static String ALIVC_DATA_KEY = "BUNDLE_KEY_ALIVCDATA";


}
