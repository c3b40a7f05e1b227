/*
 * Subclass that wires BusinessModeFragment at runtime. onCreate injects the from argument and
 * looks up the list data service, MeAdapter and MeDataService through their factories for the
 * hosting activity. onViewCreated then triggers onViewChanged, which attaches an item-click
 * listener that forwards the clicked adapter item to onItemClick. builder() creates instances
 * whose argument bundle carries from.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.ui.me.adapter.MeAdapterFactory;
import com.dranevel.ui.me.service.MeDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BusinessModeFragment_
    extends BusinessModeFragment
    implements HasViews, OnViewChangedListener
{

    public static final String FROM_ARG = "BUNDLE_KEY_FROM";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this instance's while init_ registers, then restored.
        // The beans are set before super.onCreate, so the base class's onCreate already sees them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the list layout unattached only when the base class returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root is cleared here, because the list view is not held in a field.
        rootView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // dataService is a field of the base list fragment. It is assigned here together with the
        // adapter and MeDataService so that requestData can pass it on.
        dataService = BaseListDataService_.getInstance_(getActivity());
        adapter = MeAdapterFactory.getInstance(getActivity());
        meDataService = MeDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BusinessModeFragment_.FragmentBuilder_ builder() {
        return new BusinessModeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // In a layout without the list_view id, the null check skips the listener and clicks stay
        // unwired.
        AdapterView adapterView = ((AdapterView) hasViews.findViewById(R.id.list_view));
        if (adapterView!= null) {
            adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item at the clicked position is cast to String before it is
                    // handed to onItemClick, so the adapter must supply strings.
                    BusinessModeFragment_.this.onItemClick(((String) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
    }

    private void injectExtras_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(BusinessModeFragment_.ARG_KEY_FROM)) {
                // getInt is reached only when the key exists, so a missing argument keeps the
                // field's default of 0.
                from = args.getInt(ARG_KEY_FROM);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BusinessModeFragment_.FragmentBuilder_, BusinessModeFragment>
    {


        @Override
        public BusinessModeFragment build() {
            return create();
        }

        public BusinessModeFragment create() {
            BusinessModeFragment businessModeFragment_ = new BusinessModeFragment_();
            // Arguments set on the builder become the fragment's bundle, which injectExtras_ reads
            // back in onCreate.
            businessModeFragment_.setArguments(args);
            return businessModeFragment_;
        }

        /**
         * Stores from as an int, matching the getInt read in injectExtras_. For example,
         * setFrom(2) makes the result intent carry 2.
         */
        public BusinessModeFragment_.FragmentBuilder_ setFrom(int from) {
            args.putInt(ARG_KEY_FROM, from);
            return this;
        }

    }

}
