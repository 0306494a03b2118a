/*
 * Loads a new Animation from the click_blink resource on each call, for a tapped view to start.
 */
package com.lanvotor.distance.mainactivity;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanvotor.distance.R;

/**
 * The short blink a view plays when it is tapped.
 */
public class ClickAnimation {
    public static Animation createAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.click_blink);
    }
}
