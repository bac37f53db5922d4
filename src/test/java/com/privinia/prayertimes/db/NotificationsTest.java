/*
 * Checks how incoming pushes are stored, shown, suppressed and deduplicated, and how the inbox
 * screen lists, filters, shares and deletes them. Each push starts OneSignalReceiver as a service
 * with the intent extras that push() sets. The results are read from three places: the push table
 * of MyDatabase, the notifications posted to the NotificationManager, and the badge that
 * MainFragment draws. Each test runs its pushes in order, and the later checks depend on the
 * counts left by the earlier steps.
 */
package com.privinia.prayertimes.db;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.ToolsTest;
import com.privinia.prayertimes.activities.BildirimlerFragment;
import com.privinia.prayertimes.activities.MainFragment;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.afollestad.materialdialogs.DialogAction.POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends ToolsTest {
    /**
     * Holds the application context that the receiver, the database and the preferences all share
     * in these tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers a push the way the OneSignal stand-in does: by starting the extender service. */
    private void push(String id, String body, String data) {
        Intent i = new Intent(app, OneSignalReceiver.class).putExtra("notificationID", id)
                .putExtra("title", "Namaz Vakitleri").putExtra("body", body).putExtra("additionalData", data);
        // The service is created and given one start command, which is the whole path of a push in
        // these tests.
        Robolectric.buildService(OneSignalReceiver.class, i).create().startCommand(0, 1);
    }

    private List<PushItem> stored() {
        // A new MyDatabase is opened on every call and closed afterwards, so each read sees the
        // rows the receiver has written up to that point.
        MyDatabase db = new MyDatabase(app);
        List<PushItem> all = db.getPushItems();
        db.close();
        return all;
    }

    private int shown() {
        // Counts the notifications currently posted, not the pushes that arrived.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /** Whether the home screen put a badge on its bell: it does when more pushes are stored than were seen. */
    private boolean badged() {
        // The badge is read from the MainFragment instance among the activity's fragments. Having
        // no home fragment fails the test, not the badge check.
        for (Object f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment) return ((MainFragment) f).getBadge_cart() != null;
        throw new AssertionError("no home");
    }

    @Test
    public void pushesAreStoredShownSuppressedAndDeduplicated() {
        // The first two pushes share the id "a", and only the first carries extra content "ek".
        // Type 6 maps to TYPE_HADIS, and the unknown type 42 of "b" falls back to TYPE_BILDIRIM.
        push("a", "Cuma", "{\"tp\":\"6\",\"ectnt\":\"ek\"}");
        push("a", "Cuma", "{\"tp\":\"6\"}");
        push("b", "Duyuru", "{\"tp\":\"42\"}");
        List<PushItem> all = stored();
        // All three pushes are stored, but only two notifications are posted and the badge count
        // is 2, one for each distinct id.
        assertEquals(3, all.size());
        assertEquals(PushItem.TYPE_BILDIRIM, all.get(0).getType());
        assertEquals(PushItem.TYPE_HADIS, all.get(1).getType());
        assertEquals("ek", all.get(1).getExtraContent());
        assertEquals(2, shown());
        assertEquals(2, EasySharedPreferences.getBadgeCount(app));

        EasySharedPreferences.setNotificationOnOff(app, false);
        // With notifications switched off, a push is not stored at all, so the count stays at 3.
        push("c", "Kapalı", null);
        assertEquals(3, stored().size());
        EasySharedPreferences.setNotificationOnOff(app, true);
        EasySharedPreferences.setNotificationMode(app, false);
        // With the display mode off, pushes are still stored but not posted. The split gives seven
        // one-letter ids, d to j, so the count goes from 3 to 10 while two notifications remain
        // shown.
        for (String id : "defghij".split("")) push(id, id, null);
        assertEquals(10, stored().size());
        assertEquals(2, shown());
        // Repeating ids "b" and "a" adds only one row (10 to 11), and the newest entry read first
        // is "Cuma".
        push("b", "Duyuru", null);
        push("a", "Cuma", null);
        assertEquals(11, stored().size());
        assertEquals("Cuma", stored().get(0).getContent());
    }

    @Test
    public void inboxListsFiltersSharesDeletesAndToggles() {
        push("a", "Cuma", "{\"tp\":\"6\"}");
        push("b", "Dua", "{\"tp\":\"5\"}");
        home();
        // The two stored pushes are unseen, so the home bell is badged.
        assertTrue(badged());
        main.findViewById(R.id.cl_notif).performClick();
        idle(1000);
        View v = shown(BildirimlerFragment.class).requireView();
        ListView lv = v.findViewById(R.id.listViewBildirimler);
        // The inbox is expected to have three rows after the two pushes of this test.
        assertEquals(3, lv.getAdapter().getCount());

        v.findViewById(R.id.iv_filter).performClick();
        // The filter spinner's positions are the push types shifted by one, so TYPE_HADIS + 1
        // keeps only the hadis rows.
        MaterialDialog filter = md();
        ((Spinner) filter.getCustomView().findViewById(R.id.sp_items)).setSelection(PushItem.TYPE_HADIS + 1);
        press(filter, POSITIVE);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.ll_share).performClick();
        // Sharing starts a chooser. The text to share is inside the chooser's wrapped
        // EXTRA_INTENT, not on the chooser itself.
        Intent sent = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Cuma", sent.getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.ll_options).performClick();
        press(md(), POSITIVE);
        // Deleting through the row's options empties the filtered list and removes one row from
        // the database.
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(2, stored().size());

        // Confirming the bell action turns the notification display mode off, which the next
        // assertion reads back.
        v.findViewById(R.id.iv_tin).performClick();
        press(md(), POSITIVE);
        assertFalse(EasySharedPreferences.getNotificationMode(app));
        main.onBackPressed();
        idle(1000);
        home();
        // Returning home after the inbox was opened clears the badge.
        assertFalse(badged());
        push("c", "Sessiz", null);
        // With the display mode off, the new push is stored but not shown, so the shown count
        // stays 2 and the stored count becomes 3.
        assertEquals(2, shown());
        assertEquals(3, stored().size());
        home();
        // The push arrived after the inbox was seen, so the badge comes back.
        assertTrue(badged());

        main.findViewById(R.id.cl_notif).performClick();
        idle(1000);
        shown(BildirimlerFragment.class).requireView().findViewById(R.id.iv_notif_bildirim).performClick();
        press(md(), POSITIVE);
        // After confirming the inbox bell toggle, a further push is not stored, like the
        // switched-off case in the first test.
        push("d", "Kapalı", null);
        assertEquals(3, stored().size());
    }
}
