package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;

import org.androidannotations.annotations.EBean;

/**
 * The recommended shops of the market home, shown in the same rows as the shops near the user:
 * name, what they sell and, when known, the distance.
 */
@EBean
public class RecommendAdapter extends NearCorpAdapter {

    public RecommendAdapter(Context context) {
        super(context);
    }
}
