/*
 * Subclass of MeProfileFragment that wires up what the parent's annotations declare. It injects
 * the two data services before the parent's onCreate, inflates me_profile_layout, and once the
 * view exists binds every view field and the four row click handlers before calling initViews. The
 * calls run in this order: onCreate, onCreateView, onViewCreated, then onViewChanged through the
 * notifier registered during injection. onDestroyView clears the view references again, and
 * FragmentBuilder_ creates instances with arguments attached.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.ui.me.service.MeDataServiceFactory;
import com.dranevel.ui.spot.service.SpotStoreProvider;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeProfileFragment_
    extends MeProfileFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as its listener; notifyViewChanged on it leads to onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed while injecting so that
        // registerOnViewChangedListener attaches to it, and the previous one is restored
        // afterwards. Injection comes before super.onCreate because the parent's onCreate calls
        // meDataService.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        injectDependencies_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so binding at those times
        // would yield null fields.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent creates no view, the layout is inflated here without attaching it to the
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.me_profile_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the content view and every bound view lets the view hierarchy be freed while
        // the fragment instance lives on; any handler that touches these fields afterwards sees
        // null.
        contentView_ = null;
        companyText = null;
        corpNameText = null;
        corpTvNameText = null;
        detailAddrText = null;
        detailAddrTagText = null;
        sellText = null;
        buyText = null;
        typeText = null;
        photoView = null;
        tipsText = null;
        realNameText = null;
        saveButton = null;
        companyEdit = null;
        nameEdit = null;
        sellEdit = null;
        buyEdit = null;
    }

    private void injectDependencies_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both services are obtained from their providers using the current activity.
        meDataService = MeDataServiceFactory.getInstance(getActivity());
        uploadDataService = SpotStoreProvider.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the parent's onViewCreated, through the notifier, which calls
        // onViewChanged below.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static MeProfileFragment_.FragmentBuilder_ intentBuilder() {
        return new MeProfileFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above. A row missing from the layout gets no
        // listener, and each row that is present forwards its click to onProfileItemClick.
        // initViews runs last, so saveButton and the labels are already bound when it runs.
        companyText = ((TextView) hasViews.findViewById(R.id.tv_profile_company));
        corpNameText = ((TextView) hasViews.findViewById(R.id.tv_profile_corp_name));
        corpTvNameText = ((TextView) hasViews.findViewById(R.id.tv_profile_corp_tvname));
        detailAddrText = ((TextView) hasViews.findViewById(R.id.tv_profile_detail_addr));
        detailAddrTagText = ((TextView) hasViews.findViewById(R.id.tag_profile_detail_addr));
        sellText = ((TextView) hasViews.findViewById(R.id.tv_profile_sell));
        buyText = ((TextView) hasViews.findViewById(R.id.tv_profile_buy));
        typeText = ((TextView) hasViews.findViewById(R.id.tv_profile_type));
        photoView = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_img));
        tipsText = ((TextView) hasViews.findViewById(R.id.tv_profile_tips));
        realNameText = ((TextView) hasViews.findViewById(R.id.tv_profile_realname));
        saveButton = ((Button) hasViews.findViewById(R.id.btn_fill_save));
        companyEdit = ((EditText) hasViews.findViewById(R.id.et_input_company));
        nameEdit = ((EditText) hasViews.findViewById(R.id.et_input_name));
        sellEdit = ((EditText) hasViews.findViewById(R.id.et_input_sell));
        buyEdit = ((EditText) hasViews.findViewById(R.id.et_input_buy));
        View view_detail_addr_rl = hasViews.findViewById(R.id.profile_detail_addr_rl);
        View view_type_rl = hasViews.findViewById(R.id.profile_type_rl);
        View view_licence_rl = hasViews.findViewById(R.id.profile_licence_rl);
        View view_licence_realname = hasViews.findViewById(R.id.profile_licence_realname);
        if (view_detail_addr_rl!= null) {
            view_detail_addr_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeProfileFragment_.this.onProfileItemClick(view);
                }

            }

            );
        }
        if (view_type_rl!= null) {
            view_type_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeProfileFragment_.this.onProfileItemClick(view);
                }

            }

            );
        }
        if (view_licence_rl!= null) {
            view_licence_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeProfileFragment_.this.onProfileItemClick(view);
                }

            }

            );
        }
        if (view_licence_realname!= null) {
            view_licence_realname.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeProfileFragment_.this.onProfileItemClick(view);
                }

            }

            );
        }
        initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public Object build() {
            return buildFragment();
        }

        public MeProfileFragment buildFragment() {
            // Arguments collected by the builder are attached before the fragment is returned.
            MeProfileFragment_ fragment_ = new MeProfileFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
