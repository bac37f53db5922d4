package com.privinia.prayertimes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnolin.hfradapter.HFRAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.MoreFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the personal tools: the home shell, its More tab, and dialogs. */
public abstract class ToolsTest extends AppTest {
    protected ActivityController<BottomMainActivity> shell;
    protected BottomMainActivity main;

    protected BottomMainActivity home() {
        shell = Robolectric.buildActivity(BottomMainActivity.class).setup();
        main = shell.get();
        idle(3000);
        return main;
    }

    /** Taps the More tab's cell with the given title. */
    @SuppressWarnings("unchecked")
    protected void more(int title) {
        ((BottomNavigationView) main.findViewById(R.id.bn_menu)).setSelectedItemId(R.id.navigation_more);
        idle(1000);
        RecyclerView rv = main.findViewById(R.id.rv_moreItems);
        HFRAdapter<MoreFragment.MoreItem, ?> cells = (HFRAdapter<MoreFragment.MoreItem, ?>) rv.getAdapter();
        int i = 0;
        while (!main.getString(title).equals(cells.getItem(i).getTitle())) i++;
        rv.scrollToPosition(i);
        idle(100);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cl_view).performClick();
        idle(1000);
    }

    protected <T extends Fragment> T shown(Class<T> type) {
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.frag_container));
    }

    /** Starts, as the host would, the activity that the given one started last, and keeps its controller. */
    protected static <T extends Activity> ActivityController<T> launched(Activity from, Class<T> type) {
        idle(1000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until work handed to background threads has come back and done holds. */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    protected static MaterialDialog md() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle(100);
    }

    /** Taps entry i of the latest plain dialog whose content is a row or column of entries. */
    protected static void entry(int i) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i).performClick();
        idle(100);
    }
}
