/*
 * Handles each incoming OneSignal notification before it is shown. The notification is dropped
 * when the user has turned notifications off, and repeats are filtered by notification id. The
 * message is saved in PushHistory through MyDatabase, and the launcher badge count goes up by one.
 * The returned boolean goes back to NotificationExtenderService, where true stops the default
 * display.
 */
package com.privinia.prayertimes.db;

import android.content.Context;

import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import java.util.LinkedList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

public class OneSignalReceiver extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        OSNotificationPayload p = receivedResult.payload;
        boolean result = false;
        try {
            //First check if notification is off by user
            if (EasySharedPreferences.getNotificationOnOff(this) == false){
                return true;
            }

            //Check notification mode; the result is true when the mode flag is off
            if (!EasySharedPreferences.getNotificationMode(getApplicationContext())){
                result = true;
            }
            //Check if notification is received before, for avoid duplication of notifications
            if (checkLastNotificationExists(getApplicationContext(), p.notificationID) == true){
                //This notification is duplicate, return
                return true;
            }

            String msg = p.body;
            String baslik = p.title;
            JSONObject additionalData = p.additionalData;

            // tp stays "0" when the payload has no additional data or lacks the key; getType also
            // turns unknown or unparsable values into 0.
            String tp = "0";
            if (additionalData != null && additionalData.has("tp")) {
                tp = additionalData.getString("tp");
            }

            String extra_content = "";
            if (additionalData != null && additionalData.has("ectnt")) {
                extra_content = additionalData.getString("ectnt");
            }

            int type = PushItem.getType(tp);
            PushItem item = new PushItem();
            item.setContent(msg);
            item.setExtraContent(extra_content);
            item.setType(type);

            // A new helper is made for each notification and closed right after the insert;
            // addPushItemAndCheckTable creates and seeds the table if needed.
            MyDatabase db = new MyDatabase(getApplicationContext());
            db.addPushItemAndCheckTable(item);
            db.close();

            //increase the badge
            int badgeCount = EasySharedPreferences.getBadgeCount(getApplicationContext());
            // The badge goes up by one for each stored notification, and the new count is both
            // saved in preferences and applied to the launcher icon.
            badgeCount++;
            EasySharedPreferences.setBadgeCount(getApplicationContext(), badgeCount);
            ShortcutBadger.applyCount(getApplicationContext(), badgeCount);

        } catch (Exception e) {
            // Any exception, including from the JSON reads, is logged, and the result already
            // computed from the mode flag is returned.
            e.printStackTrace();
        }

        return result;
    }


    /**
     * This will check if notification is duplicate, if duplicate return true,
     * otherwise false.
     * We are caching some notificationID's in shared prefernces and their count is 8.
     */
    private boolean checkLastNotificationExists(Context context, String ctx_id) {
        // The list holds up to eight recent ids, newest at the front. Example: with eight ids
        // stored, a new id is added first and the oldest is removed, so eight remain.
        LinkedList<String> ctx_list = EasySharedPreferences.GetLastNotifications(context);

        // A repeated id returns true and leaves the stored list unchanged.
        if (listContainsString(ctx_list, ctx_id)) {
            return true;
        } else {
            ctx_list.addFirst(ctx_id);
            if (ctx_list.size() > 8) {
                ctx_list.removeLast();
            }
            EasySharedPreferences.SetLastNotifications(context, ctx_list);
            return false;
        }
    }

    /**
     * Linear search with equals; searchString must not be null, while null entries in the list are
     * fine.
     */
    private boolean listContainsString(LinkedList<String> list, String searchString) {
        boolean result = false;
        for (String str : list) {
            if (searchString.equals(str)) {
                result = true;
                break;
            }
        }

        return result;
    }
}
