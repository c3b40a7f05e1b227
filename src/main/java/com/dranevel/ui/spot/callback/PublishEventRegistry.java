package com.dranevel.ui.spot.callback;

import java.lang.ref.WeakReference;

/**
 * Hands the sell form's photo-grid deletes to the form that is showing: the last one registered.
 * The form is held weakly, so a closed form is not kept alive.
 */
public class PublishEventRegistry {

    private static final PublishEventRegistry instance = new PublishEventRegistry();

    private WeakReference<PublishBuyView> view = new WeakReference<>(null);

    public static PublishEventRegistry getInstance() {
        return instance;
    }

    public void register(PublishBuyView view) {
        this.view = new WeakReference<>(view);
    }

    /** Passes a delete at this grid position on to the registered form, if any. */
    public void onRemovePhoto(int position) {
        PublishBuyView target = view.get();
        if (target != null) {
            target.onRemovePhoto(position);
        }
    }
}
