/*
 * Runs once each time the app process starts. It initializes the Audience Network SDK, sets
 * Calligraphy's default font, and then saves the current time, formatted in UTC, as the ad show
 * date through AdPreference.
 */
package in.financial.calc.copi;

import android.app.Application;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public  class MyApplication extends Application {
    @Override
    public  void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(getApplicationContext());

        // If the Calligraphy setup throws, the outer catch also skips the timestamp steps below,
        // and the stored date keeps its old value.
        try {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/berlin_sans_fb.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );

            Date currentTime = Calendar.getInstance().getTime();
            Log.e("currentTime:::",""+currentTime);
            // 'Z' is a literal character here, so the time is formatted in UTC to match it.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTimeStamp = null;
            // If formatting or saving fails here, the error is only logged and onCreate still
            // finishes.
            try {

                currentTimeStamp = dateFormat.format(currentTime);
                // Overwrites the saved date on every launch, so it always holds the time of the
                // latest process start.
                AdPreference.getInstance(getApplicationContext()).setAdShowDate(currentTimeStamp);

                Log.e("Current Date Time : ", currentTimeStamp);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }



}
