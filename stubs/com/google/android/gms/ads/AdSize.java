/*
 * Stand-in for Google Mobile Ads, which is not rebuilt here. It keeps only the members the app
 * calls, serves no ads and fetches nothing.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
