/*
 * Stand-in for the ad service's listener (the real ad SDK is not available here): the
 * callbacks that AdView calls with the result of a load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
