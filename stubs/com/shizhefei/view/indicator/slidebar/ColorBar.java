/* Stand-in for the shizhefei ViewPagerIndicator library (com.shizhefei.view.indicator, not served by a registry): a bar of one colour and height drawn under the selected tab of a ScrollIndicatorView. */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    /** Draws the bar along the bottom edge of a tab spanning left..right. */
    public void draw(Canvas canvas, float left, float right, float bottom) {
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
