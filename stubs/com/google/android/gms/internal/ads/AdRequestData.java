/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a built ad request. */
package com.google.android.gms.internal.ads;

public final class AdRequestData {

    public final AdRequestParameters parameters;

    public AdRequestData(AdRequestParameters parameters) {
        this.parameters = parameters;
    }
}
