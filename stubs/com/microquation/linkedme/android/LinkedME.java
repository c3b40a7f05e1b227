/* Stand-in for the LinkedME deep-link SDK (not rebuilt here: it resolves links through a deep-link service): LinkedME is one shared instance that records whether a link should be handled at once. */
package com.microquation.linkedme.android;

public class LinkedME {

    private static LinkedME instance;

    private boolean immediate;

    public static synchronized LinkedME getInstance() {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    /** Whether a link that arrives should be handed to the app at once (the app was brought to the front). */
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
}
