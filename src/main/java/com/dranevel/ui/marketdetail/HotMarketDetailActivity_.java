/*
 * Launchable subclass of HotMarketDetailActivity that offers IntentBuilder_ to callers. onCreate
 * installs its notifier, loads page and args from the intent, runs the parent onCreate, restores
 * the earlier notifier and then sets the layout, which fires onViewChanged. The keys
 * BUNDLE_KEY_PAGE and BUNDLE_KEY_ARGS link withPage and withArgs to loadExtras.
 */
package com.dranevel.ui.marketdetail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch this class: it reads page and args from the intent and runs initToolbar and initTitle
 * once the layout is set.
 */
public final class HotMarketDetailActivity_
  extends HotMarketDetailActivity
  implements HasViews, OnViewChangedListener
{

  public final static String KEY_ARGS = "BUNDLE_KEY_ARGS";
  public final static String KEY_PAGE = "BUNDLE_KEY_PAGE";
  private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must wrap initialize and super.onCreate so the listener registered in initialize
    // attaches to notifier_. The previous notifier is put back before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
    // Runs before super.onCreate, so page and args already hold the intent's values before any
    // parent code runs.
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here triggers onViewChanged through the override below, which starts
    // toolbar and title setup.
    setContentView(R.layout.hot_market_detail_fragment);
  }

  private void initialize(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies listeners, so the toolbar gets bound whichever overload is used.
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

  public static HotMarketDetailActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new HotMarketDetailActivity_.IntentBuilder_(context);
  }

  public static HotMarketDetailActivity_.IntentBuilder_ intentBuilder(android.app.Fragment supportFragment) {
    return new HotMarketDetailActivity_.IntentBuilder_(supportFragment);
  }

  public static HotMarketDetailActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new HotMarketDetailActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Only toolbar is bound here. initToolbar must run before initTitle.
    toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    initToolbar();
    initTitle();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ !=  null) {
      if (extras_.containsKey(KEY_PAGE)) {
        // If the key is missing, page keeps its earlier value, and the same holds for args below.
        page = extras_.getInt(KEY_PAGE);
      }
      if (extras_.containsKey(KEY_ARGS)) {
        // For example, the extras {BUNDLE_KEY_ARGS: {BUNDLE_KEY_ARGS: note}} give an args that
        // holds the note, and initTitle reads the note from it.
        args = extras_.getBundle(KEY_ARGS);
      }
    }
  }

  /**
   * A new intent updates page and args but does not rerun initTitle.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    loadExtras();
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<HotMarketDetailActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, HotMarketDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), HotMarketDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), HotMarketDetailActivity_.class);
      supportFragment_ = supportFragment;
    }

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

    /**
     * The key must match KEY_PAGE, which loadExtras reads.
     */
    public HotMarketDetailActivity_.IntentBuilder_ withPage(int page) {
      return ((HotMarketDetailActivity_.IntentBuilder_) super.extra("BUNDLE_KEY_PAGE", page));
    }

    public HotMarketDetailActivity_.IntentBuilder_ withArgs(Bundle args) {
      // For initTitle to set a title, the Bundle must itself hold an AQuerySalesNote under
      // BUNDLE_KEY_ARGS.
      return ((HotMarketDetailActivity_.IntentBuilder_) super.extra("BUNDLE_KEY_ARGS", args));
    }

  }

}
