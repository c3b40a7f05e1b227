/*
 * A Fragment subclass that fills the fields of HotMarketShopFragment through AndroidAnnotations.
 * onCreate registers it as a listener, reads status from the arguments, and sets the inflater and
 * data service before the parent's onCreate runs. onCreateView keeps the root view so that
 * findViewById can search it. onViewCreated then fires the notifier, which binds recyclerView and
 * calls initViews. FragmentBuilder_ creates instances and stores status under STATUS_KEY, where
 * loadArguments reads it back.
 */
package com.dranevel.ui.hotmarket.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.ui.hotmarket.service.HotMarketDataServiceFactory;
import com.dranevel.ui.marketdetail.xrecycle.XRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotMarketShopFragment_ extends HotMarketShopFragment implements HasViews, OnViewChangedListener {

  public final static String STATUS_KEY = "BUNDLE_KEY_STATUS";
  private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in notifier_ makes the registerOnViewChangedListener call inside init_ attach this
    // fragment to its own notifier. Restoring the previous notifier afterwards keeps later
    // registrations off it. init_ runs first so that status, inflater and dataService are already
    // set when the parent's onCreate runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so view lookups only work while
    // contentView_ holds the inflated root.
    return (contentView_ == null)?null:contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // The layout is inflated only when the parent supplies no view; attachToRoot is false so the
      // container is not attached here.
      contentView_ = inflater.inflate(R.layout.hot_market_shop_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping these references releases the destroyed view tree; recyclerView is bound again on
    // the next onViewCreated.
    contentView_ = null;
    recyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadArguments();
    inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    dataService = HotMarketDataServiceFactory.getInstance(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This call reaches onViewChanged, because init_ registered this fragment on notifier_.
    notifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ requestData() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The lookup goes through the overridden findViewById, so it searches contentView_; initViews
    // runs only after this field is set.
    recyclerView = ((XRecyclerView) hasViews.findViewById(R.id.list_item_recycler));
    initViews();
  }

  private void loadArguments() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      // If the key is missing, status keeps its default value.
      if (args_.containsKey(STATUS_KEY)) {
        status = args_.getInt(STATUS_KEY);
      }
    }
  }

  public static class FragmentBuilder_
      extends FragmentBuilder {


    @Override
    public Object build() {
      return create();
    }

    public HotMarketShopFragment create() {
      HotMarketShopFragment_ fragment_ = new HotMarketShopFragment_();
      // args holds whatever withStatus stored. For example, requestData().withStatus(2).create()
      // gives a fragment whose status becomes 2 in onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }

    public HotMarketShopFragment_.FragmentBuilder_ withStatus(int status) {
      args.putInt(STATUS_KEY, status);
      return this;
    }

  }

}
