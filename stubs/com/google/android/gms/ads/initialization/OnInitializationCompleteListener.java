/*
 * Stand-in for Google Mobile Ads, which is not rebuilt here. It keeps only the members the app
 * calls, serves no ads and fetches nothing.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
