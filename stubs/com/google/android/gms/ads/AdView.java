package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads SDK: a plain banner space that keeps the request it is given. */
public class AdView extends FrameLayout {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Only kept here; the real AdView fetches and shows a banner.
        request = adRequest;
    }

    public AdRequest getRequest() {
        return request;
    }
}
