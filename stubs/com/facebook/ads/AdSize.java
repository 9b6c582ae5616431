// Stand-in for the Audience Network ads SDK, which is not rebuilt here: it fills no ad.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
