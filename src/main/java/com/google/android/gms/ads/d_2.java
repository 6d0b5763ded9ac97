package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.A;
import com.google.android.gms.internal.ads.C;

import java.util.Date;

/**
 * Immutable result of the nested builder. The constructor is private, so a_2.a() is the only way
 * to create one.
 */
public final class d_2
{
    private final A a;
    
    /**
     * Wraps the builder's accumulated C in a new A when a() is called.
     */
    private d_2(final a_2 builder) {
        this.a = new A(builder.a);
    }
    
    public final A a() {
        return this.a;
    }
    
    public static final class a_2
    {
        private final C a;
        
        /**
         * Every builder passes this fixed string to b before any caller setting is applied.
         */
        public a_2() {
            (this.a = new C()).b("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        
        @Deprecated
        public final a_2 a(final int value) {
            this.a.a(value);
            return this;
        }
        
        public final a_2 a(final Location location) {
            this.a.a(location);
            return this;
        }
        
        public final a_2 a(final Class<? extends com.google.android.gms.ads.mediation.j> clazz, final Bundle bundle) {
            this.a.a(clazz, bundle);
            // clazz must be non-null. bundle is read only when clazz is AdMobAdapter, and then
            // only a true "_emulatorLiveAds" passes the same fixed string to c.
            if (clazz.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
                this.a.c("B3EEABB8EE11C2BE770B684D95219ECB");
            }
            return this;
        }
        
        public final a_2 a(final String s) {
            this.a.a(s);
            return this;
        }
        
        @Deprecated
        public final a_2 a(final Date date) {
            this.a.a(date);
            return this;
        }
        
        @Deprecated
        public final a_2 a(final boolean flag) {
            // The names cross here: a(boolean) forwards to C.b, while b(boolean) forwards to C.a.
            this.a.b(flag);
            return this;
        }
        
        public final d_2 a() {
            return new d_2(this);
        }
        
        public final a_2 b(final String s) {
            this.a.b(s);
            return this;
        }
        
        public final a_2 b(final boolean flag) {
            this.a.a(flag);
            return this;
        }
        
        public final a_2 c(final String s) {
            this.a.d(s);
            return this;
        }
    }
}
