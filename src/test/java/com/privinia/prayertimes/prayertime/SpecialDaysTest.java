/*
 * Tests the special-days list under Robolectric. One test opens it from the More tab of the home
 * screen, where the days are fetched and stored in the SpecialDateDao, and checks each row's title
 * and two formatted dates. Tapping a row must show a dialog whose text is then shared through a
 * chooser. The other test starts from one stored row, shown without fetching, and checks that the
 * refresh button replaces the list with the fetched days and matches the stored count.
 */
package com.privinia.prayertimes.prayertime;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.SpecialDatesActivity;
import com.privinia.prayertimes.activities.prayertime.model.SpecialDate;
import com.privinia.prayertimes.activities.prayertime.model.SpecialDateDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SpecialDaysTest extends PrayerTest {

    private static SpecialDateDao dates() {
        return MyApp.Companion.getInstance().getSession().getSpecialDateDao();
    }

    private static String title(RecyclerView list, int row) {
        // Reads the title from the row view's tv_userName text.
        return text(list.getChildAt(row), R.id.tv_userName);
    }

    /** "yyyy-MM-dd" as the list shows it, "dd-MM-yyyy ". */
    private static String dmy(String date) {
        // For example, "2000-01-01" becomes "01-01-2000 " with its trailing space; the input must
        // be exactly yyyy-MM-dd.
        return date.substring(8) + "-" + date.substring(5, 7) + "-" + date.substring(0, 4) + " ";
    }

    @Test
    public void listFromTheServerSharesItsText() {
        BottomMainActivity shell = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        // Opens More entry 5 inside the home screen, so the list lives in the shell activity.
        openFromMore(moreTab(shell), 5);
        RecyclerView list = shell.findViewById(R.id.rv_specialDates);
        waitFor(() -> list.getAdapter() != null);
        idle(500);

        // the days the server sent, stored as they came
        List<SpecialDate> stored = dates().loadAll();
        assertFalse(stored.isEmpty());
        // The list shows exactly the rows stored in the database.
        assertEquals(stored.size(), list.getAdapter().getItemCount());
        SpecialDate first = stored.get(0);
        assertEquals(first.getTitle(), title(list, 0));
        // formatted_dates takes the two stored dates, each turned into dd-MM-yyyy by dmy.
        String dates = shell.getString(R.string.formatted_dates, dmy(first.getDate()), dmy(first.getHDate()));
        assertEquals(dates, text(list.getChildAt(0), R.id.tv_date));

        list.getChildAt(0).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String text = first.getTitle() + "\n" + dates;
        // The dialog text is the title, a newline, then the formatted dates; the same string must
        // reach the chooser's wrapped EXTRA_TEXT.
        assertEquals(text, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent chooser = shadowOf(shell).getNextStartedActivity();
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storedListAndRefresh() {
        dates().insert(new SpecialDate(null, "Eski Gün", "2000-01-01", "1420-09-24"));
        SpecialDatesActivity a = Robolectric.buildActivity(SpecialDatesActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_specialDates);
        idle(500);
        // The stored row is shown at once, without waiting for a fetch.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Eski Gün", title(list, 0));
        a.findViewById(R.id.fab_updateSpecialDates).performClick();
        // Polls until the refresh has added fetched rows, then checks the old row is no longer
        // first and the list size equals the database count.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        idle(500);
        assertFalse(title(list, 0).equals("Eski Gün"));
        assertEquals(list.getAdapter().getItemCount(), dates().count());
    }
}
