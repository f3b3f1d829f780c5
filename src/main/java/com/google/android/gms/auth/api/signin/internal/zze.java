/*
 * Builds a hash code step by step: each zzX or zzq call folds a value in as 31*hash+value and
 * returns this for chaining, and zzpv reads the total.
 */
package com.google.android.gms.auth.api.signin.internal;

public class zze {

    static int a = 31;

    private int hash = 1;

    public zze zzX(boolean b) {
                hash = a * hash + (b ? 1 : 0) ;
                return this;
    }

    public int zzpv() {
                return hash;
    }
    public zze zzq(Object object) {
                hash = a * hash + (object == null ? 0 : object.hashCode()) ;
                return this;
    }
}
