/*
 * Tests the zikir counter under Robolectric through the home screen's More entry. One test adds,
 * edits and deletes rows through the MaterialDialog forms and the row menu, checking both the
 * ListView and the rows read back from MyDatabase. The other opens the counter for the third row,
 * taps it past a round with vibration toggled, and checks that the counts survive the screen's
 * destruction. stored opens and closes its own MyDatabase on each call, so each read is a fresh
 * snapshot of what the screens saved.
 */
package com.privinia.prayertimes.zikirmatik;

import android.content.Context;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.ToolsTest;
import com.privinia.prayertimes.activities.ZikirMatikFragment;
import com.privinia.prayertimes.db.MyDatabase;
import com.privinia.prayertimes.db.ZikirItem;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

import java.util.List;

import static com.afollestad.materialdialogs.DialogAction.POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ZikirmatikTest extends ToolsTest {

    private ListView list() {
        // Navigates home, then to the zikirmatik entry, on every call, and returns the list of the
        // fragment then shown.
        home();
        more(R.string.zikirmatik);
        return shown(ZikirMatikFragment.class).requireView().findViewById(R.id.listViewZikirler);
    }

    private List<ZikirItem> stored() {
        // Opens a new MyDatabase on the main activity and closes it after reading.
        MyDatabase db = new MyDatabase(main);
        List<ZikirItem> all = db.getZikirler();
        db.close();
        return all;
    }

    private static void fill(String name, String target) {
        // Fills the latest dialog's name and target fields and presses its positive button.
        MaterialDialog d = md();
        ((EditText) d.getCustomView().findViewById(R.id.et_zikir)).setText(name);
        ((EditText) d.getCustomView().findViewById(R.id.et_hedef)).setText(target);
        press(d, POSITIVE);
    }

    /** Long-presses a row, as the swipe menu stand-in opens its menu (0 edit, 1 delete). */
    private static void menu(ListView lv, int row, int entry) {
        // Calls the long-click listener directly with a freshly built row view. The position and
        // the id are both set to row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(row, null, lv), row, row);
        entry(entry);
    }

    @Test
    public void addEditDelete() {
        ListView lv = list();
        shown(ZikirMatikFragment.class).requireView().findViewById(R.id.fab_add_zikir).performClick();
        // After the empty name the store holds six rows; after Salavat the list shows seven. The
        // second fill reuses whatever dialog md returns, with no new tap on the add button.
        fill("", "5");
        assertEquals(6, stored().size());
        fill("Salavat", "12");
        assertEquals(7, lv.getAdapter().getCount());
        menu(lv, 6, 0);
        fill("Salavat-ı Şerife", "x");
        ZikirItem edited = stored().get(6);
        assertEquals("Salavat-ı Şerife", edited.zikir);
        // The target "x" is not a number and is saved as 0.
        assertEquals(0, edited.hedef);
        menu(lv, 6, 1);
        // Deleting asks for confirmation; the positive button removes the row from both the store
        // and the list.
        press(md(), POSITIVE);
        assertEquals(6, stored().size());
        assertEquals(6, lv.getAdapter().getCount());
    }

    @Test
    public void counterRollsRoundVibratesAndKeepsCount() {
        ListView lv = list();
        shadowOf(lv).performItemClick(2);
        ActivityController<ZikirMatikCek> c = launched(main, ZikirMatikCek.class);
        ZikirMatikCek a = c.get();
        ShadowVibrator vibrator = shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));
        a.findViewById(R.id.btnVibrate).performClick();
        // 34 taps in all, with vibration toggled twice. The 33rd tap gives the 400 ms vibration
        // and the 34th a 150 ms one, which leaves the counter at 1 with one round done.
        for (int i = 0; i < 32; i++) a.findViewById(R.id.btnZikirCekArttir).performClick();
        assertFalse(vibrator.isVibrating());
        a.findViewById(R.id.btnZikirCekArttir).performClick();
        assertEquals(400, vibrator.getMilliseconds());
        a.findViewById(R.id.btnVibrate).performClick();
        a.findViewById(R.id.btnZikirCekArttir).performClick();
        assertEquals(150, vibrator.getMilliseconds());
        assertEquals("1", ((TextView) a.findViewById(R.id.zikirCekOkunan)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.zikirTur)).getText().toString());
        // The counts are checked in the store only after the screen is paused, stopped and
        // destroyed. The lifetime count equals the 34 taps.
        c.pause().stop().destroy();
        ZikirItem kept = stored().get(2);
        assertEquals(1, kept.okunan);
        assertEquals(1, kept.zikirTur);
        assertEquals(34, kept.omurBoyu);
    }
}
