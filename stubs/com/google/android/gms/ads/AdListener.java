// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): callbacks of an interstitial.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
