/*
 * Stand-in for the Audience Network banner, which can't be had here: a view of the banner's height
 * that shows a plain placeholder with the word "Ad" once an ad is loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
    }

    public void loadAd() {
        setText("Ad");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Releases the ad: the placeholder is cleared.
     */
    public void destroy() {
        setText(null);
        setBackground(null);
    }
}
