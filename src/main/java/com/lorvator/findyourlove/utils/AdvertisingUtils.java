package com.lorvator.findyourlove.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AdvertisingUtils {
    private AdvertisingUtils() {
    }

    /** Opens the store app at marketUri, or httpsLink in a browser when nothing handles the first. */
    public static void openMarketURL(Context context, String marketUri, String httpsLink) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            // Only a missing store app falls back here; if nothing handles the link either, this
            // call's ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(httpsLink)));
        }
    }
}
