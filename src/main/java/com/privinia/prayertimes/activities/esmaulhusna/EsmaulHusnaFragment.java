/*
 * Shows a list of entries and, when a row is tapped, opens a non-cancelable dialog whose title is
 * that row's text and whose body is a string resource chosen by the row's position, with a neutral
 * button that shares both through a plain-text send chooser. onCreateView inflates the layout,
 * binds the list, installs the click handler, takes the analytics tracker from the application,
 * and builds an interstitial ad for non-VIP users without loading it. Each onResume bumps a static
 * counter on HomeActivity and starts an ad load when it reaches a multiple of
 * HomeActivity.adLooper. The ad listener then shows the ad as soon as it finishes loading.
 * onResume also reports a screen view, which relies on onCreateView having already set the
 * tracker; the fragment lifecycle runs onCreateView first.
 */
package com.privinia.prayertimes.activities.esmaulhusna;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.HomeActivity;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class EsmaulHusnaFragment extends Fragment{

    /**
     * Holds the dialog most recently built by showAddDialog. Each row tap replaces it, so it only
     * ever refers to the latest content dialog.
     */
    MaterialDialog contentDialog;
    /**
     * Injected by ButterKnife.bind in onCreateView and null before that call, so itemClicked must
     * not run until binding has happened.
     */
    @BindView(R.id.list_esmaulhusna)
    ListView listView;
    /**
     * Set in onCreateView from the application object and read in onResume, which is why onResume
     * depends on the view having been created first.
     */
    private Tracker mTracker;
    /**
     * Fixed label that is written to the log here and prefixed with "Activity :" when onResume
     * reports the screen view.
     */
    String screenName;
    /**
     * Stays null when the user is VIP at view creation. showInterstitial checks for null, while
     * loadInterstitial dereferences it directly and is reached only behind the same VIP check in
     * onResume.
     */
    InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View myInflatedView = inflater.inflate(R.layout.esmaulhusna, container, false);
        // Binding must precede itemClicked, because itemClicked calls setOnItemClickListener on
        // the injected listView.
        ButterKnife.bind(this,myInflatedView);
        itemClicked();

        //Google Analytics
        mTracker = ((MyApp)getActivity().getApplication()).getDefaultTracker();
        screenName = "EsmaulHusna";
        Log.i("SCREENNAME", "Setting screen name: " + screenName);

        //Interstitial Ad
        if(!EasySharedPreferences.isVipUser(getActivity())) {
            mInterstitialAd = newInterstitialAd();
        }

        return myInflatedView;
    }
    /**
     * Builds an ad object with the unit id from resources but does not request an ad; loading
     * happens only in loadInterstitial. The listener ties the two together: every successful load
     * is displayed immediately through showInterstitial.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad the moment it finishes loading, so the user sees it right after the
                // resume that triggered the load, with no separate display step.
                showInterstitial();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }
    /**
     * Both checks guard the display: the ad object is absent for VIP users, and show() is only
     * called once the current request has completed.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }
    private void loadInterstitial() {
        // Each call issues a fresh request on the same ad object. The request agent string only
        // tags the request and does not change which ad is served.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Maps row position p to the resource esmaulhusna_(p+1) for p from 0 to 97. For example,
     * position 0 gives esmaulhusna_1 and position 41 gives esmaulhusna_42. Every other position
     * goes to the final else branch. In every branch the dialog title is the adapter item's
     * toString() at that position, so the title comes from the list's data and the body from the
     * matched string resource.
     */
    public void itemClicked(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if(position == 0){
                    // parent is the ListView itself, so getItemAtPosition reads from whatever
                    // adapter the layout or other code placed on it. The title is therefore
                    // exactly the text of the tapped item.
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_1));
                }
                else if(position ==1 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_2));
                }
                else if(position == 2) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_3));
                }
                else if(position == 3) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_4));
                }
                else if(position == 4){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_5));
                }
                else if(position ==5 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_6));
                }
                else if(position == 6) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_7));
                }
                else if(position == 7) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_8));
                }
                else if(position == 8){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_9));
                }
                else if(position ==9 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_10));
                }
                else if(position == 10) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_11));
                }
                else if(position == 11) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_12));
                }
                else if(position == 12){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_13));
                }
                else if(position ==13 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_14));
                }
                else if(position == 14) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_15));
                }
                else if(position == 15) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_16));
                }
                else if(position == 16){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_17));
                }
                else if(position ==17 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_18));
                }
                else if(position == 18) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_19));
                }
                else if(position == 19) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_20));
                }
                else if(position == 20){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_21));
                }
                else if(position ==21 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_22));
                }
                else if(position == 22) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_23));
                }
                else if(position == 23) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_24));
                }
                else if(position == 24){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_25));
                }
                else if(position ==25 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_26));
                }
                else if(position == 26) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_27));
                }
                else if(position == 27) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_28));
                }
                else if(position == 28){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_29));
                }
                else if(position ==29 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_30));
                }
                else if(position == 30) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_31));
                }
                else if(position == 31) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_32));
                }
                else if(position == 32){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_33));
                }
                else if(position ==33 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_34));
                }
                else if(position == 34) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_35));
                }
                else if(position == 35) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_36));
                }
                else if(position == 36){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_37));
                }
                else if(position ==37 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_38));
                }
                else if(position == 38) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_39));
                }
                else if(position == 39) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_40));
                }
                else if(position == 40){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_41));
                }
                else if(position ==41 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_42));
                }
                else if(position == 42) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_43));
                }
                else if(position == 43) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_44));
                }
                else if(position == 44){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_45));
                }
                else if(position ==45 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_46));
                }
                else if(position == 46) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_47));
                }
                else if(position == 47) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_48));
                }
                else if(position == 48){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_49));
                }
                else if(position ==49 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_50));
                }
                else if(position == 50) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_51));
                }
                else if(position == 51) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_52));
                }
                else if(position == 52){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_53));
                }
                else if(position ==53 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_54));
                }
                else if(position == 54) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_55));
                }
                else if(position == 55) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_56));
                }
                else if(position == 56){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_57));
                }
                else if(position ==57 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_58));
                }
                else if(position == 58) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_59));
                }
                else if(position == 59) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_60));
                }
                else if(position == 60){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_61));
                }
                else if(position ==61 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_62));
                }
                else if(position == 62) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_63));
                }
                else if(position == 63) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_64));
                }
                else if(position == 64){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_65));
                }
                else if(position ==65 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_66));
                }
                else if(position == 66) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_67));
                }
                else if(position == 67) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_68));
                }
                else if(position == 68){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_69));
                }
                else if(position ==69 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_70));
                }
                else if(position == 70) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_71));
                }
                else if(position == 71) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_72));
                }
                else if(position == 72){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_73));
                }
                else if(position ==73 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_74));
                }
                else if(position == 74) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_75));
                }
                else if(position == 75) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_76));
                }
                else if(position == 76){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_77));
                }
                else if(position ==77 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_78));
                }
                else if(position == 78) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_79));
                }
                else if(position == 79) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_80));
                }
                else if(position == 80){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_81));
                }
                else if(position ==81 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_82));
                }
                else if(position == 82) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_83));
                }
                else if(position == 83) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_84));
                }
                else if(position == 84){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_85));
                }
                else if(position ==85 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_86));
                }
                else if(position == 86) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_87));
                }
                else if(position == 87) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_88));
                }
                else if(position == 88){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_89));
                }
                else if(position ==89 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_90));
                }
                else if(position == 90) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_91));
                }
                else if(position == 91) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_92));
                }
                else if(position == 92){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_93));
                }
                else if(position ==93 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_94));
                }
                else if(position == 94) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_95));
                }
                else if(position == 95) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_96));
                }
                else if(position == 96){
                    showAddDialog(parent.getItemAtPosition(position).toString(),getString(R.string.esmaulhusna_97));
                }
                else if(position ==97 ) {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_98));
                }
                else {
                    showAddDialog(parent.getItemAtPosition(position).toString(), getString(R.string.esmaulhusna_99));
                }


            }
        });
    }
    /**
     * Builds a platform AlertDialog that the back key and outside taps cannot dismiss. The single
     * positive button has an empty listener, but the platform dialog still closes when any of its
     * buttons is pressed, so that button is the only way out.
     */
    public void showAlert(String title, String message)
    {

        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }
    /**
     * Builds a MaterialDialog with a share (neutral) button and an OK-style (positive) button.
     * Title and content are captured as final parameters so the callback can reuse the same
     * strings when sharing. Because the dialog is non-cancelable, the user leaves it through its
     * buttons rather than the back key or outside taps.
     */
    private void showAddDialog(final String txtTitle,final String txtContent){
        // The builder's show() both creates and displays the dialog and returns it, so
        // contentDialog refers to the dialog already on screen.
        contentDialog = new MaterialDialog.Builder(getActivity())
                .title(txtTitle)
                .cancelable(false)
                .neutralText(R.string.paylas)
                .content(txtContent)
                .positiveText(R.string.tamam)
                .positiveColor(Color.WHITE)
                .neutralColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        // Builds an implicit send intent with plain text, putting the title in
                        // EXTRA_SUBJECT and the content in EXTRA_TEXT. Apps that only read the
                        // text field will receive the body without the title.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String title = txtTitle;
                        String body = txtContent;
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                        // Wrapping the intent in a chooser lets the user pick the target app each
                        // time, with the chooser heading taken from a string resource.
                        // startActivity on the fragment goes through its host activity.
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.txt_bununla_paylas)));
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The explicit dismiss makes the positive button close the dialog
                        // regardless of the builder's auto-dismiss setting.
                        super.onPositive(dialog);
                        dialog.dismiss();
                    }
                })
                .show();
        contentDialog.show();
    }
    /**
     * Runs on every resume, including returns from the share chooser or an ad. Each of these
     * advances the ad counter, not just the first display of the screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The counter is a static field on HomeActivity, so any other code that increments it
        // shares the same count. It is incremented for VIP users too, even though they never
        // trigger a load.
        HomeActivity.adCounterforShowingAds++;

        if(!EasySharedPreferences.isVipUser(getActivity())) {
            // A load starts only when the counter is an exact multiple of adLooper, which
            // therefore must be nonzero or the modulo throws ArithmeticException. For example, if
            // adLooper were 3 and this screen were the only one counting, loads would happen on
            // the third, sixth and ninth resumes.
            if(HomeActivity.adCounterforShowingAds % HomeActivity.adLooper == 0) {
                loadInterstitial();
            }
        }
        // The screen name is set again before each hit because the tracker is shared, and another
        // screen may have changed it in the meantime.
        mTracker.setScreenName("Activity :" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
