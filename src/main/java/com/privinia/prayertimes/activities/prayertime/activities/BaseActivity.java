/*
 * Base activity that makes every screen built on it resolve resources in the language that
 * LanguageUtils reports, and offers a short helper for inflating layouts.
 */
package com.privinia.prayertimes.activities.prayertime.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.prayertimes.activities.LocaleContext;
import com.privinia.prayertimes.activities.language.LanguageUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before it is attached, so strings and layouts loaded later
        // already use the chosen locale.
        super.attachBaseContext(LocaleContext.wrap(newBase, LanguageUtils.getLanguage()));
    }

    protected View inflate(int id, ViewGroup viewGroup, Boolean val) {
        return getLayoutInflater().inflate(id, viewGroup, val);
    }
}
