/*
 * The host activity must implement NavigationDrawerCallbacks, because onAttach casts it to that
 * type, and must call setUp to join the fragment to the DrawerLayout. Until setUp runs, a tap only
 * checks the row and reports it. The selected position survives recreation through the saved-state
 * bundle and is checked again in onCreateView. setUp then replays it to the host, so the same
 * section opens again. The action bar's home button toggles the drawer through
 * onOptionsItemSelected, which the fragment receives because it declares an options menu.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.language.LanguageUtils;

/**
 * The drawer of HomeActivity: a list of its sections. A tap closes the drawer and reports the
 * zero-based position to the host's NavigationDrawerCallbacks. The Turkish list has 19 entries,
 * the others 16 (no hadiths, online zikir or fasting guide), in the order HomeActivity expects.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * The position indexes whichever array the language picked, so one number can mean two
     * sections: position 6 is R.string.txt_hadisler in TITLES_TR but R.string.txt_imanin_sartlari
     * in TITLES.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Bundle key written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Adding, removing or moving an entry shifts every later position the host receives.
     */
    private static final int[] TITLES_TR = {R.string.txt_anasayfa, R.string.appname_duavesureler, R.string.txt_ezan,
            R.string.txt_abdest, R.string.txt_namaz, R.string.txt_esmaulhusna, R.string.txt_hadisler,
            R.string.txt_imanin_sartlari, R.string.txt_islamin_sartlari, R.string.txt_zikirmatik,
            R.string.drawer_online_zikir, R.string.btn_dua_istekleri, R.string.drawer_oruc_rehberi,
            R.string.onemli_gunler, R.string.kible_pusulasi, R.string.txt_davut_kaya, R.string.bildirimler,
            R.string.iletisim, R.string.settings};
    /**
     * TITLES_TR without txt_hadisler, drawer_online_zikir and drawer_oruc_rehberi, so from index 6
     * on the two arrays give different positions for the same title.
     */
    private static final int[] TITLES = {R.string.txt_anasayfa, R.string.appname_duavesureler, R.string.txt_ezan,
            R.string.txt_abdest, R.string.txt_namaz, R.string.txt_esmaulhusna, R.string.txt_imanin_sartlari,
            R.string.txt_islamin_sartlari, R.string.txt_zikirmatik, R.string.btn_dua_istekleri,
            R.string.onemli_gunler, R.string.kible_pusulasi, R.string.txt_davut_kaya, R.string.bildirimler,
            R.string.iletisim, R.string.settings};

    /**
     * Null before onAttach and after onDetach; selectItem checks it before reporting.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;
    /**
     * Zero, the first entry, unless onCreate restores a saved value.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement NavigationDrawerCallbacks fails here with a
        // ClassCastException.
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
        // Without an options menu the fragment's onOptionsItemSelected is not called, and the home
        // button would not toggle the drawer.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The language is read once per view creation, so a language change shows only after the
        // view is built again.
        int[] ids = LanguageUtils.isTurkish() ? TITLES_TR : TITLES;
        String[] titles = new String[ids.length];
        for (int i = 0; i < ids.length; i++) titles[i] = getString(ids[i]);
        // simple_list_item_activated_1 draws the checked row as activated, which is how
        // setItemChecked marks the current section.
        mDrawerListView.setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_activated_1, android.R.id.text1, titles));
        mDrawerListView.setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        // Marks the restored position again after recreation, before any tap.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return mDrawerListView;
    }

    /** Joins the drawer to its layout, shows the home button that toggles it and opens the current section. */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // fragmentId names the drawer's container view in the activity; isDrawerOpen, open and
        // selectItem all pass it to the DrawerLayout.
        mFragmentContainerView = requireActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // Reports the current position to the host at once: position 0 on a first start, or the
        // restored one after recreation.
        selectItem(mCurrentSelectedPosition);
    }

    public boolean isDrawerOpen() {
        // False before setUp, because there is no layout yet.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void open() {
        if (mDrawerLayout != null) mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        // Each guard lets selectItem run before the view exists, before setUp, or after onDetach.
        if (mDrawerListView != null) mDrawerListView.setItemChecked(position, true);
        if (mDrawerLayout != null) mDrawerLayout.closeDrawer(mFragmentContainerView);
        if (mCallbacks != null) mCallbacks.onNavigationDrawerItemSelected(position);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home button toggles the drawer only once setUp has run; otherwise it falls through
        // to the default handling.
        if (item.getItemId() == android.R.id.home && mDrawerLayout != null) {
            if (isDrawerOpen()) mDrawerLayout.closeDrawer(mFragmentContainerView);
            else open();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so a late selectItem does not call into a detached activity.
        mCallbacks = null;
    }
}
