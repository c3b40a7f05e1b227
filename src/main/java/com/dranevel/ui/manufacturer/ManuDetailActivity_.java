/*
 * Wires ManuDetailActivity at run time and adds a builder for the intents that open it. During
 * onCreate it installs its own view-change notifier, registers itself, obtains ManuDataService and
 * reads corpId and productId from the intent. Only then does it run the parent onCreate, so
 * corpLink is built from real values. Setting the layout afterwards fires onViewChanged, which
 * binds every view and then runs initToolbar and the tab setup. IntentBuilder_ puts the two ids
 * into the intent under the keys loadExtras reads and chooses how to start the screen from a
 * context or either kind of fragment.
 */
package com.dranevel.ui.manufacturer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dranevel.R;
import com.dranevel.ui.manufacturer.service.ManuDataServiceBuilder;
import com.dranevel.ui.marketdetail.weiget.ListViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManuDetailActivity_
        extends ManuDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance alone; it collects the listeners registered during onCreate and
     * calls them each time any setContentView overload runs.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds the same strings as the parent's PRODUCT_ID_KEY and ID_KEY; the builder and loadExtras
     * use the parent's constants.
     */
    public static final String EXTRA_PRODUCT_ID_KEY = "BUNDLE_KEY_PRODUCTID";
    public static final String EXTRA_ID_KEY = "BUNDLE_KEY_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so the registration
        // inside init_ lands on it. Restoring the previous notifier afterwards keeps later
        // registrations elsewhere out of this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, because the parent onCreate reads corpId, productId and
        // manuDataService to start the detail load.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent onCreate, so view binding, initToolbar and initTabs all run
        // after the detail load has started.
        setContentView(R.layout.manu_detail_ui);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Fills the service field that the parent declares as a bean, using this activity as the
        // context.
        manuDataService = ManuDataServiceBuilder.getInstance(this);
        loadExtras();
    }

    /**
     * All three setContentView overloads notify after the content is set, so any of them leads to
     * onViewChanged and a fresh binding of the views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for callers; chain corpId and productId on the returned builder and then start
     * it.
     */
    public static ManuDetailActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new ManuDetailActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment overloads keep the fragment, so startForResult can start the screen through
     * that fragment rather than its activity.
     */
    public static ManuDetailActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new ManuDetailActivity_.IntentBuilder_(fragment);
    }

    public static ManuDetailActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
        return new ManuDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * All views are bound first; initToolbar needs hotMarketToolbar, hotMarketBackButton and
     * collapsingToolbar, and the tab setup needs viewPager and tabLayout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar, tabLayout and viewPager are fields inherited from the pager base class; they
        // are bound here along with this class's own views.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabs));
        viewPager = ((ListViewPager) hasViews.findViewById(R.id.scroll_Viewpager));
        hotMarketToolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar_hotmarket));
        hotMarketBackButton = ((ImageButton) hasViews.findViewById(R.id.btn_back));
        logoView = ((CircleImageView) hasViews.findViewById(R.id.login_layout));
        collapsingToolbar = ((CollapsingToolbarLayout) hasViews.findViewById(R.id.scroll_collapsingToolbarLayout));
        appBar = ((AppBarLayout) hasViews.findViewById(R.id.scroll_appbar));
        initToolbar();
        initTabs();
        initTabs();
    }

    /**
     * With no extras nothing changes, and a missing key leaves that field at its previous value.
     * For example, an intent holding only ID_KEY = 5 sets corpId to 5 and leaves productId as it
     * was.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ID_KEY)) {
                // The value is read back as a Serializable, matching the Integer that
                // IntentBuilder_.corpId stored.
                corpId = ((Integer) extras_.getSerializable(ID_KEY));
            }
            if (extras_.containsKey(PRODUCT_ID_KEY)) {
                productId = ((Integer) extras_.getSerializable(PRODUCT_ID_KEY));
            }
        }
    }

    /**
     * Replacing the intent refreshes corpId and productId, but it does not rebuild corpLink,
     * reload the detail or rebuild the tabs.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Holds at most one fragment, set by whichever constructor was used; startForResult uses it to
     * decide which component starts the activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ManuDetailActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ManuDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ManuDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ManuDetailActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a platform fragment, then an Activity context.
            // Only these three paths can deliver a result for requestCode.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so requestCode is dropped and
                        // the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the Integer under ID_KEY, the key loadExtras reads; a null argument is stored as
         * null.
         */
        public ManuDetailActivity_.IntentBuilder_ corpId(Integer corpId) {
            return super.extra(ID_KEY, corpId);
        }

        public ManuDetailActivity_.IntentBuilder_ productId(Integer productId) {
            return super.extra(PRODUCT_ID_KEY, productId);
        }
    }
}
