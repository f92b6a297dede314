/*
 * Stand-in for Google Mobile Ads, which is not rebuilt here. It keeps only the members the app
 * calls, serves no ads and fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** Completes at once: there is no ad service to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Runs before initialize returns, unlike the library's asynchronous completion
            // callback.
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
