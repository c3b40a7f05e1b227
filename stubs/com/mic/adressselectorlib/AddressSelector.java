/* Stand-in for the AddressSelector library (com.mic.adressselectorlib, not served by a registry): a row of level tabs (province, city, ...) over a list of the entries given for the current tab; picking an entry writes its name on the tab, moves to the next tab and tells the listener, which gives that tab's list; tapping an earlier tab goes back to it. */
package com.mic.adressselectorlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    /** One level tab. */
    public static class Tab {

        private final int index;
        private final TextView view;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }
    }

    private static final String HINT = "请选择";
    private static final int SELECTED_COLOR = 0xFFFF5722;
    private static final int TEXT_COLOR = 0xFF333333;

    private final LinearLayout tabsLayout;
    private final ListView listView;
    private final List<Tab> tabs = new ArrayList<Tab>();
    private final List<City> cities = new ArrayList<City>();
    private final CityAdapter cityAdapter = new CityAdapter();
    private int currentTab;
    private int reachedTab;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        listView = new ListView(context);
        listView.setAdapter(cityAdapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        setTabAmount(3);
    }

    /** How many levels (tabs) there are; starts again at the first. */
    public void setTabAmount(int amount) {
        tabsLayout.removeAllViews();
        tabs.clear();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < amount; i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, padding, padding, padding);
            view.setText(HINT);
            final Tab tab = new Tab(i, view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab.getIndex(), true);
                }
            });
            tabs.add(tab);
            tabsLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        reachedTab = 0;
        selectTab(0, false);
    }

    /** The entries to list for the current tab. */
    public void setCities(List<? extends City> list) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        cityAdapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    private void pick(int position) {
        if (position < 0 || position >= cities.size()) {
            return;
        }
        City city = cities.get(position);
        int tabIndex = currentTab;
        tabs.get(tabIndex).view.setText(city.getCityName());
        if (tabIndex + 1 < tabs.size()) {
            // A new pick makes the later levels unpicked again; those after the next are hidden
            // until reached.
            for (int i = tabIndex + 1; i < tabs.size(); i++) {
                tabs.get(i).view.setText(HINT);
            }
            reachedTab = tabIndex + 1;
            selectTab(tabIndex + 1, false);
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, city, tabIndex, position);
        }
    }

    private void selectTab(int index, boolean fromUser) {
        boolean reselected = index == currentTab;
        currentTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            TextView view = tabs.get(i).view;
            view.setVisibility(i <= reachedTab ? VISIBLE : GONE);
            view.setTextColor(i == index ? SELECTED_COLOR : TEXT_COLOR);
        }
        if (fromUser && onTabSelectedListener != null) {
            if (reselected) {
                onTabSelectedListener.onTabReselected(this, tabs.get(index));
            } else {
                onTabSelectedListener.onTabSelected(this, tabs.get(index));
            }
        }
    }

    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                view.setPadding(padding, padding, padding, padding);
                view.setTextColor(Color.DKGRAY);
            }
            view.setText(cities.get(position).getCityName());
            return view;
        }
    }
}
