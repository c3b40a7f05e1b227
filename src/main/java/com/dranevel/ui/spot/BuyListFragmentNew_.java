/*
 * Subclass of the fragment that fills its annotated fields and handlers. onCreate injects the
 * query argument, inflater, request listener, data source and service before the parent's onCreate
 * runs, so initPopupWindow and initSpotData find spotDataService set. After the view is created,
 * the notifier calls onViewChanged, which looks up the views, attaches the click handlers that
 * forward to onFilterClick and openNoteDetail, and finally runs syncFilterLabels. FragmentBuilder_
 * stores the query in the arguments under ARGS_KEY, and restoreArgs reads it back.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.dranevel.R;
import com.dranevel.base.ListenerProvider_;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.ui.spot.adapter.SalesNoteDataSourceFactory_;
import com.dranevel.ui.spot.service.SpotDataServiceFactory_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyListFragmentNew_ extends BuyListFragmentNew implements HasViews, OnViewChangedListener {
    public static final String ARGS_KEY = "BUNDLE_KEY_ARGS";

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registration in injectFields goes to this
        // instance, then the previous one is restored so that other instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The parent returns its cached root, so inflating here happens only if that comes back
        // null.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.spot_layout, container, false);
        }
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        // View references are dropped so the destroyed views are not kept alive. The adapters and
        // the query survive for the next onCreateView.
        super.onDestroyView();
        this.contentView = null;
        this.borderlineView = null;
        this.areaToggle = null;
        this.categoryToggle = null;
        this.varietyToggle = null;
        this.bailToggle = null;
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so the query from the arguments is in place before anything
        // reads it.
        restoreArgs();
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        requestListener = ListenerProvider_.getInstance(getActivity());
        this.dataSource = SalesNoteDataSourceFactory_.getInstance(getActivity());
        this.spotDataService = SpotDataServiceFactory_.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        borderlineView = hasViews.findViewById(R.id.borderline);
        areaToggle = (ToggleButton) hasViews.findViewById(R.id.tb_area_select);
        categoryToggle = (ToggleButton) hasViews.findViewById(R.id.tb_cate_select);
        varietyToggle = (ToggleButton) hasViews.findViewById(R.id.tb_var_select);
        bailToggle = (ToggleButton) hasViews.findViewById(R.id.tb_bail_select);
        View area_select_fl = hasViews.findViewById(R.id.area_select_fl);
        View var_select_fl = hasViews.findViewById(R.id.var_select_fl);
        View cate_select_fl = hasViews.findViewById(R.id.cate_select_fl);
        View bail_select_fl = hasViews.findViewById(R.id.bail_select_fl);
        // Item clicks cast the adapter item at that position to SalesNote before opening the
        // detail screen.
        AdapterView list_view = (AdapterView) hasViews.findViewById(R.id.list_view);
        if (area_select_fl != null) {
            area_select_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyListFragmentNew_.this.onFilterClick(view);
                }
            });
        }
        if (var_select_fl != null) {
            var_select_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyListFragmentNew_.this.onFilterClick(view);
                }
            });
        }
        if (cate_select_fl != null) {
            cate_select_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyListFragmentNew_.this.onFilterClick(view);
                }
            });
        }
        if (bail_select_fl != null) {
            bail_select_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyListFragmentNew_.this.onFilterClick(view);
                }
            });
        }
        if (list_view != null) {
            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BuyListFragmentNew_.this.openNoteDetail((SalesNote) parent.getAdapter().getItem(position));
                }
            });
        }
        // Runs last because it writes to the toggles looked up above.
        this.syncFilterLabels();
    }

    private void restoreArgs() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARGS_KEY)) {
                // Replaces the default empty query only when the key is present.
                query = (AQuerySalesNote) args.getSerializable(ARGS_KEY);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public BuyListFragmentNew create() {
            BuyListFragmentNew_ fragment_ = new BuyListFragmentNew_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the query as Serializable, and create() attaches it as the new fragment's
         * arguments.
         */
        public FragmentBuilder_ withQuery(AQuerySalesNote query) {
            args.putSerializable(ARGS_KEY, query);
            return this;
        }
    }
}
