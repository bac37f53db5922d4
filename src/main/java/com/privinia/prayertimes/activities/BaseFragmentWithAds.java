/*
 * Fragment base class with three helpers. The first loads a banner ad into the adView found in a
 * given view hierarchy, then shows the banner when an ad loads and hides it when loading fails.
 * The other two set the host activity's action bar title from a string or a resource id.
 */
package com.privinia.prayertimes.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.privinia.prayertimes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BaseFragmentWithAds extends Fragment {

    public BaseFragmentWithAds() {

    }

    public void loadBannerAd(View view) {
        // Returns quietly when there is no view or the layout has no adView, so fragments without
        // a banner can still call this.
        if (view == null) return;

        final AdView mAdView = view.findViewById(R.id.adView);
        if (mAdView == null) return;
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // GONE, unlike INVISIBLE, also frees the space the banner took in the layout.
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setActionbarTitle(String title) {
        // The catch covers a host that is not an AppCompatActivity, a detached fragment or a
        // missing action bar: the error is printed and the title is left unchanged.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setActionbarTitleByID(int titleID) {
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(titleID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
