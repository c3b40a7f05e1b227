/*
 * Subclass that gives ChoosePubTypeFragment its injected fields and click wiring. During onCreate,
 * init_ takes the layout inflater and a HomeDataService from the attached activity. onCreateView
 * keeps the root view in contentView_, and onViewCreated fires the notifier. onViewChanged then
 * finds the two panels and routes their taps to onTypeClick. FragmentBuilder_ creates this
 * subclass with the builder's arguments.
 */
package com.dranevel.ui.spot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.ui.home.service.HomeDataServiceBuilder;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoosePubTypeFragment_
    extends ChoosePubTypeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view used by findViewById. It is null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ registers, so the registration lands here, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Gives null while there is no view; the null checks in onViewChanged handle that.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself when the base class supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.choose_pub_type_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that lookups no longer reach the destroyed view hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is non-null here because a fragment's onCreate runs after it is attached.
        layoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        homeDataService = HomeDataServiceBuilder.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChoosePubTypeFragment_.FragmentBuilder_ fragmentBuilder() {
        return new ChoosePubTypeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_sell = hasViews.findViewById(R.id.type_sell_rl);
        View view_buy = hasViews.findViewById(R.id.type_buy_rl);
        // A panel missing from the layout is skipped instead of failing.
        if (view_sell!= null) {
            view_sell.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChoosePubTypeFragment_.this.onTypeClick(view);
                }

            });
        }
        if (view_buy!= null) {
            view_buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChoosePubTypeFragment_.this.onTypeClick(view);
                }

            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChoosePubTypeFragment_.FragmentBuilder_, ChoosePubTypeFragment>
    {


        @Override
        public ChoosePubTypeFragment build() {
            return buildFragment();
        }

        public ChoosePubTypeFragment buildFragment() {
            // Always creates the subclass, so injection and click wiring take place; args holds
            // whatever the builder collected.
            ChoosePubTypeFragment_ fragment = new ChoosePubTypeFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
