/*
 * Wires the annotated fragment by hand. It fills the injected beans and system service, restores
 * queryArgs from the arguments, binds the view fields and handlers once a view exists, and offers
 * a builder that stores a query under the same key. During b it installs its own
 * OnViewChangedNotifier so that injectFields registers this fragment as the listener, then puts
 * the previous notifier back. After a view is created, a(View, Bundle) notifies the listener, and
 * onViewChanged finds the views, attaches the listeners and ends with restoreFilterState.
 */
package com.dranevel.ui.spot;

import android.content.Context;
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
import com.dranevel.ui.spot.adapter.SalesNoteProvider_;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpotFragmentNew_
    extends SpotFragmentNew
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public final static String ARGS_KEY = "BUNDLE_KEY_ARGS";

    @Override
    public void b(Bundle savedInstanceState) {
        // The swap must wrap injectFields so that registration goes to this fragment's own
        // notifier rather than whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFields(savedInstanceState);
        super.b(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Views resolve only inside the stored content view, so lookups return null before a(...)
        // has run or after j() has cleared it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Takes the root view cached by the parent class, and inflates here only if that is null.
        contentView_ = super.a(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.spot_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void j() {
        super.j();
        // Drops the content view and bound view fields after the base j() runs; onViewChanged
        // binds them again for the next view.
        contentView_ = null;
        borderlineView = null;
        areaSelectButton = null;
        cateSelectButton = null;
        varSelectButton = null;
        bailSelectButton = null;
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are restored before the beans are fetched, so queryArgs already holds any
        // passed query when the base b runs.
        restoreArgs();
        layoutInflater = ((LayoutInflater) r().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        listener = ListenerProvider_.getInstance_(r());
        salesNoteProvider = SalesNoteProvider_.getInstance_(r());
        dataService = SpotDataServiceFactory.getInstance_(r());
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SpotFragmentNew_.FragmentBuilder_ builder() {
        return new SpotFragmentNew_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        borderlineView = ((View) hasViews.findViewById(R.id.borderline));
        areaSelectButton = ((ToggleButton) hasViews.findViewById(R.id.tb_area_select));
        cateSelectButton = ((ToggleButton) hasViews.findViewById(R.id.tb_cate_select));
        varSelectButton = ((ToggleButton) hasViews.findViewById(R.id.tb_var_select));
        bailSelectButton = ((ToggleButton) hasViews.findViewById(R.id.tb_bail_select));
        View v_area_select = hasViews.findViewById(R.id.area_select_fl);
        View v_var_select = hasViews.findViewById(R.id.var_select_fl);
        View v_cate_select = hasViews.findViewById(R.id.cate_select_fl);
        View v_bail_select = hasViews.findViewById(R.id.bail_select_fl);
        AdapterView view_listView = ((AdapterView) hasViews.findViewById(R.id.list_view));
        if (v_area_select!= null) {
            v_area_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFilterClick(((View) view));
                }
            });
        }
        if (v_var_select!= null) {
            v_var_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFilterClick(((View) view));
                }
            });
        }
        if (v_cate_select!= null) {
            v_cate_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFilterClick(((View) view));
                }
            });
        }
        if (v_bail_select!= null) {
            v_bail_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFilterClick(((View) view));
                }
            });
        }
        if (view_listView!= null) {
            view_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The adapter item at the tapped position is cast to SalesNote.
                    onSalesNoteClick(((SalesNote) adapterView.getAdapter().getItem(i)));
                }
            });
        }
        // Must run after the toggle fields are bound, since it writes their labels and checked
        // state.
        restoreFilterState();
    }

    private void restoreArgs() {
        Bundle args = n();
        if (args!= null) {
            if (args.containsKey("BUNDLE_KEY_ARGS")) {
                // A stored query replaces the default AQuerySalesNote entirely.
                queryArgs = ((AQuerySalesNote) args.getSerializable("BUNDLE_KEY_ARGS"));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SpotFragmentNew_.FragmentBuilder_, SpotFragmentNew>
    {


        @Override
        public SpotFragmentNew build() {
            // Creates this subclass so that injection and binding happen, and attaches the
            // arguments collected so far.
            SpotFragmentNew_ fragment_ = new SpotFragmentNew_();
            fragment_.g(args);
            return fragment_;
        }

        public SpotFragmentNew_.FragmentBuilder_ withArgs(AQuerySalesNote querySalesNote) {
            // Stored as a Serializable under ARGS_KEY, where restoreArgs looks for it.
            args.putSerializable(ARGS_KEY, querySalesNote);
            return this;
        }

    }

}
