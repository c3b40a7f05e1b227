/*
 * Adds a right-hand toolbar button, with fixed starting text, to the single-page host and forwards
 * its clicks to a listener supplied from outside.
 */
package com.dranevel.commons;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EActivity;

//带标题和标题右边按钮的Activity
@EActivity(R.layout.activity_simple_fragment)
public class BackAndRightBtnActivity extends SimpleBackActivity {

    private RightBtnClickListener rightBtnListener;
    TextView rightBtn;

    /**
     * The parent setup runs first, so page, title and fragment are in place before the button is
     * wired; toolbar must already be assigned.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        rightBtn = (TextView) toolbar.findViewById(R.id.btn_right);
        if (rightBtn == null) {
            // The toolbar layout must contain btn_right; without it the activity fails here.
            throw new IllegalArgumentException("can not find R.id.btn_right in customView");
        }
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("我要直播");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setRightBtnListener has been called throws instead of being
                // ignored.
                if (rightBtnListener == null) {
                    throw new IllegalArgumentException("listener is not defined in BackAndRightBtnActivity!");
                } else {
                    rightBtnListener.onRightBtnClick(v);
                }
            }
        });
    }

    public void setRightBtnListener(RightBtnClickListener rightBtnListener) {
        this.rightBtnListener = rightBtnListener;
    }

    public void setRightBtnText(String str) {
        // Before initToolbar has run, rightBtn is null and the text is dropped; each later
        // initToolbar run also resets the text.
        if (rightBtn != null) {
            rightBtn.setText(StringUtils.valueOf((Object) str));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public interface RightBtnClickListener {
        void onRightBtnClick(View v);
    }
}
