package com.dranevel.ui.spot.presenter;

/**
 * The buy form as its photo grid sees it.
 */
public interface PublishBuyView {
    /** The photo at this grid position was deleted. */
    void removeImage(int position);
}
