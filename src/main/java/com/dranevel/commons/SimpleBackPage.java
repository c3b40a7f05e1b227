/*
 * Maps each page constant to an integer value, a title string resource id and the class that shows
 * the page. Callers can resolve a stored integer back to its constant with getPageByValue, which
 * scans every constant in declaration order. The setters change fields of the shared enum constant
 * itself, so any change is seen by every later caller in the same process. Several constants give
 * -1 as the title; getTitle returns that -1 unchanged, so callers that resolve titles as resources
 * must handle it.
 */
package com.dranevel.commons;

import com.dranevel.R;
import com.dranevel.ui.hotmarket.fragment.HotMarketMoreFragment_;
import com.dranevel.ui.live.LiveFragment_;
import com.dranevel.ui.manufacturer.ManuHomeActivity_;
import com.dranevel.ui.marketdetail.MarketDetaiFragment_;
import com.dranevel.ui.me.AdWebviewCookieFragment_;
import com.dranevel.ui.me.AdWebviewFragment_;
import com.dranevel.ui.me.BusinessModeFragment_;
import com.dranevel.ui.me.MeProfileFragment_;
import com.dranevel.ui.me.MessageFragment_;
import com.dranevel.ui.me.MyBuyListFragment_;
import com.dranevel.ui.me.MyBuyTabFragment_;
import com.dranevel.ui.me.MyLiveListFragment_;
import com.dranevel.ui.me.MyQuoteListFragment_;
import com.dranevel.ui.me.RealNameFragment_;
import com.dranevel.ui.me.SettingFragment_;
import com.dranevel.ui.spot.ChoosePubTypeFragment_;
import com.dranevel.ui.spot.DealRecordFragment_;
import com.dranevel.ui.spot.PicBrowseFragment_;
import com.dranevel.ui.spot.PublishBuyAdvancedFragment_;
import com.dranevel.ui.spot.PublishBuyFragment_;
import com.dranevel.ui.spot.PublishSellAdvancedFragment_;
import com.dranevel.ui.spot.PublishSellFragment_;
import com.dranevel.ui.spot.SpotDetailActivity_;
import com.dranevel.ui.spot.SpotListFragmentNew_;
import com.dranevel.ui.user.UserChangePswFragment_;
import com.dranevel.ui.user.UserCheckCodeFragment_;
import com.dranevel.ui.user.UserForgetPswFragment_;
import com.dranevel.ui.user.UserRegFragment_;

public enum SimpleBackPage {
	// me模块
	DEAL_RECORD(0, R.string.title_deal_record, DealRecordFragment_.class), // 成交记录
	ME_SETTING(1, R.string.title_setting, SettingFragment_.class), // 设置
	ME_MESSAGE(2, R.string.title_message, MessageFragment_.class), // 消息中心

	// 用户账户中心
	USER_REGISTER(3, R.string.title_user_reg, UserRegFragment_.class), // 用户注册
	USER_FORGET_PSW(4, R.string.title_user_forget, UserForgetPswFragment_.class), // 用户忘记密码页面
	// 现货
	SPOT_DETAIL(5, R.string.title_spot_detail, SpotDetailActivity_.class), // 现货详情页面
	// 我的直播
	MY_LIVE(6, R.string.title_my_live, MyLiveListFragment_.class),

	// 我要买钢铺
	BUY_LIST(7, -1, SpotListFragmentNew_.class), // 买钢列表页面

	/**
	 * Like BUY_LIST, SELL_LIST, MY_BUY_TAB, SHOW_WEBVIEW and SHOW_WEBVIEW_COOKIE, this entry has a
	 * title of -1 instead of a string resource id.
	 */
	BROWSE_PICS(8, -1, PicBrowseFragment_.class), // 照片浏览页面
	// 现货发布
	CHOOSE_PUB_TYPE(9, R.string.title_publish, ChoosePubTypeFragment_.class),
	/**
	 * PUBLISH_SELL and PUBLISH_ADVANCED_SELL share a title resource, as do PUBLISH_BUY and
	 * PUBLISH_ADVANCED_BUY; only the class differs between each pair.
	 */
	PUBLISH_SELL(10, R.string.title_publish_sell, PublishSellFragment_.class), // 发布卖钢
	PUBLISH_BUY(11, R.string.title_publish_buy, PublishBuyFragment_.class), // 发布买钢

	// 我的买钢列表
	MY_BUY_LIST(12, R.string.my_buy, MyBuyListFragment_.class), // 我的买钢
	MY_BUY_TAB(13, -1, MyBuyTabFragment_.class), // 我的买钢，左右tab

	// 直播列表
	LIVE_LIST(14, R.string.title_live_list, LiveFragment_.class), // 直播列表
	MY_QUOTE_LIST(15, R.string.my_quote, MyQuoteListFragment_.class), // 我的报价

	// 首页
	SHOW_WEBVIEW(16, -1, AdWebviewFragment_.class), // 点击广告显示的webview页面
	SHOW_PROFILE(17, R.string.title_profile, MeProfileFragment_.class), // 个人资料
	CHECK_CODE(18, R.string.title_check_code, UserCheckCodeFragment_.class), // 验证码页面

	// 企业会员
	SHOW_BUSINESS_MODE(19, R.string.title_business_mode, BusinessModeFragment_.class), // 显示企业会员

	// 高级发布
	PUBLISH_ADVANCED_SELL(20, R.string.title_publish_sell, PublishSellAdvancedFragment_.class), // 发布卖钢
	PUBLISH_ADVANCED_BUY(21, R.string.title_publish_buy, PublishBuyAdvancedFragment_.class), // 发布买钢

	USER_CHANGE_PSW(22, R.string.title_user_change, UserChangePswFragment_.class),// 修改密码

	SELL_LIST(23, -1, SpotListFragmentNew_.class), // 卖钢列表页面

	SHOP_LIST(24, R.string.title_market, MarketDetaiFragment_.class), // 市场商铺列表

	REAL_NAME_AUTH(25, R.string.title_realname, RealNameFragment_.class), // 实名认证

	SHOW_WEBVIEW_COOKIE(26, -1, AdWebviewCookieFragment_.class), // 点击广告显示的webview页面(会添加指定cookie)

	HOT_MARKET_MORE(27, R.string.hot_market, HotMarketMoreFragment_.class),// 热门商圈更多

	MANU_HOME(28, R.string.manufacturer, ManuHomeActivity_.class);// 厂家

	/**
	 * Values run from 0 to 28 and each is used once, so getPageByValue finds a single match. A new
	 * constant needs an unused value, or lookups by that number will return the constant declared
	 * first.
	 */
	private int value;
	private int title;
	private Class<?> clz;

	private SimpleBackPage(int value, int title, Class<?> clz) {
		this.value = value;
		this.title = title;
		this.clz = clz;
	}

	public int getTitle() {
		return title;
	}

	/**
	 * This mutates the enum singleton, which is shared across the process, so the new title
	 * replaces the old one for every later getTitle call.
	 */
	public void setTitle(int title) {
		this.title = title;
	}

	public Class<?> getClz() {
		return clz;
	}

	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Setting a value already held by another constant makes getPageByValue return whichever of
	 * the two is declared first.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Linear search over values(). For example, 13 returns MY_BUY_TAB, while 29 or -1 match no
	 * constant and fall through to null, so callers must check the result.
	 */
	public static SimpleBackPage getPageByValue(int value) {
		for (SimpleBackPage p : SimpleBackPage.values()) {
			if (p.getValue() == value) {
				return p;
			}
		}
		return null;
	}
}
