/*
 * Handles each prayer alarm broadcast by posting a notification. It reads the alarm id from the
 * intent's "alram_id" extra, takes the prayer name from the VakitlerArray resource at that index
 * and picks the message text. Only when notification mode is on does it post, between
 * MyUtils.acquire and MyUtils.release, with either the default sound or a raw sound chosen per
 * prayer.
 */
package com.privinia.prayertimes.activities.prayertime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.utils.MBHNotificationHandler;
import com.privinia.prayertimes.activities.prayertime.utils.MyUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

public class NVReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        boolean notificationMode = EasySharedPreferences.getNotificationMode(context);

        String time = "";
        // Stays 0 when the intent has no extras, so such a broadcast is handled as alarm 0.
        int alaramId = 0;
        try{
            alaramId = intent.getExtras().getInt("alram_id");
        }catch (Exception ex){
        }

        // The id indexes VakitlerArray directly, so it must lie within the array; -1 skips the
        // lookup and leaves time empty.
        if(alaramId != -1){
            time= context.getResources().getStringArray(R.array.VakitlerArray)[alaramId];
        }
        String notifText;
        // Id -1 gets the last ezan message, 1 the gunes message, and any other id the ezan message
        // with the prayer name filled in.
        if (alaramId == -1)
            notifText = "" + context.getString(R.string.last_ezan_msg);
        else if (alaramId == 1)
            notifText = context.getString(R.string.gunes_msg,time);
        else {
            notifText = context.getString(R.string.ezan_msg,time);

        }
        if (notificationMode) {
            MyUtils.acquire(context);

            // A voice setting of 0 uses the default sound; any other value chooses a raw sound by
            // alarm id.
            if (EasySharedPreferences.getNotificationVoice(context) == 0) { //default sound
                MBHNotificationHandler.Build(context, context.getString(R.string.app_name), notifText);
            } else {

                // Ids 0 and 2 to 5 map to their raw sounds; id 1 and any id outside 0 to 5 keep
                // -1, and that value is passed to Build.
                int sound = -1;
                if (alaramId == 0) {
                    sound = R.raw.sabah;
                } else if (alaramId == 1) {
                    sound = -1;
                } else if (alaramId == 2) {
                    sound = R.raw.ogle;
                } else if (alaramId == 3) {
                    sound = R.raw.ikindi;
                } else if (alaramId == 4) {
                    sound = R.raw.aksam;
                } else if (alaramId == 5) {
                    sound = R.raw.yatsi;
                }

                MBHNotificationHandler.Build(context, context.getString(R.string.app_name), notifText, sound);
            }
            MyUtils.release();
        }
    }
}
