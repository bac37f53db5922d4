/*
 * Lets the user pick one of four interface languages by tapping a flag button, then restarts
 * navigation in that language. Each click applies the locale through Lingver, stores the
 * two-letter code through LanguageUtils, and hands off to setDefaultLanguage. setDefaultLanguage
 * uses the app-intro flag to pick a path. If the intro is already done, it logs the change,
 * reopens BottomMainActivity and clears the task. On a first run, it initializes OneSignal, marks
 * the intro done and opens the region chooser. On both paths the ongoing widget service is stopped
 * and restarted only when widget mode is on.
 */
package com.privinia.prayertimes.activities.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.ChooseRegionActivity;
import com.privinia.prayertimes.activities.prayertime.Constants;
import com.privinia.prayertimes.activities.prayertime.receiver.OngoingWidgetService;
import com.privinia.prayertimes.admob.BaseActivity;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.util.Analytics;
import com.onesignal.OneSignal;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    RecyclerView rv_languages;
    LanguageAdapter adapter_language;
    /**
     * These layouts act as the flag buttons, and each one's click handler passes a fixed code (tr,
     * en, de or ar).
     */
    LinearLayout imgButton_turkish, imgButton_american, imgButton_german, imgButton_arabic;
    TextView tv_toolbar;

    public String getActivityNameForGA() {
        return "NV-Language";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language);
        // This class declares no @BindView fields, so initUI looks up every view with
        // findViewById.
        ButterKnife.bind(this);
        initUI();
        setTitleIfAvailable(R.string.title_change_language);
    }


    private void initUI() {
        rv_languages = findViewById(R.id.rv_languages);
        imgButton_turkish = findViewById(R.id.imgButton_turkish);
        imgButton_american = findViewById(R.id.imgButton_american);
        imgButton_german = findViewById(R.id.imgButton_german);
        imgButton_arabic = findViewById(R.id.imgButton_arabic);
        tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText(R.string.title_change_language);

        imgButton_turkish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setLocale runs before setDefaultLanguage so that the activities started there
                // are created under the new locale.
                Lingver.getInstance().setLocale(LanguageActivity.this, "tr");
                setDefaultLanguage("tr");
                 
            }
        });
        imgButton_american.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lingver.getInstance().setLocale(LanguageActivity.this, "en");
                setDefaultLanguage("en");
            }
        });
        imgButton_german.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lingver.getInstance().setLocale(LanguageActivity.this, "de");
                setDefaultLanguage("de");

            }
        });
        imgButton_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lingver.getInstance().setLocale(LanguageActivity.this, "ar");
                setDefaultLanguage("ar");

            }
        });
    }

    /**
     * Saves the chosen code, then routes by whether the intro has been completed; this activity
     * finishes on both branches.
     */
    private void setDefaultLanguage(String lang) {
        LanguageUtils.setLanguage(lang);
        if (EasySharedPreferences.getAppIntro(this)) {
            Analytics.event("ChangeLanguage", "->" + lang, getApplicationContext());
            Intent intent = new Intent(this, BottomMainActivity.class);
            // Marks this launch of the main screen as following a language change.
            intent.putExtra("is_lang_changed", true);
            startActivity(intent);
            Constants.IS_ANOTHER_FRAGMENT_OPEN = false;
            // The service is stopped unconditionally and restarted only when widget mode is
            // enabled, so a disabled widget stays off.
            OngoingWidgetService.stop(LanguageActivity.this);
            if (EasySharedPreferences.getWidgetMode(LanguageActivity.this)) {
                OngoingWidgetService.startOrUpdate(LanguageActivity.this);
            }
            // finishAffinity also closes the activities below this one in the task, so no screen
            // built in the old language stays on the back stack.
            finishAffinity();
        } else {
            OngoingWidgetService.stop(LanguageActivity.this);
            if (EasySharedPreferences.getWidgetMode(LanguageActivity.this)) {
                OngoingWidgetService.startOrUpdate(LanguageActivity.this);
            }
            // OneSignal is set up only on the first-run path. It shows pushes as notifications
            // while the app is in the foreground and unsubscribes when the user disables
            // notifications.
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
            // Setting the flag here sends every later language change through the first branch.
            EasySharedPreferences.setAppIntro(this, true);

            ChooseRegionActivity.Companion.start(this, true);
        }
        // Runs on both branches, after the next screen has been started.
        finish();
    }

    /**
     * Builds the list in the order Turkish, Arabic, English, German, with localized names and flag
     * drawables, and gives it to the adapter.
     */
    private void initData() {
        List<Language> languages = new ArrayList<>();
        languages.add(new Language("tr", getString(R.string.lang_turkish), R.drawable.ic_turkish_flag));
        languages.add(new Language("ar", getString(R.string.lang_arabic), R.drawable.ic_arabic_flag));
        languages.add(new Language("en", getString(R.string.lang_english), R.drawable.ic_english_flag));
        languages.add(new Language("de", getString(R.string.lang_german), R.drawable.ic_german_flag));

        adapter_language.setAll(languages);
    }

    /**
     * Convenience launcher; it adds no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }
}
