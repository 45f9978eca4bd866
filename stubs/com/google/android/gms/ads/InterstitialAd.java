// Stand-in for the Google Mobile Ads SDK, which is not served here: a blank full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad whose content is a blank AdView, loaded the same way as a banner. */
public class InterstitialAd {

    private final AdView content;

    public InterstitialAd(Context context) {
        content = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        content.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        content.loadAd(request);
    }

    public void show() {
    }
}
