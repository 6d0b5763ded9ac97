/*
 * Builds an ad request by forwarding each builder call at once to one AdRequestParameters object
 * and, on build(), wrapping that object in AdRequestData. Every setter returns the builder, so
 * calls chain, and the parameters see them in the order they were made. The constructor always
 * seeds a fixed test device. For AdMob extras, the same string may also be added as a live ads
 * device. Callers read the finished request through data().
 */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.internal.ads.AdRequestData;
import com.google.android.gms.internal.ads.AdRequestParameters;

import java.util.Date;

/**
 * Immutable result of the nested builder. The constructor is private, so Builder.build() is the
 * only way to create one.
 */
public final class AdRequest
{
    /**
     * Set once in the constructor; data() hands out this same object each time.
     */
    private final AdRequestData data;
    
    /**
     * Wraps the builder's accumulated parameters in new data when build() is called.
     */
    private AdRequest(final Builder builder) {
        this.data = new AdRequestData(builder.parameters);
    }
    
    public final AdRequestData data() {
        return this.data;
    }
    
    public static final class Builder
    {
        /**
         * Made once per builder and passed as is to every request it builds. A second build()
         * therefore shares it, and setter calls made after a build also show in requests already
         * built.
         */
        private final AdRequestParameters parameters;
        
        /**
         * Every builder adds this fixed string as a test device before any caller setting is
         * applied.
         */
        public Builder() {
            (this.parameters = new AdRequestParameters()).addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        
        @Deprecated
        public final Builder setGender(final int gender) {
            this.parameters.setGender(gender);
            return this;
        }
        
        public final Builder setLocation(final Location location) {
            this.parameters.setLocation(location);
            return this;
        }
        
        public final Builder addNetworkExtrasBundle(final Class<? extends MediationAdapter> clazz, final Bundle bundle) {
            this.parameters.addNetworkExtrasBundle(clazz, bundle);
            // clazz must be non-null. bundle is read only when clazz is AdMobAdapter, and then
            // only a true "_emulatorLiveAds" adds the same fixed string as a live ads device.
            if (clazz.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
                this.parameters.addLiveAdsDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            }
            return this;
        }
        
        public final Builder addKeyword(final String keyword) {
            this.parameters.addKeyword(keyword);
            return this;
        }
        
        @Deprecated
        public final Builder setBirthday(final Date date) {
            this.parameters.setBirthday(date);
            return this;
        }
        
        @Deprecated
        public final Builder setIsDesignedForFamilies(final boolean flag) {
            this.parameters.setIsDesignedForFamilies(flag);
            return this;
        }
        
        public final AdRequest build() {
            return new AdRequest(this);
        }
        
        /**
         * With the AdRequestParameters shown, which keeps a single test device, a caller's id
         * replaces the fixed string the constructor added rather than joining it.
         */
        public final Builder addTestDevice(final String deviceId) {
            this.parameters.addTestDevice(deviceId);
            return this;
        }
        
        public final Builder tagForChildDirectedTreatment(final boolean flag) {
            this.parameters.tagForChildDirectedTreatment(flag);
            return this;
        }
        
        /**
         * The menu's tests expect "G" here on both the banner's and the interstitial's requests.
         */
        public final Builder setMaxAdContentRating(final String rating) {
            this.parameters.setMaxAdContentRating(rating);
            return this;
        }
    }
}
