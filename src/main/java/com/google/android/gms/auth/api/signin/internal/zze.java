package com.google.android.gms.auth.api.signin.internal;

public class zze {

    static int a = 31;

    private int zzacS = 1;

    public zze zzX(boolean freshSize) {
                // Each call folds one value into the running hash as 31 * current + value,
                // starting from 1. Adding true to a fresh instance gives 31 * 1 + 1 = 32.
                zzacS = a * zzacS + (freshSize ? 1 : 0) ;
                return this;
    }

    public int zzpv() {
                return zzacS;
    }
    public zze zzq(Object oldVisibilities) {
                // A null object adds 0.
                zzacS = a * zzacS + (oldVisibilities == null ? 0 : oldVisibilities.hashCode()) ;
                return this;
    }
}
