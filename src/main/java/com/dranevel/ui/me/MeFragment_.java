/*
 * Supplies MeFragment's dependencies and views. onCreate injects the layout inflater and the data
 * service while its own notifier is current. onCreateView inflates me_layout when the parent
 * returns no view, and onViewCreated fires the notifier. onViewChanged then binds every view
 * field, attaches click listeners that forward to handleClick and calls refreshUserInfo.
 * onDestroyView drops the root view and all bound fields, so findViewById returns null until the
 * next view is created. FragmentBuilder_ creates instances carrying an arguments bundle.
 */
package com.dranevel.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.me.service.MeDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeFragment_
    extends MeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the current view hierarchy and the only source for findViewById. It is null before
     * onCreateView and after onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while the parent's onCreate runs, and registers this
        // fragment on it in initDependencies. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made while no view exists, such as after onDestroyView, get null instead of
        // reaching a missing hierarchy.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is asked first. Only if it returns null is me_layout inflated, unattached,
        // for the framework to add to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.me_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the view fields after the parent callback so the fragment stops holding the old
        // hierarchy. The next onViewChanged rebinds them.
        super.onDestroyView();
        rootView = null;
        portraitView = null;
        loginView = null;
        mobileView = null;
        interestsView = null;
        myShopView = null;
        mobileLayout = null;
        customServiceLayout = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is used here, so this has to run while the fragment is attached, which holds
        // during onCreate.
        inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dataService = MeDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is set by the time this runs, so the lookups made by onViewChanged resolve
        // against the new hierarchy.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ fragmentBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through the overridden findViewById. An id absent from the layout
        // yields null.
        portraitView = ((TextView) hasViews.findViewById(R.id.sdv_portrait));
        loginView = ((TextView) hasViews.findViewById(R.id.tv_login));
        mobileView = ((TextView) hasViews.findViewById(R.id.tv_mobile));
        interestsView = ((TextView) hasViews.findViewById(R.id.tv_interests));
        myShopView = ((TextView) hasViews.findViewById(R.id.tv_myshop));
        mobileLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_mobile));
        customServiceLayout = hasViews.findViewById(R.id.custom_service_ll);
        // These rows are not kept as fields. They are looked up only so they can receive click
        // listeners.
        View view_setting_help_rl = hasViews.findViewById(R.id.setting_help_rl);
        View view_qrcode_share_rl = hasViews.findViewById(R.id.qrcode_share_rl);
        View view_my_alivc_rl = hasViews.findViewById(R.id.my_alivc_rl);
        View view_my_sell_rl = hasViews.findViewById(R.id.my_sell_rl);
        View view_my_buy_rl = hasViews.findViewById(R.id.my_buy_rl);
        View view_my_favor_rl = hasViews.findViewById(R.id.my_favor_rl);
        View view_my_quote_rl = hasViews.findViewById(R.id.my_quote_rl);
        View view_my_custom_service_rl = hasViews.findViewById(R.id.my_custom_service_rl);
        // Each listener is attached only when its view was found, so a layout missing one of these
        // ids just loses that click target. Every listener forwards to handleClick, which
        // dispatches on the view id.
        if (portraitView!= null) {
            portraitView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (loginView!= null) {
            loginView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (interestsView!= null) {
            interestsView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (myShopView!= null) {
            myShopView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_setting_help_rl!= null) {
            view_setting_help_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_qrcode_share_rl!= null) {
            view_qrcode_share_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_my_alivc_rl!= null) {
            view_my_alivc_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_my_sell_rl!= null) {
            view_my_sell_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_my_buy_rl!= null) {
            view_my_buy_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_my_favor_rl!= null) {
            view_my_favor_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_my_quote_rl!= null) {
            view_my_quote_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_my_custom_service_rl!= null) {
            view_my_custom_service_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MeFragment_.this.handleClick(view);
                }

            }
            );
        }
        // Runs after all fields are bound, because refreshUserInfo touches those views. onResume
        // calls it again afterwards, so the first display refreshes twice.
        refreshUserInfo();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public MeFragment create() {
            MeFragment_ fragment = new MeFragment_();
            // The bundle gathered by the builder becomes the new fragment's arguments.
            fragment.setArguments(args);
            return fragment;
        }

    }

}
