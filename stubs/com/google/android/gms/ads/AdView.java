/*
 * Stand-in for Google Mobile Ads, which is not rebuilt here. It keeps only the members the app
 * calls, serves no ads and fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner's place: a blank view as tall as its AdSize. */
public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing here; the real AdView requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = adSize == null ? 0 : Math.round(adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }
}
