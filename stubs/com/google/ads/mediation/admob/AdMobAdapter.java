/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the AdMob network's adapter. */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

public final class AdMobAdapter implements MediationAdapter {
}
