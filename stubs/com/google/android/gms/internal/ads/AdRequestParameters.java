/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: an ad request's parameters,
 * each kept as it was last given.
 */
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;

import java.util.Date;

public final class AdRequestParameters {

    public int gender;
    public Location location;
    public Class<? extends MediationAdapter> networkExtrasAdapter;
    public Bundle networkExtras;
    public String keyword;
    public Date birthday;
    public boolean childDirectedTreatment;
    public boolean designedForFamilies;
    public String testDevice;
    public String liveAdsDevice;
    public String maxAdContentRating;

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void addNetworkExtrasBundle(Class<? extends MediationAdapter> adapter, Bundle extras) {
        networkExtrasAdapter = adapter;
        networkExtras = extras;
    }

    public void addKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void tagForChildDirectedTreatment(boolean flag) {
        childDirectedTreatment = flag;
    }

    public void setIsDesignedForFamilies(boolean flag) {
        designedForFamilies = flag;
    }

    public void addTestDevice(String deviceId) {
        testDevice = deviceId;
    }

    public void addLiveAdsDevice(String deviceId) {
        liveAdsDevice = deviceId;
    }

    public void setMaxAdContentRating(String rating) {
        maxAdContentRating = rating;
    }
}
