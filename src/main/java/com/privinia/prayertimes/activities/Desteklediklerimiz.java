/*
 * Activity that shows a screen of download buttons. Two buttons open fixed web addresses and five
 * open store detail pages through market URIs built from a package id. It slides in and out with
 * custom animations and titles the action bar. It also reports a screen view to the application's
 * shared analytics tracker each time it resumes.
 */
package com.privinia.prayertimes.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.admob.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Desteklediklerimiz extends BaseActivity {
    /**
     * Set in onCreate, which runs before the first onResume that uses it.
     */
    private Tracker mTracker;//For Google Analytics
    String screenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so the slide-in animation applies to opening this
        // activity.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.desteklediklerimiz);
        // Must follow setContentView, because binding looks up the @OnClick views in the content
        // just set.
        ButterKnife.bind(this);
        // A theme without an action bar makes getSupportActionBar return null; the catch keeps
        // that from stopping onCreate.
        try {
            getSupportActionBar().setTitle(R.string.txt_diger_uygulamalarimiz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getApplication();
        mTracker = application.getDefaultTracker();
        // Sent in onResume with the "Activity :" prefix.
        screenName = "Desteklediklerimiz";
        Log.i("SCREENNAME", "Setting screen name: " + screenName);
    }


    /**
     * Opens a web address with ACTION_VIEW, so the system picks a browser or another app that
     * handles it.
     */
    @OnClick(R.id.download_app0)
    void app0() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://itunes.apple.com/us/app/dua-ve-sureler-ios/id1151061510?l=tr&ls=1&mt=8")));
    }


    @OnClick(R.id.download_app6)
    void app6() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://itunes.apple.com/tr/app/zikirmatik-ios/id1113791249?l=tr&mt=8")));
    }

    @OnClick(R.id.download_app1)
    void download_app1() {
        download("com.android_360dijital.zikirmatik");
    }

    @OnClick(R.id.download_app2)
    void download_app2() {
        download("com.examplepublisher.freeflashlight");
    }

    @OnClick(R.id.download_app3)
    void download_app3() {
        download("com.examplepublisher.HighwayRacer");
    }

    @OnClick(R.id.download_app4)
    void download_app4() {
        download("com.mobile360dijital.orucrehberi");
    }

    @OnClick(R.id.download_app5)
    void download_app5() {
        download("com.alnolin.zikirmatik");
    }

    //Uygulamalar
    public void download(String package_id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + package_id));
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse animation when this screen leaves the foreground.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the browser or store counts as another screen
        // view.
        mTracker.setScreenName("Activity :" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
