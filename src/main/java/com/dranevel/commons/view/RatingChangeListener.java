package com.dranevel.commons.view;

/**
 * Told by MyRatingBar when the user picks a new number of stars (1 to 5).
 */
public interface RatingChangeListener {
    void onRatingChanged(int stars);
}
