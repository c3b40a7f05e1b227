/*
 * Prepares SpotDetailActivity around its own onCreate. Before the base onCreate runs, it reads the
 * note id and TypeAndShow extras and creates the data service. After setContentView, it binds the
 * view fields and click listeners, then calls initToolbar and initViews. onViewChangedNotifier_
 * links the two halves: init_ registers this activity while that notifier is current, and each
 * setContentView override fires it. IntentBuilder_ writes extras under the same keys injectExtras_
 * reads, and picks how the screen is started.
 */
package com.dranevel.ui.spot;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranevel.R;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SpotDetailActivity that reads its extras, injects the data service, binds the views
 * and wires the clicks. Start this class (through intent()), not SpotDetailActivity.
 */
public final class SpotDetailActivity_
    extends SpotDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Written by IntentBuilder_ and read by injectExtras_; a key changed on one side only means
     * the extra never reaches the field.
     */
    public static final String NOTE_ID_EXTRA = "BUNDLE_KEY_NOTEID";
    public static final String TYPE_AND_SHOW_EXTRA = "BUNDLE_KEY_TYPEANDSHOW";
    /**
     * One notifier per activity instance; onViewChanged is reached only through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only while init_ and super.onCreate run, so the listener
        // registered in init_ attaches to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate already sees noteId, typeAndShow,
        // layoutInflater and dataService set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored right after the base onCreate, so a listener registered later does not attach
        // to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView triggers onViewChanged, which binds the views.
        setContentView(R.layout.spot_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registered first, while onViewChangedNotifier_ is the current notifier; registering
        // after the swap back would leave onViewChanged uncalled.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        injectExtras_();
        // Set here, before super.onCreate, so the base class can use the service as soon as its
        // onCreate starts.
        dataService = SpotDataServiceFactory.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base call comes first so the new views exist when notifyViewChanged makes
        // onViewChanged look them up.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three entry points differ only in what starts the screen; startForResult picks the
     * starter by whichever of these was used.
     */
    public static SpotDetailActivity_.IntentBuilder_ intent(Context context) {
        return new SpotDetailActivity_.IntentBuilder_(context);
    }

    public static SpotDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SpotDetailActivity_.IntentBuilder_(fragment);
    }

    public static SpotDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SpotDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the current content view; an id absent from the layout leaves its
        // field null.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        picLayout = hasViews.findViewById(R.id.spot_detail_pic_layout);
        noPicLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_no_pic));
        picPager = ((ViewPager) hasViews.findViewById(R.id.view_pager));
        pagerNum = ((TextView) hasViews.findViewById(R.id.tv_pager_num));
        videoPlayIcon = ((ImageView) hasViews.findViewById(R.id.iv_video_play));
        tabIndicator = ((ScrollIndicatorView) hasViews.findViewById(R.id.moretab_indicator));
        tabViewPager = ((ViewPager) hasViews.findViewById(R.id.moretab_viewPager));
        backIcon = ((ImageView) hasViews.findViewById(R.id.iv_back));
        shareIcon = ((ImageView) hasViews.findViewById(R.id.iv_share));
        bottomBar = ((LinearLayout) hasViews.findViewById(R.id.bottom_bar_ll));
        doQuoteLayout = hasViews.findViewById(R.id.do_quote_fl);
        seeGoodsLayout = hasViews.findViewById(R.id.see_goods_fl);
        doQuoteText = ((TextView) hasViews.findViewById(R.id.tv_do_quote));
        doAlivcLayout = hasViews.findViewById(R.id.doAlivc_rl);
        doAlivcButton = hasViews.findViewById(R.id.btn_doAlivc);
        favorToggle = ((ToggleButton) hasViews.findViewById(R.id.tb_mark_favor));
        lookToggle = ((ToggleButton) hasViews.findViewById(R.id.tg_look_thing));
        // Seven ids, all sent to one handler that tells them apart by the clicked view.
        int[] clickIds = {R.id.iv_back, R.id.iv_share, R.id.mark_favor_fl, R.id.see_goods_fl,
                R.id.do_quote_fl, R.id.iv_video_play, R.id.do_ask_fl};
        // Every id of the @Click list goes to onActionClick; an id missing from the layout gets no
        // listener.
        for (int clickId : clickIds) {
            View view = hasViews.findViewById(clickId);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The outer-class prefix is needed inside the anonymous listener to reach
                        // the activity's handler.
                        SpotDetailActivity_.this.onActionClick(view);
                    }
                });
            }
        }
        // The base class's @AfterViews method runs before this class's own.
        initToolbar();
        // Runs after every field above is bound, so initViews can use them all.
        initViews();
    }

    private void injectExtras_() {
        // With no extras at all, noteId and typeAndShow both keep the values they already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // An extra that is missing leaves its field as it was.
            if (extras_.containsKey(NOTE_ID_EXTRA)) {
                // The cast expects the Integer written by IntentBuilder_.noteId; an extra of
                // another type under this key throws ClassCastException here.
                noteId = ((Integer) extras_.get(NOTE_ID_EXTRA));
            }
            if (extras_.containsKey(TYPE_AND_SHOW_EXTRA)) {
                typeAndShow = ((TypeAndShow) extras_.getSerializable(TYPE_AND_SHOW_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading after a new intent keeps noteId and typeAndShow in line with what getIntent
        // returns.
        injectExtras_();
    }

    @Override
    public void showQuoteDialog() {
        // The quote dialog is shown through a UI thread task with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Calling through the outer class's super reaches the base version; calling
                // showQuoteDialog here would re-enter this override and queue the task again
                // without end.
                SpotDetailActivity_.super.showQuoteDialog();
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SpotDetailActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, by the constructor that was used; both stay null for a
         * plain context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SpotDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), SpotDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpotDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context. A plain
            // context starts the screen without a request code.
            if (fragmentSupport_ != null) {
                // The support fragment's call takes no options, so lastOptions is not used on this
                // path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // No request code is passed here, so no result returns to the caller on
                        // this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built on the context in every branch, including the fragment paths.
            return new PostActivityStarter(context);
        }

        public SpotDetailActivity_.IntentBuilder_ noteId(Integer noteId) {
            // Stored under NOTE_ID_EXTRA, where injectExtras_ reads it back as an Integer.
            return super.extra(NOTE_ID_EXTRA, noteId);
        }

        public SpotDetailActivity_.IntentBuilder_ typeAndShow(TypeAndShow typeAndShow) {
            // Stored under TYPE_AND_SHOW_EXTRA and read back with getSerializable.
            return super.extra(TYPE_AND_SHOW_EXTRA, typeAndShow);
        }

    }

}
