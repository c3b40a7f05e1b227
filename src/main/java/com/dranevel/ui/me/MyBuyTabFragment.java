/*
 * Hosts a tabbed pager for one of the user's personal lists, chosen by the type argument: buy,
 * sell, live, comment, price, or anything else, which takes the favorites title. initViews sets
 * the page title and the list fragment class for that type, then hands over to the base class.
 * getTabs builds the tabs for that type, each with its own Bundle holding an int status under
 * statusKey. The list fragments read that status to pick their query and, for live, their layout.
 */
package com.dranevel.ui.me;

import android.os.Bundle;

import com.dranevel.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

/**
 * 我的采购
 */
@EFragment(R.layout.my_buy_tab_layout)
public class MyBuyTabFragment extends BaseViewPagerFragment {
    public static final String typeKey = "BUNDLE_KEY_TYPE";
    /**
     * The list fragments bind their status field to this key, so every Bundle built by statusArgs
     * must use it.
     */
    public static final String statusKey = "BUNDLE_KEY_STATUS";

    @FragmentArg(typeKey)
    String type;

    /**
     * Left null in the favorites branch, which its tabs do not need because they name their own
     * fragment classes.
     */
    Class pageClass;

    @Override
    void initViews() {
        if ("buy".equals(type)) {
            setTitle(R.string.my_buy);
            pageClass = MyBuyListFragment_.class;
        } else if ("sell".equals(type)) {
            setTitle(R.string.my_supply);
            pageClass = MySellListFragment_.class;
        } else if ("live".equals(type)) {
            setTitle(R.string.my_alivc);
            pageClass = MyLiveListFragment_.class;
        } else if ("comment".equals(type)) {
            setTitle(R.string.my_comment);
            pageClass = MyCommentListFragment_.class;
        } else if ("price".equals(type)) {
            setTitle("我的报价");
            pageClass = MyQuoteListFragment_.class;
        } else {
            setTitle(R.string.my_favor);
        }

        // pageClass is assigned above, before this call into the base class, so it is already set
        // whenever getTabs reads it.
        super.initViews();
    }

    /**
     * Example: type "live" yields three tabs of MyLiveListFragment_ with statuses 2, 1 and 0. Type
     * "buy", or a null type, matches no branch and falls through to the last two tabs, with
     * statuses 1 and -1.
     */
    @Override
    protected TabInfo[] getTabs() {
        if ("favor".equals(type)) {
            return new TabInfo[]{
                    new TabInfo("供应", MySellFavorFragment_.class, statusArgs(0)),
                    new TabInfo("求购", MyBuyFavorFragment_.class, statusArgs(1))
            };
        }
        if ("live".equals(type)) {
            return new TabInfo[]{
                    new TabInfo("申请直播", pageClass, statusArgs(2)),
                    new TabInfo("待直播", pageClass, statusArgs(1)),
                    new TabInfo("已直播", pageClass, statusArgs(0))
            };
        }
        if ("comment".equals(type)) {
            return new TabInfo[]{
                    new TabInfo("发布评论", pageClass, statusArgs(0)),
                    new TabInfo("接收评论", pageClass, statusArgs(1))
            };
        }
        if ("sell".equals(type)) {
            return new TabInfo[]{
                    new TabInfo("出售中", pageClass, statusArgs(1)),
                    new TabInfo("已售完", pageClass, statusArgs(-1))
            };
        }
        if ("price".equals(type)) {
            return new TabInfo[]{
                    new TabInfo("供应", pageClass, statusArgs(1)),
                    new TabInfo("采购", pageClass, statusArgs(-1))
            };
        }
        return new TabInfo[]{
                new TabInfo("采购中", pageClass, statusArgs(1)),
                new TabInfo("已完成", pageClass, statusArgs(-1))
        };
    }

    /**
     * A new Bundle per tab keeps each tab's status separate.
     */
    private Bundle statusArgs(int status) {
        Bundle b = new Bundle();
        b.putInt(statusKey, status);
        return b;
    }
}
