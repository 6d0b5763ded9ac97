/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: told of an interstitial's
 * events.
 */
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's AdListener also has load, open and click callbacks.
 */
public abstract class AdListener {

    /** Called when an interstitial closes. */
    public void onAdClosed() {
    }
}
