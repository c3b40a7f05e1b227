package com.dranevel.ui.spot.presenter;

import java.lang.ref.WeakReference;

/**
 * Hands the buy form's photo-grid deletes to the form that is showing: the last one attached.
 * The form is held weakly, so a closed form is not kept alive.
 */
public class PublishBuyPresenter {

    private static final PublishBuyPresenter instance = new PublishBuyPresenter();

    private WeakReference<PublishBuyView> view = new WeakReference<>(null);

    public static PublishBuyPresenter getInstance() {
        return instance;
    }

    public void attachView(PublishBuyView view) {
        this.view = new WeakReference<>(view);
    }

    /** Passes a delete at this grid position on to the attached form, if any. */
    public void removeImage(int position) {
        PublishBuyView target = view.get();
        if (target != null) {
            target.removeImage(position);
        }
    }
}
