/*
 * Shows one manufacturer's detail screen, with a collapsing app bar holding the factory's name and
 * circular logo above four tabbed fragments. onCreate registers the activity on the default
 * EventBus, builds corpLink from the corpId and productId extras, and asks ManuDataService to load
 * the detail. The loaded ManuFactory arrives through onEvent, which fills in the title and logo.
 * Each tab fragment gets its own Bundle with the same two ids under the extra keys. The
 * ManuDetailActivity_ subclass binds the views and runs initToolbar and initTabs after onCreate,
 * and onDestroy unregisters from the bus.
 */
package com.dranevel.ui.manufacturer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dranevel.R;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.db.ManuFactory;
import com.dranevel.entity.eventbus.EventManuDetail;
import com.dranevel.ui.manufacturer.presenter.AppBarView;
import com.dranevel.ui.manufacturer.presenter.ManuDetailPresenter;
import com.dranevel.ui.manufacturer.fragment.ManuDynamicFragment_;
import com.dranevel.ui.manufacturer.fragment.ManuPurchaseFragment_;
import com.dranevel.ui.manufacturer.fragment.ManuQuoteFragment_;
import com.dranevel.ui.manufacturer.fragment.ManuSupplierApplyFragment_;
import com.dranevel.ui.manufacturer.service.ManuDataService;
import com.dranevel.ui.marketdetail.BaseViewPagerActivity;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 钢厂详情页面
 */
@EActivity(R.layout.manu_detail_ui)
public class ManuDetailActivity extends BaseViewPagerActivity implements AppBarView {
    /**
     * Set as the support action bar in initToolbar, with its own title display turned off so only
     * the collapsing layout shows a title.
     */
    @ViewById(R.id.toolbar_hotmarket)
    Toolbar hotMarketToolbar;

    @ViewById(R.id.btn_back)
    ImageButton hotMarketBackButton;

    /**
     * Gets the factory logo in onEvent, drawn as a circular bitmap.
     */
    @ViewById(R.id.login_layout)
    CircleImageView logoView;

    /**
     * Shows a blank title until onEvent sets the factory name on it.
     */
    @ViewById(R.id.scroll_collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * Expanded or collapsed only through setAppBarExpanded.
     */
    @ViewById(R.id.scroll_appbar)
    AppBarLayout appBar;

    @Bean
    ManuDataService manuDataService;

    /**
     * Read from the intent under ID_KEY before onCreate runs, because onCreate copies it straight
     * into corpLink.
     */
    @Extra(ID_KEY)
    Integer corpId;

    @Extra(PRODUCT_ID_KEY)
    Integer productId;

    /**
     * Request argument for the detail load; it is created with the instance and filled once in
     * onCreate.
     */
    private ASalesNoteCorpLink corpLink = new ASalesNoteCorpLink();

    private ManuDetailPresenter presenter;


    /**
     * The same key names both the intent extra and each tab fragment's argument, so fragments read
     * the ids exactly as this activity received them.
     */
    public static final String ID_KEY = "BUNDLE_KEY_ID";
    public static final String PRODUCT_ID_KEY = "BUNDLE_KEY_PRODUCTID";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the load is started, so the EventManuDetail that carries the result
        // can reach onEvent.
        EventBus.getDefault().register(this);

        corpLink.setCorpID(corpId);
        corpLink.setProductID(productId);
        // Nothing is taken from this call directly; the screen is filled in later from onEvent.
        manuDataService.loadManuDetail(corpLink, false);

        // attachView passes this activity in as the AppBarView whose setAppBarExpanded the
        // presenter can call.
        presenter = ManuDetailPresenter.getInstance();
        presenter.attachView(this);
    }


    @AfterViews
    void initTabs() {
        // viewPager and tabLayout are inherited fields and must already be bound; the subclass
        // binds them before it calls this method.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), createTabs());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        //设置起始页
        viewPager.setCurrentItem(0, true);
        // Once the tabs are set up, the soft keyboard is toggled away with HIDE_NOT_ALWAYS, but
        // only if an input method is active.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected BaseViewPagerActivity.TabInfo[] createTabs() {
        // The array order is the page order, so index 0, the quote tab, is the page initTabs
        // selects. Each tab calls buildArgs on its own, so no two fragments share one Bundle.
        return new TabInfo[]{
                new TabInfo("钢厂调价", ManuQuoteFragment_.class, buildArgs(corpId, productId)),
                new TabInfo("钢厂动态", ManuDynamicFragment_.class, buildArgs(corpId, productId)),
                new TabInfo("采购标准", ManuPurchaseFragment_.class, buildArgs(corpId, productId)),
                new TabInfo("供货商", ManuSupplierApplyFragment_.class, buildArgs(corpId, productId))};
    }

    private Bundle buildArgs(Integer corpId, Integer productId) {
        Bundle args = new Bundle();
        // putInt unboxes both Integers, so the screen expects both extras to be supplied.
        args.putInt(ID_KEY, corpId);
        args.putInt(PRODUCT_ID_KEY, productId);

        return args;
    }


    /**
     * The base back button is hidden; hotMarketBackButton handles back navigation instead.
     */
    @Override
    protected boolean showBackButton() {
        return false;
    }


    @Override
    protected void initToolbar() {
        setSupportActionBar(hotMarketToolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so it is not null
        // here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's navigation click is a no-op; back is only through hotMarketBackButton.
        hotMarketToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        hotMarketBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.scroll_collapsingToolbarLayout);
        // A single space stands in until the factory name is known, which happens only once
        // onEvent runs.
        collapsingToolbar.setTitle(" ");
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);//展开状态时TitleBar的标题颜色
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);//折叠状态时TitleBar的标题颜色
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.TextSizeToolbarTheme);//标题字样式
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.TextSizeBehindToolbarTheme);

    }

    /**
     * Handles the loaded detail. A null ManuFactory leaves the title and logo unchanged. The name
     * goes on collapsingToolbar, so it follows the bar between its expanded and collapsed text
     * styles.
     */
    public void onEvent(EventManuDetail event) {
        ManuFactory manuFactory = event.data;
        if (manuFactory != null) {
            collapsingToolbar.setTitle(manuFactory.getName());
            // Glide decodes the logo as a center-cropped bitmap. setResource is overridden so the
            // bitmap is wrapped in a RoundedBitmapDrawable with setCircular(true) before it
            // reaches logoView.
            Glide.with(this).load(manuFactory.getLogo()).asBitmap().centerCrop().into(new BitmapImageViewTarget(logoView) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    circularBitmapDrawable.setCircular(true);
                    logoView.setImageDrawable(circularBitmapDrawable);
                }
            });

        }

    }

    @Override
    public void setAppBarExpanded(boolean isExpanded) {
        if (isExpanded) {
            appBar.setExpanded(true);
        } else {
            appBar.setExpanded(false);

        }
    }

    /**
     * Pairs with the register call in onCreate, so a finished screen gets no more events.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
