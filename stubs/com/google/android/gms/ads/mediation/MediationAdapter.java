/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a mediation adapter. */
package com.google.android.gms.ads.mediation;

/**
 * Empty here; the SDK's interface declares onDestroy, onPause and onResume.
 */
public interface MediationAdapter {
}
