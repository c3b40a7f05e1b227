/*
 * Collects free text for a simple buy post and sends it through the data service. When the text is
 * blank, it shows the field's hint as a toast instead.
 */
package com.dranevel.ui.spot;

import android.view.View;
import android.widget.EditText;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.entity.api.args.APublish;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Buy
 */
@EFragment(R.layout.publish_buy_layout)
public class PublishBuyFragment extends BaseFragment {
    @Bean
    SpotDataService dataService;

    @ViewById(R.id.et_content)
    EditText contentEdit;

    /**
     * Reused across submits, so values set by one submit stay on it for the next.
     */
    APublish publishData = new APublish();

    @Click(R.id.btn_publish)
    void onPublishClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                submit();
                break;
        }
    }

    /**
     * Whitespace-only text counts as empty; for example, "  " shows the hint and publishes
     * nothing.
     */
    protected void submit() {
        String tip = "";

        if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
            tip = contentEdit.getHint().toString();
        } else {
            publishData.setType("buy");
            publishData.setModel("simple");
            publishData.setConText(contentEdit.getText().toString().trim());

            dataService.publishConvenient(publishData);
        }

        if (!StringUtils.isEmpty(tip)) {
            // A toast appears only on the blank-text path, since tip stays empty after a
            // successful send.
            ToastUtils.show(tip);
        }
    }
}
