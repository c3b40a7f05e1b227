package com.dranevel.ui.manufacturer.presenter;

import java.lang.ref.WeakReference;

/**
 * Lets a tab of the mill detail open or close the screen's header, e.g. to make room for the
 * keyboard. The screen attaches itself; only the last attached screen is kept, and only weakly.
 */
public class ManuDetailPresenter {

    private static ManuDetailPresenter instance;

    private WeakReference<AppBarView> view;

    private ManuDetailPresenter() {
    }

    public static synchronized ManuDetailPresenter getInstance() {
        if (instance == null) {
            instance = new ManuDetailPresenter();
        }
        return instance;
    }

    public void attachView(AppBarView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * true expands the attached screen's header, false collapses it; without a screen nothing
     * happens.
     */
    public void setVisible(boolean visible) {
        AppBarView target = view == null ? null : view.get();
        if (target != null) {
            target.setAppBarExpanded(visible);
        }
    }
}
