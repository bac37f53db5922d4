/*
 * Shows a first-run slideshow of eight slides that all share one background colour, styled with a
 * green bar, fade transitions and vibration. Pressing done stores the intro-seen flag and then
 * opens region selection. Pressing skip opens the same screen without storing the flag. The
 * activity's context is wrapped with the app's chosen language before any slide text is loaded.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class AppIntroActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(AppIntroFragment.newInstance(getString(R.string.titleAppIntro1), getString(R.string.txtAppIntro1), R.drawable.app_intro1_1, getResources().getColor(R.color.intro_background)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.titleAppIntro2), getString(R.string.txtAppIntro2), R.drawable.app_intro2_, getResources().getColor(R.color.intro_background)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.titleAppIntro3), getString(R.string.txtAppIntro3), R.drawable.app_intro3_, getResources().getColor(R.color.intro_background)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.titleAppIntro4), getString(R.string.txtAppIntro4), R.drawable.app_intro4_, getResources().getColor(R.color.intro_background)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.titleAppIntro5), getString(R.string.txtAppIntro5), R.drawable.app_intro5_, getResources().getColor(R.color.intro_background)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.titleAppIntro6), getString(R.string.txtAppIntro6), R.drawable.app_intro6_, getResources().getColor(R.color.intro_background)));
        // Slide 8 is added before slide 7, so the pages appear in the order 1–6, 8, 7.
        addSlide(AppIntroFragment.newInstance(getString(R.string.titleAppIntro8), getString(R.string.txtAppIntro8), R.drawable.app_intro8_, getResources().getColor(R.color.intro_background)));

        addSlide(AppIntroFragment.newInstance(getString(R.string.titleAppIntro7), getString(R.string.txtAppIntro7), R.drawable.app_intro7_, getResources().getColor(R.color.intro_background)));


        // Override bar/separator color.
        setBarColor(Color.parseColor("#1B5E20"));
        setSeparatorColor(Color.parseColor("#FFFFFF"));

        // Hide Skip button.
        setFadeAnimation();
        // With the skip button hidden and the progress button enabled, the user moves through the
        // slides with the next button and leaves through done.
        showSkipButton(false);
        setProgressButtonEnabled(true);
        // Turn vibration on and set intensity.
        setVibrate(true);
        // The intensity value 30 is passed to the AppIntro library as it is.
        setVibrateIntensity(30);


    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        ChooseRegionActivity.Companion.start(this, true);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Only the done path stores the flag, so a skip leaves the intro flagged as not seen.
        EasySharedPreferences.setAppIntro(this, true);
        ChooseRegionActivity.Companion.start(this, true);
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // attachBaseContext runs before onCreate, so every getString call for the slides resolves
        // in the language returned by LanguageUtils.
        super.attachBaseContext(LocaleContext.wrap(baseContext, LanguageUtils.getLanguage()));
    }
}
