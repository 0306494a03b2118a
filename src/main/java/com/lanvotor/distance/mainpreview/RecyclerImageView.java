/*
 * Clears its image on detach, so a view attached again later shows nothing until an image is set
 * again.
 */
package com.lanvotor.distance.mainpreview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that drops its drawable when it leaves the window, so large photos are freed.
 */
public class RecyclerImageView extends ImageView {
    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }
}
