// Stand-in for the ad service's AdListener, which cannot be had here: a() and b() do nothing.
package com.google.android.gms.ads;

/**
 * Told of ad events; InterstitialAd calls b() when its ad closes.
 */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }
}
