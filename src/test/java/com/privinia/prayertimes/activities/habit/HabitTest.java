/*
 * Tests the habit tracker: making a habit through the form with its name, target, days and icon,
 * counting it up to its target from today's list, deleting from the other-days list, and the home
 * card that shows today's habits and zeroes their counts once a day. Habits are read and written
 * straight through the app database's HabitDao with blocking RxJava calls, so each step can be
 * checked against stored rows. Weekdays are compared with today(), which turns the calendar's
 * weekday into the 0-6 form stored in a habit's days.
 */
package com.privinia.prayertimes.activities.habit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.ToolsTest;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.db.Habit;
import com.privinia.prayertimes.db.dao.HabitDao;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HabitTest extends ToolsTest {

    /** Today as habits store days: Monday 0 to Sunday 6. */
    private static int today() {
        // DAY_OF_WEEK gives Sunday 1 to Saturday 7; adding 5 mod 7 gives Monday 2 → 0, Saturday 7
        // → 5 and Sunday 1 → 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static HabitDao dao() {
        return MyApp.Companion.getInstance().getAppDatabase().habitDao();
    }

    private static List<Habit> stored() {
        // blockingFirst takes only the first emission of the getAll stream, a snapshot of the rows
        // at that moment.
        return dao().getAll().blockingFirst();
    }

    private static void add(String name, String days, int target, int current) {
        // Inserts a habit straight into the database with the icon "fasting" and waits for the
        // insert to finish.
        dao().addHabit(new Habit(null, name, days, target, current, "fasting", new Date())).blockingAwait();
    }

    private static void tap(RecyclerView rv, int row) {
        // The wait comes before the lookup, because findViewHolderForAdapterPosition returns null
        // for a row that is not laid out yet.
        idle(1000);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static void awesome(String button) {
        // Clicks the view tagged "positive" or "negative" in the newest AlertDialog's window.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewWithTag(button).performClick();
    }

    @Test
    public void createCountAndDelete() {
        home();
        more(R.string.btn_txt_habit_tracker);
        ActivityController<HabitListActivity> c = launched(main, HabitListActivity.class);
        HabitListActivity list = c.get();
        list.findViewById(R.id.fabAddHabit).performClick();
        AddHabitOptions form = launched(list, AddHabitOptions.class).get();
        ((EditText) form.findViewById(R.id.etName)).setText("Kuran");
        form.findViewById(R.id.btn_plus).performClick();
        form.findViewById(R.id.btn_plus).performClick();
        // Two presses of plus and one of minus leave a target of 2, as checked after saving.
        form.findViewById(R.id.btn_minus).performClick();
        form.findViewById(R.id.btn_save_habit).performClick();
        // Saving before any day is chosen stores nothing.
        assertTrue(stored().isEmpty());
        form.findViewById(R.id.tv_day_chooser).performClick();
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        idle(100);
        // Every weekday except today is clicked, and after confirming, the saved habit's day is
        // today alone.
        for (int d = 0; d < 7; d++) if (d != today()) shadowOf(days.getListView()).performItemClick(d);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.tv_day_chooser).performClick();
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        idle(100);
        shadowOf(cancelled.getListView()).performItemClick((today() + 1) % 7);
        // A change that is cancelled with the negative button is dropped, so the stored day stays
        // today.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        form.findViewById(R.id.btn_icon_chooser).performClick();
        RecyclerView icons = (RecyclerView) md().getCustomView();
        idle(100);
        // Icon position 3 is saved as "quran".
        icons.findViewHolderForAdapterPosition(3).itemView.performClick();
        form.findViewById(R.id.btn_save_habit).performClick();
        assertTrue(form.isFinishing());
        Habit made = stored().get(0);
        assertEquals("Kuran", made.getName());
        assertEquals(String.valueOf(today()), made.getDay());
        assertEquals(2, made.getTarget());
        assertEquals("quran", made.getIcon());

        add("Oruç", String.valueOf((today() + 1) % 7), 1, 0);
        // Pausing and resuming the list makes it load again, so the habit added straight to the
        // database shows up under other days.
        c.pause().resume();
        RecyclerView todays = list.findViewById(R.id.rvTodayHabits), others = list.findViewById(R.id.rvOtherHabits);
        waitFor(() -> todays.getAdapter().getItemCount() == 1 && others.getAdapter().getItemCount() == 1);
        for (int i = 1; i <= 3; i++) {
            tap(todays, 0);
            // With a target of 2 the count goes 1, 2, then stays at 2 on the third tap; n is
            // copied so the lambda can capture it.
            int n = Math.min(i, 2);
            waitFor(() -> stored().get(0).getCurrent() == n);
        }
        // The tap after the target is reached shows the completed-habit toast.
        assertEquals(list.getString(R.string.toast_completed_habit), ShadowToast.getTextOfLatestToast());

        idle(100);
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Answering negative keeps both habits, and only the positive answer removes the row.
        awesome("negative");
        assertEquals(2, stored().size());
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        awesome("positive");
        waitFor(() -> others.getAdapter().getItemCount() == 0);
        assertEquals("Kuran", stored().get(0).getName());
    }

    @Test
    public void homeCardShowsTodaysHabitsAndResetsDaily() {
        // The daily habit starts with current 2 of 3, and the second habit falls on tomorrow, so
        // the home card must list only the first one.
        add("Kuran", "0,1,2,3,4,5,6", 3, 2);
        add("Oruç", String.valueOf((today() + 1) % 7), 1, 0);
        home();
        RecyclerView card = main.findViewById(R.id.rvHabits);
        waitFor(() -> card.getAdapter().getItemCount() == 1);
        idle(100);
        TextView status = card.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus);
        // The card shows 0 of 3, not the stored 2, and a tap stores 1, so the count was zeroed
        // when home opened.
        assertEquals("0 / 3", status.getText().toString());
        tap(card, 0);
        assertEquals(1, stored().get(0).getCurrent());
        // A second resume on the same day must not zero the count again.
        shell.pause().resume();
        idle(1000);
        assertEquals(1, stored().get(0).getCurrent());
        // Setting the last reset to -1 makes the next resume zero the count again.
        EasySharedPreferences.setLastHabitReset(main, -1);
        shell.pause().resume();
        idle(1000);
        assertEquals(0, stored().get(0).getCurrent());
    }
}
