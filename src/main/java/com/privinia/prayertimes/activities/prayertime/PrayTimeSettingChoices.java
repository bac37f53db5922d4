/*
 * Settings menu with two choices: changing the location after a confirmation dialog, or opening
 * the prayer alarm settings screen. Confirming in the dialog starts the region chooser. The alarm
 * button launches NamazAlarmSettings directly, with no extras.
 */
package com.privinia.prayertimes.activities.prayertime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.ChooseRegionActivity;
import com.privinia.prayertimes.admob.BaseActivity;

public class PrayTimeSettingChoices extends BaseActivity {

    Button btn_times_change_location, btn_times_alarm;
    MaterialDialog contentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_pray_time_setting_choices);

        btn_times_change_location = findViewById(R.id.btn_times_change_location);
        btn_times_alarm = findViewById(R.id.btn_times_alarm);

        btn_times_change_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cancelable(false), a back press or a tap outside does not close the dialog,
                // so only the cancel or yes buttons end it.
                contentDialog = new MaterialDialog.Builder(PrayTimeSettingChoices.this)
                        .title(R.string.btn_activity_pray_time_setting_choices_chane_location)
                        .cancelable(false)
                        .neutralText(R.string.txt_iptal)
                        .content(R.string.txt_konum_degistirme_soru)
                        .positiveText(R.string.btn_evet)
                        .positiveColor(-1)
                        .neutralColor(-1)
                        .backgroundColor(-12303292)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNeutral(MaterialDialog dialog) {
                                // Cancel only dismisses the dialog; no other action follows.
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // Starts the region chooser from this activity with its flag set
                                // to false. Nothing here calls finish, so this screen stays
                                // beneath it.
                                ChooseRegionActivity.Companion.start(PrayTimeSettingChoices.this, false);
                            }
                        })
                        .show();

                contentDialog.show();
            }


        });

        btn_times_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent with no extras; the alarm screen loads all its state from
                // preferences itself.
                Intent in = new Intent(PrayTimeSettingChoices.this, NamazAlarmSettings.class);
                startActivity(in);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse of the entry animation when leaving.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
