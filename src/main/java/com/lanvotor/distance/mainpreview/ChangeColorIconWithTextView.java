/*
 * Turns one float into a colour blended from grey to the highlight and applies it to both the text
 * and the compound drawables, so icon and label always match. New instances start fully grey.
 */
package com.lanvotor.distance.mainpreview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab: its icon (the drawable on top) and its text run from grey at alpha 0 to the highlight
 * colour at alpha 1.
 */
public class ChangeColorIconWithTextView extends TextView {
    private static final int GREY = 0xFF888888;
    private static final int HIGHLIGHT = 0xFF8E44AD;

    public ChangeColorIconWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconAlpha(0.0f);
    }

    public void setIconAlpha(float alpha) {
        // ArgbEvaluator blends each channel: 0 gives GREY, 1 gives HIGHLIGHT, and values in
        // between mix the two, so a swipe can fade one tab out as the next fades in.
        int color = (Integer) new ArgbEvaluator().evaluate(alpha, GREY, HIGHLIGHT);
        setTextColor(color);
        setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }
}
