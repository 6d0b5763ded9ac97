/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: an ad request's parameters,
 * each kept as it was last given, under the name of the method that sets it.
 */
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.j;

import java.util.Date;

public final class C {

    public int aInt;
    public Location aLocation;
    public Class<? extends j> aClass;
    public Bundle aBundle;
    public String aString;
    public Date aDate;
    public boolean aBoolean;
    public boolean bBoolean;
    public String bString;
    public String cString;
    public String dString;

    public void a(int value) {
        aInt = value;
    }

    public void a(Location location) {
        aLocation = location;
    }

    public void a(Class<? extends j> adapter, Bundle extras) {
        aClass = adapter;
        aBundle = extras;
    }

    public void a(String value) {
        aString = value;
    }

    public void a(Date date) {
        aDate = date;
    }

    public void a(boolean flag) {
        aBoolean = flag;
    }

    public void b(boolean flag) {
        bBoolean = flag;
    }

    public void b(String value) {
        bString = value;
    }

    public void c(String value) {
        cString = value;
    }

    public void d(String value) {
        dString = value;
    }
}
