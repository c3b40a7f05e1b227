/*
 * Subclass of ManuDynamicFragment that fills its arguments, data service and list view before the
 * parent's logic needs them. onCreate installs this instance's notifier, reads corpId and
 * productId from the arguments and obtains dataService, and only then calls the parent onCreate,
 * which sends the first request. onViewCreated then triggers onViewChanged, which binds the
 * recycler view and calls setupViews. FragmentBuilder_ stores the two ids under the same keys that
 * injectArguments reads.
 */
package com.dranevel.ui.manufacturer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.ui.manufacturer.service.ManuDataServiceBuilder;
import com.dranevel.ui.marketdetail.xrecycle.XRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManuDynamicFragment_
    extends ManuDynamicFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These match the FragmentArg names in the parent, so arguments built by hand must use the
     * same keys.
     */
    public static final String KEY_ID = "BUNDLE_KEY_ID";
    public static final String KEY_PRODUCT_ID = "BUNDLE_KEY_PRODUCTID";
    private View view_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ManuDynamicFragment_.FragmentBuilder_ builder() {
        return new ManuDynamicFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Must follow init_, because the parent's onCreate calls loadFirstPage, which reads corpId
        // and productId and calls dataService.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public View findViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null rather than failing.
        if (view_ == null) {
            return null;
        }
        return view_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_ = super.onCreateView(inflater, container, savedInstanceState);
        if (view_ == null) {
            view_ = inflater.inflate(R.layout.manu_dynamic_fragment, container, false);
        }
        return view_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view_ = null;
        // Nulled along with the view, so the parent's null check in onEvent skips setNoMore while
        // no view exists. The adapter field is left set.
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
        dataService = ManuDataServiceBuilder.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((XRecyclerView) hasViews.findViewById(R.id.list_item_recycler_dynamic));
        setupViews();
    }

    private void injectArguments() {
        android.os.Bundle args = this.getArguments();
        if (args!= null) {
            // A missing key leaves the field unchanged, which is 0 for a new fragment.
            if (args.containsKey("BUNDLE_KEY_ID")) {
                corpId = args.getInt("BUNDLE_KEY_ID");
            }
            if (args.containsKey("BUNDLE_KEY_PRODUCTID")) {
                productId = args.getInt("BUNDLE_KEY_PRODUCTID");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {

        @Override
        public Object build() {
            return create();
        }

        public ManuDynamicFragment create() {
            ManuDynamicFragment_ fragment_ = new ManuDynamicFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Chained as builder().corpId(5).productId(9).build(), which yields a fragment whose
         * arguments hold both ids.
         */
        public ManuDynamicFragment_.FragmentBuilder_ corpId(int corpId) {
            args.putInt("BUNDLE_KEY_ID", corpId);
            return this;
        }

        public ManuDynamicFragment_.FragmentBuilder_ productId(int productId) {
            args.putInt("BUNDLE_KEY_PRODUCTID", productId);
            return this;
        }
    }

}
