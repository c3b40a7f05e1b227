/*
 * Turns each app destination into an intent and starts it. Most public routes build a Bundle with
 * args or queryArgs and hand it to showPage or showPageWithButton, which pick the host activity
 * for the page. Other routes build an intent for a specific activity directly. Routes given a
 * plain Context end in start, which adds the new-task flag when that context is not an Activity.
 * The for-result routes and openLivePush start through the Activity or Fragment they are given.
 */
package com.dranevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dranevel.app.UserSession;
import com.dranevel.base.BaseActivity;
import com.dranevel.commons.BackAndRightBtnActivity_;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.commons.SimpleBackPage;
import com.dranevel.entity.api.args.AMobileLogin;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.ALivcData;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.entity.spot.PicAndPos;
import com.dranevel.entity.spot.TypeAndKey;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.ui.hotmarket.HotMarketActivity_;
import com.dranevel.ui.hotmarket.HotMarketIndexActivity_;
import com.dranevel.ui.hotmarket.HotMarketMoreActivity_;
import com.dranevel.ui.live.LiveCameraActivity;
import com.dranevel.ui.live.LiveCameraActivity_;
import com.dranevel.ui.manufacturer.ManuDetailActivity_;
import com.dranevel.ui.marketdetail.HotMarketCollapsingActivity_;
import com.dranevel.ui.marketdetail.HotMarketDetailActivity_;
import com.dranevel.ui.me.AdWebviewCookieFragment;
import com.dranevel.ui.me.AdWebviewFragment;
import com.dranevel.ui.me.MyBuyTabFragment;
import com.dranevel.ui.me.RealNameFragment;
import com.dranevel.ui.spot.PicBrowseFragment;
import com.dranevel.ui.spot.SpotDetailActivity_;
import com.dranevel.ui.spot.SpotSearchActivity_;
import com.dranevel.ui.spot.VideoPlayerActivity_;
import com.dranevel.ui.user.UserCheckCodeFragment;
import com.dranevel.ui.user.UserLoginActivity_;

/**
 * Opens the app's screens: every route a screen takes, with the extras or page arguments the
 * screen reads. Pages are hosted by SimpleBackActivity (BackAndRightBtnActivity for those with a
 * right button).
 */
public class Navigator {
    /**
     * Key under which queryArgs stores the AQuerySalesNote filter; HistoryRecorder writes the same
     * literal key, and the list pages read their query from it.
     */
    private static final String KEY_ARGS = "BUNDLE_KEY_ARGS";

    /**
     * A page hosted by SimpleBackActivity, with its arguments; the market pages have hosts of their
     * own (the shop list's title searches, the market list's shows its market), and a page that is
     * an activity is started as one.
     */
    public static void showPage(Context context, SimpleBackPage page, Bundle args) {
        // A page whose class is itself an Activity cannot be hosted as a page, so it is started
        // directly, with any args copied into the intent extras.
        if (Activity.class.isAssignableFrom(page.getClz())) {
            Intent intent = new Intent(context, page.getClz());
            if (args != null) {
                intent.putExtras(args);
            }
            start(context, intent);
            return;
        }
        // The shop list is hosted by HotMarketDetailActivity rather than the generic host; args
        // are passed on even when null.
        if (page == SimpleBackPage.SHOP_LIST) {
            start(context, HotMarketDetailActivity_.intentBuilder(context).withPage(page.getValue()).withArgs(args).get());
            return;
        }
        // The hot-market list has its own host, HotMarketMoreActivity, which receives the page
        // value and args the same way.
        if (page == SimpleBackPage.HOT_MARKET_MORE) {
            start(context, HotMarketMoreActivity_.createIntent(context).setPage(page.getValue()).setArgs(args).get());
            return;
        }
        // Every other page goes to SimpleBackActivity, identified by the page's value; withArgs is
        // called only when there are args.
        SimpleBackActivity_.IntentBuilder_ builder = SimpleBackActivity_.createIntentBuilder(context).withPage(page.getValue());
        if (args != null) {
            builder.withArgs(args);
        }
        start(context, builder.get());
    }

    /**
     * Same as the generic branch of showPage, but hosted by BackAndRightBtnActivity. It makes no
     * activity-class or market-page checks, so it is only used for pages that need the right
     * button (LIVE_LIST, ME_MESSAGE).
     */
    private static void showPageWithButton(Context context, SimpleBackPage page, Bundle args) {
        BackAndRightBtnActivity_.IntentBuilder_ builder = BackAndRightBtnActivity_.createIntentBuilder(context).withPage(page.getValue());
        if (args != null) {
            builder.withArgs(args);
        }
        start(context, builder.get());
    }

    /**
     * Starting an activity from a non-Activity context, such as the application context, requires
     * FLAG_ACTIVITY_NEW_TASK on Android, so the flag is added only in that case.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * One-entry Bundle; callers may add further keys to it, as showCheckCode adds the type.
     */
    private static Bundle args(String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        return args;
    }

    /**
     * Wraps a sales-note query under KEY_ARGS, for the list pages and the shop list.
     */
    private static Bundle queryArgs(AQuerySalesNote query) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_ARGS, query);
        return args;
    }

    // ---- login and account

    public static void toLogin(Context context, Bundle args) {
        // The login screen is an activity of its own, so it is started directly rather than as a
        // page; null args leave the extras empty.
        Intent intent = new Intent(context, UserLoginActivity_.class);
        if (args != null) {
            intent.putExtras(args);
        }
        start(context, intent);
    }

    /** The stored account was refused by the server: it is forgotten and the user logs in again. */
    public static void handleRejectedLogin(BaseActivity activity, AMobileLogin login) {
        // The account and the corporate mobile are cleared from the session before the login
        // screen opens, so the refused credentials are not reused.
        UserSession.getInstance().setAccount(null);
        UserSession.getInstance().setCorpMobile(null);
        toLogin(activity, null);
    }

    public static void showUserReg(Context context) {
        showPage(context, SimpleBackPage.USER_REGISTER, null);
    }

    public static void showForgetPsw(Context context) {
        showPage(context, SimpleBackPage.USER_FORGET_PSW, null);
    }

    public static void showCheckCode(Context context, String phone, String type) {
        // The phone and the code type are stored under UserCheckCodeFragment's own keys, which
        // that page reads.
        Bundle args = args(UserCheckCodeFragment.ARG_PHONE, phone);
        args.putString(UserCheckCodeFragment.ARG_TYPE, type);
        showPage(context, SimpleBackPage.CHECK_CODE, args);
    }

    public static void toChangePassword(Context context) {
        showPage(context, SimpleBackPage.USER_CHANGE_PSW, null);
    }

    public static void toMyInfo(Context context) {
        showPage(context, SimpleBackPage.SHOW_PROFILE, null);
    }

    public static void startRealNameActivity(Fragment fragment, int requestCode, int fromId) {
        Bundle args = new Bundle();
        args.putInt(RealNameFragment.KEY_FROM, fromId);
        // Started through the fragment for a result, so the result is requested with requestCode
        // through that fragment; this route bypasses showPage and start, and fromId travels under
        // KEY_FROM.
        SimpleBackActivity_.createIntentBuilder(fragment).withPage(SimpleBackPage.REAL_NAME_AUTH.getValue())
                .withArgs(args).startForResult(requestCode);
    }

    // ---- sales notes

    public static void openSalesNote(Context context, Integer noteId, TypeAndShow typeAndShow) {
        // HistoryRecorder reaches this route with TypeAndShow type 1 for a "buy" note and 0
        // otherwise.
        start(context, SpotDetailActivity_.intent(context).noteId(noteId).typeAndShow(typeAndShow).get());
    }

    /** The sell or the buy list (by the query's type), filtered by the query. */
    public static void openSalesNotes(Context context, AQuerySalesNote query) {
        // Only the exact type "buy" opens the buy list; any other value, null included, opens the
        // sell list. The query must not be null, since getType is called on it.
        SimpleBackPage page = "buy".equals(query.getType()) ? SimpleBackPage.BUY_LIST : SimpleBackPage.SELL_LIST;
        showPage(context, page, queryArgs(query));
    }

    public static void showSearch(Context context, TypeAndKey typeAndKey) {
        start(context, SpotSearchActivity_.intent(context).typeAndKey(typeAndKey).get());
    }

    public static void startSearchForResult(Activity activity, TypeAndKey typeAndKey, int requestCode) {
        // Unlike showSearch, the search result is returned to the activity under requestCode.
        SpotSearchActivity_.intent(activity).typeAndKey(typeAndKey).startForResult(requestCode);
    }

    public static void openPictures(Context context, PicAndPos picAndPos) {
        Bundle args = new Bundle();
        // The PicAndPos is stored under PicBrowseFragment's key for the picture browser page.
        args.putSerializable(PicBrowseFragment.IMG_URLS_KEY, picAndPos);
        showPage(context, SimpleBackPage.BROWSE_PICS, args);
    }

    public static void toPublishSell(Context context) {
        showPage(context, SimpleBackPage.PUBLISH_SELL, null);
    }

    /**
     * The "Full" variants open the advanced publish pages, and the plain ones the basic pages.
     */
    public static void toPublishSellFull(Context context) {
        showPage(context, SimpleBackPage.PUBLISH_ADVANCED_SELL, null);
    }

    public static void toPublishBuy(Context context) {
        showPage(context, SimpleBackPage.PUBLISH_BUY, null);
    }

    public static void toPublishBuyFull(Context context) {
        showPage(context, SimpleBackPage.PUBLISH_ADVANCED_BUY, null);
    }

    // ---- markets, shops, manufacturers

    public static void showHotMarket(Context context) {
        start(context, HotMarketActivity_.intentFor(context).get());
    }

    public static void openMarket(Context context, Integer marketId) {
        start(context, HotMarketIndexActivity_.createIntent(context).setMarketId(marketId).get());
    }

    /** The shop list, filtered by the query. */
    public static void openShops(Context context, AQuerySalesNote query) {
        // Goes to the same host that showPage picks for SHOP_LIST, with the filter stored under
        // KEY_ARGS.
        start(context, HotMarketDetailActivity_.intentBuilder(context).withPage(SimpleBackPage.SHOP_LIST.getValue())
                .withArgs(queryArgs(query)).get());
    }

    /** A company's shop. */
    public static void openCorpDetail(Context context, Integer corpId) {
        start(context, HotMarketCollapsingActivity_.intentBuilder(context).withCorpId(corpId).get());
    }

    public static void openManuDetail(Context context, Integer corpId, Integer productId) {
        // Both ids are handed to ManuDetailActivity as they are, nulls included.
        start(context, ManuDetailActivity_.intentBuilder(context).corpId(corpId).productId(productId).get());
    }

    // ---- live rooms

    public static void showLiveList(Context context) {
        // The live list needs a right-hand button, so it is shown through showPageWithButton.
        showPageWithButton(context, SimpleBackPage.LIVE_LIST, null);
    }

    /** A module of "me" by name: "live" is my live rooms. */
    public static void openModule(Context context, String type) {
        // Only "live" is documented; the type is passed on unchanged to the MY_BUY_TAB page, which
        // chooses what to list.
        toMyList(context, type);
    }

    public static void openLivePlay(Context context, SalesNoteLive live) {
        // Only the video URL of the live entry is passed to the player; live must not be null.
        start(context, VideoPlayerActivity_.intentBuilder(context).videoUrl(live.getVideoUrl()).get());
    }

    public static void openLivePush(BaseActivity activity, ALivcData data) {
        // The stream settings are passed under LiveCameraActivity's key. The activity starts it
        // itself, so no new-task flag is needed.
        Intent intent = new Intent(activity, LiveCameraActivity_.class);
        intent.putExtra(LiveCameraActivity.ALIVC_DATA_KEY, data);
        activity.startActivity(intent);
    }

    // ---- me

    /** My notes, favourites, quotes, comments or live rooms, by type. */
    public static void toMyList(Context context, String type) {
        // The tab page reads the type under MyBuyTabFragment.typeKey to choose which list to show.
        showPage(context, SimpleBackPage.MY_BUY_TAB, args(MyBuyTabFragment.typeKey, type));
    }

    public static void showMyQuote(Context context) {
        showPage(context, SimpleBackPage.MY_QUOTE_LIST, null);
    }

    public static void toSettings(Context context) {
        showPage(context, SimpleBackPage.ME_SETTING, null);
    }

    public static void showMessages(Context context) {
        showPageWithButton(context, SimpleBackPage.ME_MESSAGE, null);
    }

    // ---- web pages

    public static void showWebPage(Context context, String url) {
        // A plain web view; openUrl below uses the variant that sends the app's headers.
        showPage(context, SimpleBackPage.SHOW_WEBVIEW, args(AdWebviewFragment.ARG_KEY_URL, url));
    }

    /** A page of the API server, loaded with the app's headers. */
    public static void openUrl(Context context, String url) {
        showPage(context, SimpleBackPage.SHOW_WEBVIEW_COOKIE, args(AdWebviewCookieFragment.ARG_KEY_URL, url));
    }

    /** The same, with the page's HTML given: {url, content}. */
    public static void openUrlWithArgs(Context context, String[] urlAndContent) {
        // The array must hold at least two elements, with the URL at index 0 and the HTML at index
        // 1; a shorter array throws ArrayIndexOutOfBoundsException.
        Bundle args = args(AdWebviewCookieFragment.ARG_KEY_URL, urlAndContent[0]);
        args.putString(AdWebviewCookieFragment.ARG_KEY_CONTENT, urlAndContent[1]);
        showPage(context, SimpleBackPage.SHOW_WEBVIEW_COOKIE, args);
    }
}
