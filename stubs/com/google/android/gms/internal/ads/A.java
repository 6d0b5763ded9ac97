/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a built ad request. */
package com.google.android.gms.internal.ads;

public final class A {

    public final C parameters;

    public A(C parameters) {
        this.parameters = parameters;
    }
}
