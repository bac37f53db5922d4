/*
 * Shows a swipeable list of zikir items read from MyDatabase, lets the user add, edit and delete
 * them through dialogs, and opens ZikirMatikCek for a tapped item. The in-memory list zikirler and
 * the adapter wrapping it are shared state. Each full load from the database (onViewCreated,
 * addZikit, onResume) replaces both, while edits and deletes change the list in place and then
 * notify the adapter. The add and edit dialogs use the same form layout, and the four EditText
 * fields always point at the form of the dialog shown last. onCreateView binds views and gets the
 * tracker, and onResume reloads the list and sends a screen-view hit.
 */
package com.privinia.prayertimes.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.db.MyDatabase;
import com.privinia.prayertimes.db.ZikirItem;
import com.privinia.prayertimes.zikirmatik.ZikirMatikCek;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class ZikirMatikFragment extends BaseFragmentWithAds {

    @BindView(R.id.listViewZikirler)
    SwipeMenuListView zikirlerListView;

    /**
     * Wraps zikirler; it must be rebuilt when zikirler is replaced, or notified when the list is
     * changed in place.
     */
    ZikirlerAdapter adapter;

    /**
     * List-view positions index straight into this list, so it must hold exactly what the adapter
     * shows.
     */
    public List<ZikirItem> zikirler = new ArrayList<>();

    /**
     * Reassigned each time the add or edit dialog is shown; the dialog callbacks read whichever
     * form was shown last.
     */
    EditText et_zikirAdi, et_anlami, et_faydasi, et_hedef;

    MaterialDialog dialog_addZikir;
    MaterialDialog contentDialog;

    /**
     * Obtained in onCreateView and used in onResume, so onResume relies on onCreateView having run
     * first.
     */
    private Tracker mTracker;
    String screenName;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zikir_matik, container, false);

        // The back arrow delegates to the activity's back handling; the null check covers a
        // fragment that is no longer attached.
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null)
                {
                    getActivity().onBackPressed();
                }
            }
        });
        // Must run before prepareListView and the item listener below, which use zikirlerListView
        // and would find it null until it is bound.
        ButterKnife.bind(this, view);


        // The banner is loaded only for users who are not VIP.
        if(!EasySharedPreferences.isVipUser(getActivity()))
          loadBannerAd(view);

        prepareListView();


        zikirlerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ZikirMatikCek receives the item through its static zItem field rather than the
                // intent, so that field is set before the activity starts.
                ZikirMatikCek.zItem = zikirler.get(position);
                Intent i = new Intent(getActivity(), ZikirMatikCek.class);
                startActivity(i);
            }
        });

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        screenName = "ZikirMatikList";
        // The screen name is only logged here; the analytics hit itself is sent in onResume.
        Log.i("SCREENNAME", "Setting screen name: " + screenName);
        return view;
    }


    @OnClick(R.id.fab_add_zikir)
    void addZikirClicked() {
        showAddDialog();
    }





    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The database is opened for this one read and closed at once, the same pattern every
        // database operation in this class follows.
        MyDatabase myDatabase = new MyDatabase(getActivity());
        zikirler = myDatabase.getZikirler();
        myDatabase.close();

        // The adapter holds the same list object, so later in-place edits to zikirler show up
        // after notifyDataSetChanged.
        adapter = new ZikirlerAdapter(zikirler, getActivity());

        zikirlerListView.setAdapter(adapter);

        super.onViewCreated(view, savedInstanceState);


    }

    private void prepareListView() {
        // Every row gets the same two-item menu: index 0 is edit and index 1 is delete. The click
        // listener below switches on that index, so the order of addMenuItem calls matters.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(getActivity());
                // set item background
                editItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9, 0xCE)));
                // set item width
                editItem.setWidth(dp2px(90));
                editItem.setTitle(getString(R.string.txt_duzenle));
                editItem.setTitleSize(18);
                editItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(editItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }

        };
        // set creator
        zikirlerListView.setMenuCreator(creator);

        zikirlerListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // position is the swiped row's index into zikirler, captured as final so the
                // delete dialog callback can use it later.
                final ZikirItem item = zikirler.get(position);
                switch (index) {
                    case 0:
                        editZikir(item, position);
                        break;
                    case 1:

                        // Deletion happens only after the user confirms; the neutral button just
                        // closes the dialog.
                        contentDialog = new MaterialDialog.Builder(getActivity())
                                .title(R.string.txt_zikir_sil)
                                .cancelable(false)
                                .neutralText(R.string.txt_vazgec)
                                .iconRes(android.R.drawable.ic_dialog_alert)
                                .content(R.string.txt_silmek_istediginizden_eminmisiniz)
                                .positiveText(R.string.txt_evet_sil)
                                .positiveColor(Color.WHITE)
                                .neutralColor(Color.WHITE)
                                .backgroundColor(Color.DKGRAY)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onNeutral(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        // deleteZikir removes the database row and then the list
                                        // entry at the captured position.
                                        deleteZikir(item, position);
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                        contentDialog.show();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }


    private void editZikir(final ZikirItem zikirItem, final int position) {
        // autoDismiss(false) keeps the dialog open when positive is pressed with an empty name, so
        // the error can show; each branch dismisses the dialog itself.
        dialog_addZikir = new MaterialDialog.Builder(getActivity())
                .title(R.string.txt_zikir_duzenle)
                .cancelable(false)
                .customView(R.layout.activity_zikir_form, true)
                .positiveText(R.string.tamam)
                .negativeText(R.string.txt_vazgec)
                .autoDismiss(false)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        // Only the name is required; the other fields may be left empty.
                        String zikirAdi = et_zikirAdi.getText().toString();
                        if (zikirAdi == null || zikirAdi.isEmpty()) {
                            et_zikirAdi.setError(getString(R.string.txt_zikir_adi_bos_olamaz));
                        } else {
                            updateZikir(zikirItem, position);
                            dialog.dismiss();
                        }


                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                        dialog.dismiss();
                    }

                }).show();
        dialog_addZikir.show();

        // The form fields are looked up after the dialog is shown, because the custom view is
        // taken from the dialog. The callbacks can only fire after the user presses a button, so
        // they see these fields.
        View customView = dialog_addZikir.getCustomView();

        et_zikirAdi = customView.findViewById(R.id.et_zikir);
        et_anlami = customView.findViewById(R.id.et_anlami);
        et_faydasi = customView.findViewById(R.id.et_faydasi);
        et_hedef = customView.findViewById(R.id.et_hedef);

        // Prefills the form with the item's current values; the int hedef becomes text through
        // string concatenation, for example 33 becomes "33".
        et_zikirAdi.setText(zikirItem.zikir);
        et_anlami.setText(zikirItem.anlam);
        et_faydasi.setText(zikirItem.fayda);
        et_hedef.setText(zikirItem.hedef + "");
    }

    /**
     * Writes the form back into the same ZikirItem object that was taken from zikirler, saves it
     * to the database, and then refreshes the list row.
     */
    private void updateZikir(ZikirItem zikirItem, int position)
    {
        zikirItem.zikir = et_zikirAdi.getText().toString();
        zikirItem.anlam = et_anlami.getText().toString();
        zikirItem.fayda = et_faydasi.getText().toString();
        int hedef = 0;
        String hedefStr = et_hedef.getText().toString();
        // An empty, non-numeric or out-of-int-range target makes parseInt throw. In that case the
        // stored value becomes 0 and the field shows "0", so "abc" or "99999999999" both end as 0.
        try
        {
            hedef = Integer.parseInt(hedefStr);
        }
        catch (Exception e)
        {
            hedef = 0;
            et_hedef.setText("" + hedef);
        }
        zikirItem.hedef = hedef;
        MyDatabase myDatabase = new MyDatabase(getActivity());
        myDatabase.updateZikir(zikirItem);
        myDatabase.close();
        // zikirItem is the very object already at position, so set leaves the list consistent, and
        // the notify call redraws the row with the new values.
        zikirler.set(position, zikirItem);
        adapter.notifyDataSetChanged();
    }

    private void deleteZikir(ZikirItem zikirItem, int position)
    {
        // The row is deleted from the database first; the list entry is then removed by index, so
        // position must still match this item.
        MyDatabase myDatabase = new MyDatabase(getActivity());
        myDatabase.deleteZikir(zikirItem);
        myDatabase.close();
        zikirler.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void showAddDialog() {

        // Same flow as editZikir, but with an empty form and a call to addZikit, which creates a
        // new item instead of updating one.
        dialog_addZikir = new MaterialDialog.Builder(getActivity())
                .title(R.string.txt_zikir_ekle)
                .cancelable(false)
                .customView(R.layout.activity_zikir_form, true)
                .positiveText(R.string.ekle)
                .negativeText(R.string.txt_vazgec)
                .positiveColor(ContextCompat.getColor(requireContext(), R.color.accent))
                .negativeColor(ContextCompat.getColor(requireContext(), R.color.accent))
                .backgroundColor(Color.DKGRAY)
                .autoDismiss(false)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        String zikirAdi = et_zikirAdi.getText().toString();
                        if (zikirAdi == null || zikirAdi.isEmpty()) {
                            et_zikirAdi.setError(getString(R.string.zikir_adi_bos_olamaz));
                        } else {
                            addZikit();
                            dialog.dismiss();
                        }


                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                        dialog.dismiss();
                    }

                }).show();
        dialog_addZikir.show();

        View customView = dialog_addZikir.getCustomView();

        et_zikirAdi = customView.findViewById(R.id.et_zikir);
        et_anlami = customView.findViewById(R.id.et_anlami);
        et_faydasi = customView.findViewById(R.id.et_faydasi);
        et_hedef = customView.findViewById(R.id.et_hedef);
    }

    private void addZikit() {
        // Returns without saving if the form fields were never assigned, which happens if no form
        // dialog has been shown.
        if(et_zikirAdi == null || et_anlami == null)
            return;
        ZikirItem zikirItem = new ZikirItem();
        zikirItem.zikir = et_zikirAdi.getText().toString();
        zikirItem.anlam = et_anlami.getText().toString();
        zikirItem.fayda = et_faydasi.getText().toString();
        int hedef = 0;
        String hedefStr = et_hedef.getText().toString();
        try
        {
            hedef = Integer.parseInt(hedefStr);
        }
        catch (Exception e)
        {
            hedef = 0;
            et_hedef.setText("" + hedef);
        }
        zikirItem.hedef = hedef;
        // A new item starts with both counters at zero.
        zikirItem.okunan = 0;
        zikirItem.omurBoyu = 0;
        //addZikir
        MyDatabase myDatabase = new MyDatabase(getActivity());
        myDatabase.addZikir(zikirItem);

        // The old list is emptied and then replaced by a fresh database read, so the new item
        // appears in the position the database returns it.
        zikirler.clear();
        zikirler = myDatabase.getZikirler();
        myDatabase.close();

        // A new adapter is needed because zikirler now refers to a different list object than the
        // one the old adapter holds.
        adapter = new ZikirlerAdapter(zikirler, getActivity());
        zikirlerListView.setAdapter(adapter);

        showToast(getString(R.string.zikir_basariyla_eklenmistir));
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * applyDimension multiplies the dp value by the display density and the cast truncates, so 90
     * dp at density 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }




    /**
     * Reads rows straight from the list it was given, by index; getCount follows that list's size,
     * so the list must not change without a notify call.
     */
    public class ZikirlerAdapter extends BaseAdapter {
        List<ZikirItem> data;
        Context context;
        public ZikirlerAdapter(List<ZikirItem> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Callers in this class take items from zikirler by position, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the row position.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated once and its text views are cached in a holder stored as the
            // view's tag; recycled rows reuse that holder. The context must be an Activity,
            // because it is cast to one to get the inflater.
            if(view == null)
            {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                view = inflater.inflate(R.layout.item_zikir, parent, false);

                holder = new ViewHolder();
                holder.tv_zikir = view.findViewById(R.id.item_zikir);
                holder.tv_hedef = view.findViewById(R.id.item_hedef);
                holder.tv_okunan = view.findViewById(R.id.item_okunan);

                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            ZikirItem item = this.data.get(position);
            // A null entry skips the text update, so the row keeps whatever text it already had.
            if(item != null)
            {
                holder.tv_zikir.setText(item.zikir);
                // Numbers are turned into text by concatenation, for example hedef 100 shows
                // "100".
                holder.tv_hedef.setText("" + item.hedef);
                holder.tv_okunan.setText("" + item.okunan);
            }

            return view;
        }
    }

    /**
     * Caches the three text views of one row so a recycled row needs no new findViewById calls.
     */
    static class ViewHolder {
        TextView tv_zikir;
        TextView tv_hedef;
        TextView tv_okunan;
        int position;
    }

    @Override
    public void onResume() {
        super.onResume();


        ///////--------------------------->>>>>>>>>>>> Listeyi yeniden yükleyip refresh ediyoruz
        MyDatabase myDatabase = new MyDatabase(getActivity());
        // Reloads on every resume, so the list matches the database each time the fragment returns
        // to the foreground.
        zikirler = myDatabase.getZikirler();
        myDatabase.close();

        // A new adapter is needed because zikirler was just replaced by a new list object.
        adapter = new ZikirlerAdapter(zikirler, getActivity());
        zikirlerListView.setAdapter(adapter);








        ///////////////// -------------------------ANALYTIC-------------------------------------
        mTracker.setScreenName("Activity :" + screenName);
        // Sends a screen-view hit under the name set just above, which reads "Activity
        // :ZikirMatikList".
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
