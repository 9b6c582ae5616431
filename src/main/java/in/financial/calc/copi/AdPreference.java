/*
 * Stores a single string, the ad show date, in a private SharedPreferences file. The first
 * getInstance call creates the instance, and every later call reuses it, so the context passed on
 * later calls is not used.
 */
package in.financial.calc.copi;

import android.content.Context;
import android.content.SharedPreferences;

class AdPreference {
    private static AdPreference sInstance;
    private SharedPreferences mPrefs;
    private static final String PREF_APP_AD_TIME = "pref_app_ad_time";


    private AdPreference(Context context) {
        mPrefs = context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);

    }

    static AdPreference getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdPreference(context);
        }
        return sInstance;
    }

    String getAdShowDate() {
        return mPrefs.getString(PREF_APP_AD_TIME, "");
    }

    void setAdShowDate(String lastAdDate) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(PREF_APP_AD_TIME, lastAdDate);
        // commit writes synchronously, so the value is already saved when setAdShowDate returns.
        editor.commit();
    }


}
