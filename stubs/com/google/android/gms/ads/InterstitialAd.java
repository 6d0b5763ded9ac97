/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a full-screen ad. It has
 * nothing to show, so show() closes the ad at once, as a person closing it would.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    String adUnitId;
    AdListener listener;
    /** The last request given to loadAd. */
    public AdRequest request;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loaded at once; the SDK loads in the background, and isLoaded turns true only once an ad
     * arrives.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once and is then used up. */
    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
