/*
 * An Activity subclass that wires LiveCameraActivity. onCreate registers it on its own notifier
 * and sets layoutInflater. It then sets the layout, and each setContentView overload fires the
 * notifier, which binds toolbar and calls initToolbar. IntentBuilder_ builds the intent from a
 * Context, a platform Fragment or a support Fragment, and startForResult launches it from
 * whichever of these it holds.
 */
package com.dranevel.ui.live;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

@SuppressWarnings("ALL")
public final class LiveCameraActivity_ extends LiveCameraActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This uses the same notifier swap as the fragments. setContentView is called only after the
    // previous notifier is restored, and it still reaches this activity because init_ already
    // registered it on notifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.live_camera_activity);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  @Override
  public void setContentView(final int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies, so replacing the content view in any form binds toolbar again and
    // calls initToolbar again.
    notifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(final View view, final ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(final View view) {
    super.setContentView(view);
    notifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intentFor(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intentForFragment(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intentForSupportFragment(android.support.v4.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // If the current layout has no view with R.id.toolbar, toolbar becomes null before initToolbar
    // runs.
    toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    initToolbar();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<LiveCameraActivity_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, LiveCameraActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity is used as the context, so the fragment should be attached when
      // the builder is created.
      super(fragment .getActivity(), LiveCameraActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment .getActivity(), LiveCameraActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Preference order is support fragment, then platform fragment, then the context; the
      // support-fragment path does not pass lastOptions.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      }
      else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so requestCode is dropped
            // and the intent is only started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
