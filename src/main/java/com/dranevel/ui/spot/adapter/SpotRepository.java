package com.dranevel.ui.spot.adapter;

import android.content.Context;

import org.androidannotations.annotations.EBean;

/**
 * Bean the note's detail tab is given; it keeps the context it was made for.
 */
@EBean
public class SpotRepository {

    protected Context context;

    public SpotRepository(Context context) {
        this.context = context;
    }
}
