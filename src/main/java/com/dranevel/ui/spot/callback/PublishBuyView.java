package com.dranevel.ui.spot.callback;

/**
 * The sell form as its photo grid sees it.
 */
public interface PublishBuyView {
    /** The photo at this grid position was deleted. */
    void onRemovePhoto(int position);
}
