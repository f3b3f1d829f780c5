/*
 * Expects zze to start its hash at 1 and fold each value as hash*31 plus its code: true 1, false
 * and null 0.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZzeTest {

    @Test
    public void foldsValuesIntoRunningHashFromOne() {
        assertEquals(1, new zze().zzpv());
        assertEquals(32, new zze().zzX(true).zzpv());
        assertEquals(31 * (31 * 32 + 0) + "ab".hashCode(), new zze().zzX(true).zzX(false).zzq("ab").zzpv());
        assertEquals(31, new zze().zzq(null).zzpv());
    }
}
