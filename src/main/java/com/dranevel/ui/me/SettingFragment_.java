/*
 * Subclass that makes the SettingFragment annotations work. In onCreate it obtains MeDataService
 * and AppUpdateManager. When the view is created, it binds the five widgets and routes five
 * clickable rows to onItemClick, then calls init. It overrides the @Background and @UiThread
 * methods so that calcCacheSize and clearCache run on BackgroundExecutor. showCacheSize is posted
 * to the main thread. It clears widget references when the view is destroyed and offers a builder
 * for arguments.
 */
package com.dranevel.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.me.service.MeDataServiceFactory;
import com.dranevel.ui.me.update.AppUpdateManagerFactory;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragment_ extends SettingFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while initDependencies registers this fragment, then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when no view exists, which is outside onCreateView to onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to the me_setting_layout layout from @EFragment when the parent returns
            // no view.
            rootView = inflater.inflate(R.layout.me_setting_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these is what makes showCacheSize's null check matter for tasks that finish
        // after the view is gone.
        rootView = null;
        tvCacheSize = null;
        tvServerUrl = null;
        tvVersion = null;
        loginOutView = null;
        changePswView = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        meDataService = MeDataServiceFactory.getInstance(getActivity());
        // Both services are obtained in onCreate, while getActivity is non-null.
        updateChecker = AppUpdateManagerFactory.getInstance((Context) getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for this fragment now that rootView exists.
        notifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts must match the widget types in me_setting_layout; loginOutView and changePswView
        // stay plain View.
        tvCacheSize = (TextView) hasViews.findViewById(R.id.tv_cache_size);
        tvServerUrl = (TextView) hasViews.findViewById(R.id.tv_server_url);
        tvVersion = (TextView) hasViews.findViewById(R.id.tv_version);
        loginOutView = hasViews.findViewById(R.id.login_out_rl);
        changePswView = hasViews.findViewById(R.id.change_psw_ll);

        View view_btn_loginOut = hasViews.findViewById(R.id.btn_loginOut);
        View view_setting_clear_rl = hasViews.findViewById(R.id.setting_clear_rl);
        View view_setting_server_rl = hasViews.findViewById(R.id.setting_server_rl);
        View view_setting_check_update_rl = hasViews.findViewById(R.id.setting_check_update_rl);
        View view_setting_changePsw_rl = hasViews.findViewById(R.id.setting_changePsw_rl);

        // Each listener is attached only if the layout contains that view; all of them route to
        // onItemClick, which branches on the id.
        if (view_btn_loginOut != null) {
            view_btn_loginOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }
        if (view_setting_clear_rl != null) {
            view_setting_clear_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }
        if (view_setting_server_rl != null) {
            view_setting_server_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }
        if (view_setting_check_update_rl != null) {
            view_setting_check_update_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }
        if (view_setting_changePsw_rl != null) {
            view_setting_changePsw_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }
        // init runs after every field and listener is bound, since it reads those widgets.
        init();
    }

    @Override
    void showCacheSize(final String size) {
        // Posts the parent's method to the UI thread with no delay, so a background caller never
        // touches the TextView directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingFragment_.super.showCacheSize(size);
            }
        }, 0L);
    }

    @Override
    void calcCacheSize() {
        // Runs the parent's calcCacheSize on the background executor; the call itself returns at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SettingFragment_.super.calcCacheSize();
                } catch (Throwable e) {
                    // Any failure is handed to the thread's default uncaught exception handler
                    // rather than silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void clearCache() {
        // Same background hand-off as calcCacheSize, so the cache clearing does not block the
        // click handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SettingFragment_.super.clearCache();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SettingFragment> {

        @Override
        public SettingFragment build() {
            return create();
        }

        /**
         * Returns this subclass so the overrides above take effect, and passes on the builder's
         * arguments.
         */
        public SettingFragment create() {
            SettingFragment_ fragment_ = new SettingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
