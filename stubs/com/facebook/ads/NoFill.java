// Stand-in for the Audience Network ads SDK, which is not rebuilt here: it fills no ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

class NoFill {
    /**
     * Tells the request's listener, on the main looper, that no ad was filled. The listener is read
     * when the message runs, so one set just after loadAd() still hears of it.
     */
    static void report(Ad ad, Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onError(ad, new AdError("No fill"));
            }
        });
    }
}
