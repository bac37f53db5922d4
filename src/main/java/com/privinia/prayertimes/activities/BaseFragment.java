/*
 * Displays one text entry: a title, a body and an optional zoomable image, all given as resource
 * ids in the fragment arguments. It adds buttons to grow or shrink the text, a share action and a
 * video button. The sound buttons are hidden whenever no sound id is set. Non-VIP users see a
 * banner ad, and an interstitial is loaded on every adLooper-th resume, counted across all
 * screens, and shown as soon as it loads. Each resume also sends an analytics screen view named
 * after the title.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melnykov.fab.FloatingActionButton;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BaseFragment extends BaseFragmentWithAds {

    /**
     * These keys are written by getFragmentToStart and read in onCreate, and both sides must use
     * the same constants.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String DRAWABLE_ID = "imgId";

    @BindView(R.id.iv_image)
    ImageView iv_image;

    /**
     * This object is rebuilt from the arguments in onCreate, and only the title, content and
     * drawable ids come from the bundle. The sound id and video link keep whatever
     * DuaVeSurelerParameters sets when it is created.
     */
    DuaVeSurelerParameters mDuaVeSurelerParameters;



    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.fab_share_content)
    FloatingActionButton btn_share_content;

    /**
     * The attacher adds pinch-zoom to iv_image and is created only in the branches that set an
     * image.
     */
    PhotoViewAttacher mAttacher;


    //ButterKnife ile bağladım bu butonları
    @BindView(R.id.btn_playPuseSound)
    ImageButton btn_playPuseSound;

    @BindView(R.id.btn_StopSound)
    ImageButton btn_StopSound;

    @BindView(R.id.btn_loopSound)
    ImageButton btn_loopSound;

    @BindView(R.id.btn_PlayVideo)
    ImageButton btn_PlayVideo;



    /**
     * This name is sent with each screen view in onResume.
     */
    String screenName;
    private Tracker mTracker;

    /**
     * The interstitial is created in onCreateView and loaded in onResume, and its listener shows
     * it as soon as loading finishes.
     */
    InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDuaVeSurelerParameters = new DuaVeSurelerParameters();
        Bundle bundle = getArguments();
        // The fragment relies on arguments being set, as getFragmentToStart does. getArguments()
        // returns null otherwise.
        mDuaVeSurelerParameters.contentTextId = bundle.getInt(CONTENT);
        mDuaVeSurelerParameters.titleId = bundle.getInt(TITLE);
        mDuaVeSurelerParameters.drawableId = bundle.getInt(DRAWABLE_ID);

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        screenName = getApplicationName(getActivity().getApplicationContext());
        // The analytics screen name is the localized title text.
        screenName = getText(mDuaVeSurelerParameters.titleId).toString(); //FRAGMENTIN ISMINI VERDIM
        Log.i("SCREENNAME", "Setting screen name: " + screenName);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_layout, container, false);
        // Binding has to happen here so that the views used in onViewCreated are set.
        ButterKnife.bind(this, view);

         mInterstitialAd = newInterstitialAd();

        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // VIP users never load a banner, and the ad view is removed from the layout.
        if (EasySharedPreferences.isVipUser(getActivity())) {
            mAdView.setVisibility(View.GONE);
        } else {
            //BANNER ADS EKLEYEN KOD
            mAdView.loadAd(adRequest);
        }


        return view;


    }

    public static String getApplicationName(Context context) {
        return context.getString(context.getApplicationInfo().labelRes);
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // The ad is shown directly from onAdLoaded. Load failures and closing the ad are ignored.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {}

            @Override
            public void onAdClosed() {}
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadInterstitial() {
        // Load the ad.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Typeface myCustomFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        tv_content.setTypeface(myCustomFont);
        tv_content.setText(mDuaVeSurelerParameters.contentTextId);

        // The sound id decides the layout. Example: a real drawable id with soundId 0 shows the
        // image and hides the three sound buttons. A drawableId of -1 with soundId -1 also hides
        // the image. Any other sound id takes the last branch, which sets the image and leaves the
        // sound buttons as the layout defines them. In every branch the video button is visible
        // only when videoLink is non-null and non-empty.
        if(mDuaVeSurelerParameters.drawableId != -1 && (mDuaVeSurelerParameters.soundId == 0  || mDuaVeSurelerParameters.soundId == -1)) {
            btn_playPuseSound.setVisibility(View.INVISIBLE);
            btn_StopSound.setVisibility(View.INVISIBLE);
            btn_loopSound.setVisibility(View.INVISIBLE);

            if (mDuaVeSurelerParameters.videoLink != null && !mDuaVeSurelerParameters.videoLink.isEmpty()) {
                btn_PlayVideo.setVisibility(View.VISIBLE);
            } else {
                btn_PlayVideo.setVisibility(View.INVISIBLE);
            }
            iv_image.setImageResource(mDuaVeSurelerParameters.drawableId);
            mAttacher = new PhotoViewAttacher(iv_image);
        } else if(mDuaVeSurelerParameters.drawableId == -1 && (mDuaVeSurelerParameters.soundId == 0 || mDuaVeSurelerParameters.soundId == -1)) {
            iv_image.setVisibility(View.GONE);
            btn_playPuseSound.setVisibility(View.INVISIBLE);
            btn_StopSound.setVisibility(View.INVISIBLE);
            btn_loopSound.setVisibility(View.INVISIBLE);
            if (mDuaVeSurelerParameters.videoLink != null && !mDuaVeSurelerParameters.videoLink.isEmpty()) {
                btn_PlayVideo.setVisibility(View.VISIBLE);
            } else {
                btn_PlayVideo.setVisibility(View.INVISIBLE);
            }

        } else {
            iv_image.setImageResource(mDuaVeSurelerParameters.drawableId);
            mAttacher = new PhotoViewAttacher(iv_image);
            if (mDuaVeSurelerParameters.videoLink != null && !mDuaVeSurelerParameters.videoLink.isEmpty()) {
                btn_PlayVideo.setVisibility(View.VISIBLE);
            } else {
                btn_PlayVideo.setVisibility(View.INVISIBLE);
            }
        }

        // The title is set through a method of the base class.
        setActionbarTitleByID(mDuaVeSurelerParameters.titleId);

        //icerigi paylasma kodu implemente ediliyor
        btn_share_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The chooser shares the title followed by a newline as the subject and the body
                // text as the text.
                String shareBody1 = getText(mDuaVeSurelerParameters.titleId).toString() + "\n";
                String shareBody2 = getText(mDuaVeSurelerParameters.contentTextId).toString();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody1 );
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody2);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.txt_bununla_paylas)));
            }
        });

        // super.onViewCreated runs only after this fragment's own views are set up.
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.btn_buyut)
    void button_buyutClicked() {
        // getTextSize returns pixels, so using COMPLEX_UNIT_PX keeps the units consistent. For
        // example, 42px becomes 44px.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content.getTextSize()+2);
    }

    @OnClick(R.id.btn_kucult)
    void button_kucultClicked() {
        // Each tap removes 2 px, for example from 42px to 40px.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content.getTextSize()-2);

    }



    /**
     * Only the three ids are passed on. The transaction replaces the contents of R.id.container
     * and is not added to the back stack. A null fragmentManager is ignored.
     */
    public static void getFragmentToStart(FragmentManager fragmentManager, DuaVeSurelerParameters duaVeSurelerParameters) {
        if (fragmentManager != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(TITLE, duaVeSurelerParameters.titleId);
            bundle.putInt(CONTENT, duaVeSurelerParameters.contentTextId);
            bundle.putInt(DRAWABLE_ID, duaVeSurelerParameters.drawableId);
            BaseFragment baseFragment = new BaseFragment();
            baseFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.container, baseFragment)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // interstitSlide Ads
        HomeActivity.adCounterforShowingAds++;
        if (!EasySharedPreferences.isVipUser(getActivity())) {
            if (HomeActivity.adCounterforShowingAds%HomeActivity.adLooper ==0) {
                loadInterstitial();
            }
        }
        // The screen name is sent with an "Activity :" prefix.
        mTracker.setScreenName("Activity :" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
