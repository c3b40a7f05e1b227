/*
 * Shows a manufacturer's supplier list and a form for applying as a supplier, for the corp id and
 * product id passed as fragment arguments. On creation it subscribes to EventBus and asks
 * dataService for the suppliers; replies come back as events. EventManuSupplier fills the list,
 * EventDetailApplySuccess clears the form, and EventSMS with type 0 dials a number. Tapping a
 * supplier stores its id in the shared corpLink and, after a confirm dialog, requests its contact
 * through dataService. The apply button validates four fields and sends them as an ASupplier.
 */
package com.dranevel.ui.manufacturer.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.args.ASupplier;
import com.dranevel.entity.db.ManuFactory;
import com.dranevel.entity.eventbus.EventDetailApplySuccess;
import com.dranevel.entity.eventbus.EventManuSupplier;
import com.dranevel.entity.eventbus.EventSMS;
import com.dranevel.ui.home.listener.RecyclerItemClickListener;
import com.dranevel.ui.manufacturer.adapter.ManuSupplierAdapter;
import com.dranevel.ui.manufacturer.presenter.ManuDetailPresenter;
import com.dranevel.ui.manufacturer.service.ManuDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.PhoneUtils;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.manu_supplier_apply_fragment)
public class ManuSupplierApplyFragment extends BaseFragment {
    @ViewById(R.id.supply_ll)
    LinearLayout supplyLayout;
    @ViewById(R.id.list_item_recycler)
    RecyclerView recycler;
    @ViewById(R.id.btn_applier)
    Button applyButton;
    @ViewById(R.id.manu_detaiil_etcorpname)
    EditText corpNameEdit;
    @ViewById(R.id.manu_detaiil_etname)
    EditText nameEdit;
    @ViewById(R.id.manu_detaiil_etmobile)
    EditText mobileEdit;
    @ViewById(R.id.manu_detaiil_etsupply)
    EditText supplyEdit;

    LinearLayoutManager layoutManager;

    @Bean
    ManuSupplierAdapter adapter;
    @Bean
    ManuDataService dataService;

    @FragmentArg("BUNDLE_KEY_ID")
    int corpId;

    @FragmentArg("BUNDLE_KEY_PRODUCTID")
    int productId;

    private ManuDetailPresenter inputHelper;
    /**
     * Shared by every request: fetchData sets the corp and product ids, and each supplier tap
     * overwrites type and supplier corp id before confirmCall sends it.
     */
    private ASalesNoteCorpLink corpLink = new ASalesNoteCorpLink();
    /**
     * One instance is refilled on each successful validation in submit instead of a new one per
     * submission.
     */
    private ASupplier supplier = new ASupplier();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering before fetchData means the fragment is already a subscriber when a supplier
        // list event is posted. dataService, corpId and productId must be set before this runs;
        // the subclass's onCreate assigns them before calling here.
        EventBus.getDefault().register(this);
        fetchData();
    }

    /**
     * Runs in onCreate, before any view exists; the list itself is filled later by
     * onEvent(EventManuSupplier).
     */
    private void fetchData() {
        corpLink.setCorpID(corpId);
        corpLink.setProductID(productId);
        dataService.loadSuppliers(corpLink, false);
    }

    @AfterViews
    void setupViews() {
        AppUtils.hideSoftInput(getActivity());
        // The list never scrolls on its own; any scrolling has to come from its parent.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false; //Disable scrolling
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        InsetDivider divider = new InsetDivider.Builder(getContext()).orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset), getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true).build();
        recycler.addItemDecoration(divider);
        recycler.setAdapter(adapter);
        recycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),recycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's supplier corp id goes into corpLink, with type set to factory,
                // before the dialog opens, so confirming sends the link for this row.
                ManuFactory manu = adapter.getItem(position);
                corpLink.setType("factory");
                corpLink.setSupplierCorpID(manu.getSupplierCorpID());
                confirmCall();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Focus listeners are attached here because the edit fields are bound only once the view
        // exists.
        setupFocusListeners();
    }

    /**
     * Each of the four fields, on gaining focus, takes the ManuDetailPresenter.getInstance()
     * result into inputHelper and calls setVisible(false) on it; losing focus does nothing.
     */
    private void setupFocusListeners() {
        corpNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    inputHelper = ManuDetailPresenter.getInstance();
                    inputHelper.setVisible(false);
                }
            }
        });
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    inputHelper = ManuDetailPresenter.getInstance();
                    inputHelper.setVisible(false);
                }
            }
        });
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    inputHelper = ManuDetailPresenter.getInstance();
                    inputHelper.setVisible(false);
                }
            }
        });
        supplyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    inputHelper = ManuDetailPresenter.getInstance();
                    inputHelper.setVisible(false);
                }
            }
        });
    }

    @Click(R.id.btn_applier)
    void onClick(View view) {
        // Only the apply button is routed here; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.btn_applier:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Fields are checked in the order corp name, name, mobile, supply, and only the first empty
     * one is reported by toasting its hint. For example, with name and mobile both empty, only the
     * name hint is shown. When all four have text, hint stays empty, nothing is toasted, and the
     * trimmed values go to applySupplier.
     */
    private void submit() {
        String hint = "";
        if (StringUtils.isEmpty(corpNameEdit.getText())) {
            hint = corpNameEdit.getHint().toString();
        } else if (StringUtils.isEmpty(nameEdit.getText())) {
            hint = nameEdit.getHint().toString();
        } else if (StringUtils.isEmpty(mobileEdit.getText())) {
            hint = mobileEdit.getHint().toString();
        } else if (StringUtils.isEmpty(supplyEdit.getText())) {
            hint = supplyEdit.getHint().toString();
        } else {
            supplier.setCorpID(corpId);
            supplier.setProductID(productId);
            supplier.setName(nameEdit.getText().toString().trim());
            supplier.setCorpName(corpNameEdit.getText().toString().trim());
            // The mobile number is stored in the supplier's sms property.
            supplier.setSms(mobileEdit.getText().toString().trim());
            supplier.setSupply(supplyEdit.getText().toString().trim());
            dataService.applySupplier(supplier);
        }

        if (!StringUtils.isEmpty(hint))
            ToastUtils.show(hint);
    }

    public void onEvent(EventManuSupplier event) {
        List<ManuFactory> supply = event.data;
        // A null or empty list is ignored, so rows already shown stay in place.
        if (supply != null && supply.size() > 0) {
            adapter.setData(getActivity(), supply);
        }

    }

    public void onEvent(EventDetailApplySuccess event) {
        // A successful application empties all four inputs.
        nameEdit.setText("");
        mobileEdit.setText("");
        corpNameEdit.setText("");
        supplyEdit.setText("");
    }

    /**
     * Only a non-empty number with type 0 is dialled, after passing through PhoneUtils.parsePhone.
     */
    public void onEvent(EventSMS event) {
        if (!StringUtils.isEmpty(event.sms)) {
            if (event.type == 0) {
                // type 0: call the number carried by the event
                callPhone(PhoneUtils.parsePhone(event.sms));
            }
        }
    }

    /**
     * The contact request is sent only after the user confirms, using corpLink as last set by a
     * row tap.
     */
    void confirmCall() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("拨打电话")
                .setContentText("是否确定拨打电话?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        dataService.requestContact(corpLink);
                    }
                }).show();
    }

    /**
     * Without the CALL_PHONE permission this requests it with request code 10 and returns without
     * dialling, so the call has to be triggered again after the grant. With the permission, the
     * tel: URI is started directly. If no activity handles it, a toast is shown instead.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10);
        } else {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "yourActivity is not founded", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Pairs with the register call in onCreate, so a finished page gets no more events.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
