package com.privinia.prayertimes.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privinia.prayertimes.AppTest;
import com.privinia.prayertimes.R;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** Reaches the guide and text pages as a user does: the app's tab shell, its More tab, a cell. */
abstract class MoreTabTest extends AppTest {
    BottomMainActivity home;

    /** Opens the More tab, taps the given cell and returns what it pushed into frag_container. */
    Fragment more(int cell) {
        home = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        idle(1000);
        ((BottomNavigationView) home.findViewById(R.id.bn_menu)).setSelectedItemId(R.id.navigation_more);
        idle(1000);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        tap(home.findViewById(R.id.rv_moreItems), cell, R.id.cl_view);
        idle(1000);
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text that the last share sheet started from the activity carries. */
    static String shared(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }
}
