package com.privinia.prayertimes.activities;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.prayertimes.AppTest;
import com.privinia.prayertimes.R;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Reaches the guide and text pages as a user does: the app's tab shell, its More tab, a cell. */
abstract class MoreTabTest extends AppTest {
    BottomMainActivity home;

    /** Opens the More tab, taps the given cell and returns what it pushed into frag_container. */
    Fragment more(int cell) {
        home = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        idle(1000);
        RecyclerView grid = moreTab(home);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        openFromMore(grid, cell);
        return home.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    /** The list's cell at pos, bound as the list binds it when scrolled there. */
    @SuppressWarnings("unchecked")
    static View cell(RecyclerView list, int pos) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Taps the view `id` of the cell at pos, a second after the last tap, and returns the cell. */
    static View tap(RecyclerView list, int pos, int id) {
        View cell = cell(list, pos);
        idle(1000);
        cell.findViewById(id).performClick();
        return cell;
    }
}
