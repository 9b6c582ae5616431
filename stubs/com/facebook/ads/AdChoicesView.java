// Stand-in for the Audience Network ads SDK, which is not rebuilt here: it fills no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeBannerAd nativeBannerAd, boolean expandable) {
        super(context);
    }
}
