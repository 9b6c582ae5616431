// Stand-in for the Audience Network ads SDK, which is not rebuilt here: it fills no ad.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
