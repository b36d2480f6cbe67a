package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds (no ad service here): initializing does nothing.
 */
public class MobileAds {
    /**
     * Does nothing here, while the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
