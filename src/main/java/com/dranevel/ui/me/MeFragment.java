/*
 * Shows the signed-in user's profile screen and routes its taps to other screens. refreshUserInfo
 * reads the session's corporate record. When the record is present, it shows the mobile row, the
 * shop link and a one-letter portrait, and records loggedIn and corpId. When it is absent, it
 * shows the login prompt instead. refreshUserInfo runs once views are bound and again on every
 * onResume, so the screen follows session changes made elsewhere. handleClick sends layout taps to
 * Navigator, the data service or the dialer, while onClick serves the custom toolbar built in
 * onCreateOptionsMenu.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.base.BaseFragment;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.user.Account;
import com.dranevel.ui.me.service.MeDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.me_layout)
public class MeFragment extends BaseFragment implements View.OnClickListener {

    @ViewById(R.id.sdv_portrait)
    TextView portraitView;
    @ViewById(R.id.tv_login)
    TextView loginView;
    @ViewById(R.id.tv_mobile)
    TextView mobileView;
    @ViewById(R.id.tv_interests)
    TextView interestsView;
    @ViewById(R.id.tv_myshop)
    TextView myShopView;
    @ViewById(R.id.ll_mobile)
    LinearLayout mobileLayout;
    @ViewById(R.id.custom_service_ll)
    View customServiceLayout;
    @SystemService
    LayoutInflater inflater;
    @Bean
    MeDataService dataService;
    /**
     * Set only by refreshUserInfo. It decides whether portrait and login taps open the login
     * screen or the user's own info.
     */
    private boolean loggedIn = false;
    /**
     * Overwritten on every refresh with the session's service phone. When that is empty, the
     * custom-service row is hidden.
     */
    private String customerPhone = "13000000000";
    /**
     * 0 means no shop, and the shop tap does nothing while it is 0. The logged-out branch does not
     * reset it, but the shop link is hidden in that branch.
     */
    private Integer corpId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the toolbar never gets its custom
        // view.
        setHasOptionsMenu(true);
    }

    @AfterViews
    void refreshUserInfo() {
        // A non-null corporate record is what counts as logged in here. The account is read
        // separately and only supplies the mobile text.
        CorpMobile checkResult = UserSession.getInstance().getCorpMobile();
        if (checkResult != null) {
            loginView.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.VISIBLE);
            myShopView.setVisibility(View.VISIBLE);
            setPortrait(checkResult.getName());
            loggedIn = true;
            corpId = checkResult.getCorpID();
            Account ac = UserSession.getInstance().getAccount();
            // The number is shown only when both the account and its sms value exist. The mobile
            // row itself stays visible either way.
            if (ac != null && ac.getSms() != null) {
                mobileView.setText(ac.getSms());
                mobileView.setVisibility(View.VISIBLE);
            } else {
                mobileView.setVisibility(View.GONE);
            }
        } else {
            setPortrait(null);
            mobileLayout.setVisibility(View.GONE);
            myShopView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            loginView.setText(R.string.txt_login);
            loggedIn = false;
        }
        // Runs in both branches, so the custom-service row follows the service phone whether or
        // not a user is logged in.
        customerPhone = UserSession.getInstance().getServicePhone();
        customServiceLayout.setVisibility(StringUtils.isEmpty(customerPhone) ? View.GONE : View.VISIBLE);
    }

    private void setPortrait(String name) {
        // A non-empty name shows its first character on the circle background, e.g. "Acme" shows
        // "A". A null or empty name clears the text and falls back to the portrait drawable.
        if (!StringUtils.isEmpty(name)) {
            portraitView.setText(name.substring(0, 1));
            portraitView.setBackgroundResource(R.drawable.circle);
        } else {
            portraitView.setText("");
            portraitView.setBackgroundResource(R.drawable.portrait);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the session on every return to the screen, e.g. after the login screen opened
        // from here closes.
        refreshUserInfo();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu and the toolbar's children before adding the custom view, so repeated
        // calls leave exactly one copy. Zero padding lets the MATCH_PARENT view fill the bar.
        menu.clear();
        // Uses the injected inflater field, not the menu inflater parameter of the same name.
        View customView = this.inflater.inflate(R.layout.actionbar_custom_me, null);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        Toolbar toolbar = getBaseActivity().getToolbar();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.removeAllViews();
        toolbar.addView(customView, layoutParams);
        toolbar.setVisibility(View.VISIBLE);
        customView.findViewById(R.id.btn_setting).setOnClickListener(this);
        customView.findViewById(R.id.btn_message).setOnClickListener(this);
    }

    @Click({R.id.sdv_portrait, R.id.tv_login, R.id.tv_myshop, R.id.my_sell_rl, R.id.my_buy_rl,
            R.id.my_favor_rl, R.id.my_quote_rl, R.id.my_alivc_rl, R.id.setting_help_rl, R.id.my_custom_service_rl,
            R.id.tv_interests, R.id.qrcode_share_rl})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_portrait:
            case R.id.tv_login: {
                // Portrait and login text share this branch. Logged out, a tap opens login; logged
                // in, it opens the user's info.
                if (!loggedIn) {
                    Navigator.toLogin(getActivity(), null);
                } else {
                    Navigator.toMyInfo(getActivity());
                }
                break;
            }
            case R.id.tv_interests: {
                openInterests();
                break;
            }
            case R.id.tv_myshop: {
                if (corpId != 0)
                    Navigator.openCorpDetail(getActivity(), corpId);
                break;
            }
            // The list screens all go through toMyList and differ only in the type string passed.
            case R.id.my_sell_rl: {
                Navigator.toMyList(getActivity(), "sell");
                break;
            }
            case R.id.my_buy_rl: {
                Navigator.toMyList(getActivity(), "buy");
                break;
            }
            case R.id.my_favor_rl: {
                Navigator.toMyList(getActivity(), "favor");
                break;
            }
            case R.id.my_quote_rl: {
                Navigator.showMyQuote(getActivity());
                break;
            }
            case R.id.my_alivc_rl: {
                Navigator.toMyList(getActivity(), "live");
                break;
            }
            case R.id.setting_help_rl: {
                Navigator.showWebPage(getActivity(), "https://app.example/v1/help");
                break;
            }
            case R.id.my_custom_service_rl: {
                AppUtils.callPhone(getActivity(), customerPhone);
                break;
            }
            case R.id.qrcode_share_rl: {
                Navigator.showWebPage(getActivity(), "https://app.example/v1/help/qrcode.html");
                break;
            }

        }
    }

    /**
     * Delegates entirely to the data service bean that the subclass injects.
     */
    private void openInterests() {
        dataService.queryVip();
    }

    @Override
    public void onClick(View v) {
        // Handles only the two toolbar buttons wired in onCreateOptionsMenu. Layout views go
        // through handleClick instead.
        switch (v.getId()) {
            case R.id.btn_setting:
                Navigator.toSettings(getActivity());
                break;
            case R.id.btn_message:
                Navigator.showMessages(getActivity());
                break;
        }
    }

}
