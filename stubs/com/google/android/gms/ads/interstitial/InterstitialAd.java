/*
 * Stand-in for Google Mobile Ads, which is not rebuilt here. It keeps only the members the app
 * calls, serves no ads and fetches nothing.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private InterstitialAd() {
    }

    /** No ad is ever loaded, so the callback is never called. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    }

    /**
     * Shows nothing, unlike the library, which displays the ad.
     */
    public void show(Activity activity) {
    }
}
