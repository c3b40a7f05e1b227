/*
 * Subclass of ManuPurchaseFragment that fills its arguments, data service and list view before the
 * parent uses them. onCreate installs this instance's notifier, then init_ injects corpId and
 * productId and obtains dataService, and then the parent onCreate sends its one request.
 * onViewCreated notifies, and onViewChanged binds the recycler view and calls setupViews. The
 * builder writes the ids under the keys that injectArguments reads.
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

public final class ManuPurchaseFragment_
    extends ManuPurchaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Same keys as the parent's FragmentArg names. Arguments supplied without the builder must use
     * them.
     */
    public static final String KEY_ID = "BUNDLE_KEY_ID";
    public static final String KEY_PRODUCT_ID = "BUNDLE_KEY_PRODUCTID";
    private View view_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ManuPurchaseFragment_.FragmentBuilder_ builder() {
        return new ManuPurchaseFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Must follow init_, because the parent's onCreate immediately builds the request from
        // corpId and productId and calls dataService.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public View findViewById(int id) {
        // No view means null, for example after onDestroyView has cleared view_.
        if (view_ == null) {
            return null;
        }
        return view_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_ = super.onCreateView(inflater, container, savedInstanceState);
        if (view_ == null) {
            view_ = inflater.inflate(R.layout.manu_purchase_fragment, container, false);
        }
        return view_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view_ = null;
        // Only the view reference is dropped. The adapter field stays set, so the parent's onEvent
        // still passes photos to it.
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
        recyclerView = ((XRecyclerView) hasViews.findViewById(R.id.list_item_recycler));
        setupViews();
    }

    private void injectArguments() {
        android.os.Bundle args = this.getArguments();
        if (args!= null) {
            // Keys absent from the bundle leave the fields as they were, 0 on a new instance.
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

        public ManuPurchaseFragment create() {
            ManuPurchaseFragment_ fragment_ = new ManuPurchaseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ManuPurchaseFragment_.FragmentBuilder_ corpId(int corpId) {
            args.putInt("BUNDLE_KEY_ID", corpId);
            return this;
        }

        /**
         * Each setter returns the builder so that calls chain. create() then attaches the
         * collected args to a new instance.
         */
        public ManuPurchaseFragment_.FragmentBuilder_ productId(int productId) {
            args.putInt("BUNDLE_KEY_PRODUCTID", productId);
            return this;
        }
    }

}
