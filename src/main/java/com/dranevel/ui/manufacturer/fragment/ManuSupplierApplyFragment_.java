/*
 * Wires ManuSupplierApplyFragment to its arguments, dependencies and views. A static builder
 * writes the corp id and product id into the arguments bundle. onCreate reads them back and sets
 * adapter and dataService before the parent's onCreate, which needs them to fetch suppliers. After
 * the view is created, onViewChanged looks up the seven views, routes the apply button to the
 * parent's onClick and then calls setupViews. onDestroyView clears those references again.
 */
package com.dranevel.ui.manufacturer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dranevel.R;
import com.dranevel.ui.manufacturer.adapter.ManuSupplierAdapterProvider;
import com.dranevel.ui.manufacturer.service.ManuDataServiceBuilder;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManuSupplierApplyFragment_
    extends ManuSupplierApplyFragment
    implements HasViews, OnViewChangedListener
{


    public final static String ARG_ID = "BUNDLE_KEY_ID";
    public final static String ARG_PRODUCT_ID = "BUNDLE_KEY_PRODUCTID";
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in notifier_ makes the registration in init_ attach to this fragment's
        // notifier; the previous notifier is restored once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no view tree yet, or after it is destroyed, lookups return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public static ManuSupplierApplyFragment_.FragmentBuilder_ builder() {
        return new ManuSupplierApplyFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent's onCreateView returns null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.manu_supplier_apply_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view is cleared so the destroyed view tree is not kept alive by this
        // instance.
        rootView = null;
        supplyLayout = null;
        recycler = null;
        applyButton = null;
        corpNameEdit = null;
        nameEdit = null;
        mobileEdit = null;
        supplyEdit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        // Both dependencies are assigned before super.onCreate because the parent's onCreate calls
        // fetchData, which uses dataService.
        adapter = ManuSupplierAdapterProvider.getInstance(getActivity());
        dataService = ManuDataServiceBuilder.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields the parent uses in setupViews.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        supplyLayout = ((LinearLayout) hasViews.findViewById(R.id.supply_ll));
        recycler = ((RecyclerView) hasViews.findViewById(R.id.list_item_recycler));
        applyButton = ((Button) hasViews.findViewById(R.id.btn_applier));
        corpNameEdit = ((EditText) hasViews.findViewById(R.id.manu_detaiil_etcorpname));
        nameEdit = ((EditText) hasViews.findViewById(R.id.manu_detaiil_etname));
        mobileEdit = ((EditText) hasViews.findViewById(R.id.manu_detaiil_etmobile));
        supplyEdit = ((EditText) hasViews.findViewById(R.id.manu_detaiil_etsupply));
        // The click listener is attached only if the layout contains btn_applier.
        if (applyButton != null) {
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManuSupplierApplyFragment_.this.onClick(view);
                }
            });
        }
        // setupViews runs last, after every field is bound, since it uses recycler and the four
        // edit fields.
        setupViews();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // A missing key leaves the field untouched, so a new instance keeps the int default 0.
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



        public ManuSupplierApplyFragment buildFragment() {
            ManuSupplierApplyFragment_ fragment_ = new ManuSupplierApplyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public Object build() {
            return buildFragment();
        }

        public ManuSupplierApplyFragment_.FragmentBuilder_ withCorpId(int corpId) {
            args.putInt(ARG_ID, corpId);
            return this;
        }

        public ManuSupplierApplyFragment_.FragmentBuilder_ withProductId(int productId) {
            args.putInt(ARG_PRODUCT_ID, productId);
            return this;
        }

    }

}
