/*
 * Launchable subclass that fills the annotated fields of HotMarketCollapsingActivity and offers
 * IntentBuilder_ for starting it. onCreate installs its own view-change notifier, reads the corpId
 * extra and gets the data service, then runs the parent onCreate, restores the previous notifier
 * and sets the layout. Setting the layout triggers onViewChanged, which finds every view by id
 * before the toolbar and tab setup run. The extra key BUNDLE_KEY_ID is shared by withCorpId,
 * readIntentExtras and the parent's KEY_ID.
 */
package com.dranevel.ui.marketdetail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.marketdetail.service.MarketSigleDetailDataServiceImpl;
import com.dranevel.ui.marketdetail.weiget.ListViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch this class rather than its parent: only this subclass fills corpId and dataService, binds
 * the views and runs initToolbar and initTabs.
 */
public final class HotMarketCollapsingActivity_
  extends HotMarketCollapsingActivity
  implements HasViews, OnViewChangedListener
{

  public final static String CORP_ID_EXTRA = "BUNDLE_KEY_ID";
  private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap wraps initialize and super.onCreate, so listeners registered during them
    // attach to notifier_. Restoring the previous notifier afterwards stops later objects from
    // attaching here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
    // Must come before super.onCreate, because the parent's onCreate uses corpId and dataService
    // right away.
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last, after the parent has registered for events; the override below then
    // fires onViewChanged.
    setContentView(R.layout.hotmarket_collapsing_ui);
  }

  private void initialize(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    dataService = MarketSigleDetailDataServiceImpl.getInstance(this);
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies listeners, so the view fields get bound whichever
    // overload is used.
    notifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier_.notifyViewChanged(this);
  }

  public static HotMarketCollapsingActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new HotMarketCollapsingActivity_.IntentBuilder_(context);
  }

  public static HotMarketCollapsingActivity_.IntentBuilder_ intentBuilder(android.app.Fragment supportFragment) {
    return new HotMarketCollapsingActivity_.IntentBuilder_(supportFragment);
  }

  public static HotMarketCollapsingActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new HotMarketCollapsingActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null for an id the layout lacks, and the setup calls below dereference
    // these fields.
    toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabs));
    viewPager = ((ListViewPager) hasViews.findViewById(R.id.scroll_Viewpager));
    noteView = ((TextView) hasViews.findViewById(R.id.toolbar_note));
    introView = ((TextView) hasViews.findViewById(R.id.toolbar_intro));
    realNameView = ((TextView) hasViews.findViewById(R.id.hotmarket_tvrealname));
    collapsingToolbar = ((CollapsingToolbarLayout) hasViews.findViewById(R.id.scroll_collapsingToolbarLayout));
    // actionBarToolbar aliases toolbar, so both refer to R.id.toolbar when initToolbar runs.
    actionBarToolbar = toolbar;
    // Runs only after every view field above is assigned, because both setup methods use them.
    initToolbar();
    initTabs();
    initTabs();
  }

  private void readIntentExtras() {
    // corpId stays unchanged when the intent has no extras or no BUNDLE_KEY_ID. getSerializable
    // matches the Integer that withCorpId stores.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ !=  null) {
      if (extras_.containsKey("BUNDLE_KEY_ID")) {
        corpId = ((Integer) extras_.getSerializable("BUNDLE_KEY_ID"));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // corpId is refreshed from the new intent, but the tabs and shop data built from the old id
    // are not rebuilt here.
    super.setIntent(newIntent);
    readIntentExtras();
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<HotMarketCollapsingActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, HotMarketCollapsingActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), HotMarketCollapsingActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), HotMarketCollapsingActivity_.class);
      supportFragment_ = supportFragment;
    }

    /**
     * Tries a support fragment first, then a framework fragment, then an Activity context. A plain
     * Context cannot receive results, so it falls back to startActivity and requestCode is
     * dropped. The support-fragment branch passes no options.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_!= null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public HotMarketCollapsingActivity_.IntentBuilder_ withCorpId(Integer corpId) {
      // Stores the value under the same key that readIntentExtras checks.
      return ((HotMarketCollapsingActivity_.IntentBuilder_) super.extra("BUNDLE_KEY_ID", corpId));
    }

  }

}
