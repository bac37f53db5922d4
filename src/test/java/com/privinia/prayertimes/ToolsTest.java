package com.privinia.prayertimes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnolin.hfradapter.HFRAdapter;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.MoreFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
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
        RecyclerView rv = moreTab(main);
        HFRAdapter<MoreFragment.MoreItem, ?> cells = (HFRAdapter<MoreFragment.MoreItem, ?>) rv.getAdapter();
        int i = 0;
        while (!main.getString(title).equals(cells.getItem(i).getTitle())) i++;
        openFromMore(rv, i);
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

    /** Taps entry i of the latest plain dialog whose content is a row or column of entries. */
    protected static void entry(int i) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i).performClick();
        idle(100);
    }
}
