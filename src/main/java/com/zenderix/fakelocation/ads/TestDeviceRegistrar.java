/*
 * Adds a fixed set of test device identifiers to an ad request builder, so that requests built
 * from it count as test requests on those devices.
 */
package com.zenderix.fakelocation.ads;

import com.google.android.gms.ads.AdRequest;

public class TestDeviceRegistrar {

    public static void registerTestDevices(AdRequest.Builder builder) {
        builder.addTestDevice("DE739E8F5E0C7C88E06D80598108A776");
        builder.addTestDevice("729402106A1BD4C7D593640C586B1CE1");
        builder.addTestDevice("62487702049F4FC5C86BEFB91AFAD0B3");
        builder.addTestDevice("62487702049F4FC5C86BEFB91AFAD0B3");
        builder.addTestDevice("FA90C9600FDD3C202A5CE9F75FECAFBA");
    }
}
