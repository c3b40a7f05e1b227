/*
 * Subclass that carries out what MeNewFragment's annotations declare. In onCreate it injects the
 * inflater and the data service, then it inflates me_new_layout, looks up the bound views,
 * attaches click listeners once the view exists, and clears those view references when the view is
 * destroyed. Control runs through onCreate, onCreateView and then onViewCreated, which fires
 * viewNotifier_ and lands in onViewChanged. That method ends by calling updateLoginState, so the
 * header is filled on first display. Instances come from builder(), whose create() attaches the
 * argument bundle.
 */
package com.dranevel.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.me.service.MeDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeNewFragment_ extends MeNewFragment implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while onCreate runs; this fragment registers itself, so
     * notifying leads to this.onViewChanged.
     */
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView and the source for findViewById; it is null before
     * creation and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier_ the current notifier so the registration in initServices goes to it,
        // then restores the previous notifier so later components do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        // Services are injected before super.onCreate, so the base onCreate already sees
        // layoutInflater and dataService filled in.
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null instead of throwing when called before onCreateView or after onDestroyView,
        // which is why onViewChanged null-checks each lookup.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it returns one, and inflates the annotated layout only
        // when it returns null; attachToRoot is false because the fragment manager adds the view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.me_new_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the old view tree be collected while the
        // fragment instance lives on. Code that can run without a view, such as onEvent, must
        // null-check these fields.
        contentView_ = null;
        portraitView = null;
        loginView = null;
        mobileView = null;
        mobileLayout = null;
        serviceView = null;
        messageIcon = null;
        messageButton = null;
    }

    private void initServices(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds because this is called from onCreate,
        // after the fragment is attached.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dataService = MeDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the base onViewCreated
        // has finished.
        viewNotifier_.notifyViewChanged(this);
    }

    /**
     * Call create() or build() on the returned builder to get a MeNewFragment_ that carries the
     * builder's arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The bound fields are filled first because the later listener checks for serviceView,
        // loginView, messageButton and portraitView reuse them instead of looking them up again.
        portraitView = (TextView) hasViews.findViewById(R.id.me_new_sdv_portrait);
        loginView = (TextView) hasViews.findViewById(R.id.me_new_tv_login);
        mobileView = (TextView) hasViews.findViewById(R.id.me_new_tv_mobile);
        mobileLayout = (LinearLayout) hasViews.findViewById(R.id.me_new_ll_mobile);
        serviceView = hasViews.findViewById(R.id.new_me_service_rl);
        messageIcon = (ImageView) hasViews.findViewById(R.id.iv_message);
        messageButton = (ImageView) hasViews.findViewById(R.id.btn_message);
        // Rows that have no field are looked up into locals only to attach listeners; a row absent
        // from the layout gets no listener.
        View view_new_my_info_rl = hasViews.findViewById(R.id.new_my_info_rl);
        View view_new_my_interests_rl = hasViews.findViewById(R.id.new_my_interests_rl);
        View view_new_my_shop_rl = hasViews.findViewById(R.id.new_my_shop_rl);
        View view_new_me_supply_rl = hasViews.findViewById(R.id.new_me_supply_rl);
        View view_new_me_buy_rl = hasViews.findViewById(R.id.new_me_buy_rl);
        View view_new_me_favor_rl = hasViews.findViewById(R.id.new_me_favor_rl);
        View view_new_me_quote_rl = hasViews.findViewById(R.id.new_me_quote_rl);
        View view_new_me_alivc_rl = hasViews.findViewById(R.id.new_me_alivc_rl);
        View view_new_me_recomment_rl = hasViews.findViewById(R.id.new_me_recomment_rl);
        View view_new_me_help_rl = hasViews.findViewById(R.id.new_me_help_rl);
        View view_new_me_qrcode_share_rl = hasViews.findViewById(R.id.new_me_qrcode_share_rl);
        View view_new_me_setting_rl = hasViews.findViewById(R.id.new_me_setting_rl);
        // Every listener forwards to onItemClick, which switches on the view id, so the ids wired
        // here must match that method's Click list.
        if (view_new_my_info_rl != null) {
            view_new_my_info_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_my_interests_rl != null) {
            view_new_my_interests_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_my_shop_rl != null) {
            view_new_my_shop_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_supply_rl != null) {
            view_new_me_supply_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_buy_rl != null) {
            view_new_me_buy_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_favor_rl != null) {
            view_new_me_favor_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_quote_rl != null) {
            view_new_me_quote_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_alivc_rl != null) {
            view_new_me_alivc_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_recomment_rl != null) {
            view_new_me_recomment_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_help_rl != null) {
            view_new_me_help_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        // The service row is wired through the serviceView field, so the view that is clicked is
        // the same one updateLoginState shows or hides.
        if (serviceView != null) {
            serviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_qrcode_share_rl != null) {
            view_new_me_qrcode_share_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (loginView != null) {
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (view_new_me_setting_rl != null) {
            view_new_me_setting_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (messageButton != null) {
            messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        if (portraitView != null) {
            portraitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeNewFragment_.this.onItemClick(view);
                }
            });
        }
        // Runs after all listeners are attached, so the header reflects the session on first
        // display; onResume later refreshes it again.
        updateLoginState();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder {

        @Override
        public Object build() {
            // Returns the same kind of instance create() makes, typed as Object to fit the builder
            // base class.
            return create();
        }

        public MeNewFragment create() {
            MeNewFragment_ fragment_ = new MeNewFragment_();
            // args is the bundle collected on the builder; setting it here makes it available to
            // the fragment through getArguments().
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
