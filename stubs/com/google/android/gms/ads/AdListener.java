// Stand-in for the ad service's SDK, not rebuilt here: the interstitial's listener.
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the SDK's AdListener has more callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
