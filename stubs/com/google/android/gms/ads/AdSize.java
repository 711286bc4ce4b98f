// Stand-in for the ad service's SDK, not rebuilt here: the banner size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
