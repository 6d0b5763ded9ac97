/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a banner's size in dp. */
package com.google.android.gms.ads;

public final class AdSize {

    /** The standard banner, 320 × 50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    /**
     * Package-private here; the SDK's AdSize(int, int) constructor is public.
     */
    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
