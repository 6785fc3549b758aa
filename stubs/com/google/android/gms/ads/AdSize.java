/*
 * Stand-in for the ad service's banner size (the real ad SDK is not available here).
 * SMART_BANNER spans the width it is given; its height follows the screen's height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenHeightDp = metrics.heightPixels / metrics.density;
        int heightDp = (screenHeightDp <= 400) ? 32 : (screenHeightDp <= 720) ? 50 : 90;
        return (int) (heightDp * metrics.density);
    }
}
