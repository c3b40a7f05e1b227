/*
 * Builds and wires up a ManuQuoteFragment. A static builder packs a corp id and a product id into
 * the arguments bundle, and at creation the fragment reads them back into corpId and productId and
 * takes dataService from ManuDataServiceBuilder. It inflates manu_quote_fragment when the parent
 * supplies no view, and once the view exists it binds recyclerView and calls setupViews. The view
 * reference is held only between onCreateView and onDestroyView.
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

public final class ManuQuoteFragment_
    extends ManuQuoteFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ARG_ID = "BUNDLE_KEY_ID";
    public final static String ARG_PRODUCT_ID = "BUNDLE_KEY_PRODUCTID";
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's own notifier first makes the listener registered inside
        // init_ land on notifier_. Restoring the previous one afterwards leaves other components
        // unaffected. init_ runs before super.onCreate, so the arguments and dataService are
        // already set when the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view tree, so lookups return
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public static ManuQuoteFragment_.FragmentBuilder_ builder() {
        return new ManuQuoteFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view is used when it gives one; the layout is inflated only when it returns
        // null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.manu_quote_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed view tree be collected while the
        // fragment instance itself lives on.
        rootView = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        dataService = ManuDataServiceBuilder.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, the listener registered on notifier_ in init_.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((XRecyclerView) hasViews.findViewById(R.id.list_item_recycler));
        // setupViews is called only after recyclerView has been looked up.
        setupViews();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Each key is read only if present; a missing key leaves the field as it was.
            if (args.containsKey(ARG_ID)) {
                corpId = args.getInt(ARG_ID);
            }
            if (args.containsKey(ARG_PRODUCT_ID)) {
                productId = args.getInt(ARG_PRODUCT_ID);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        public ManuQuoteFragment buildFragment() {
            ManuQuoteFragment_ fragment_ = new ManuQuoteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Stored under ARG_ID, the key readArguments_ reads back into corpId.
         */
        public ManuQuoteFragment_.FragmentBuilder_ withId(int id) {
            args.putInt(ARG_ID, id);
            return this;
        }

        public ManuQuoteFragment_.FragmentBuilder_ withProductId(int productId) {
            args.putInt(ARG_PRODUCT_ID, productId);
            return this;
        }

    }

}
