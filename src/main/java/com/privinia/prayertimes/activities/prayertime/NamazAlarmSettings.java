/*
 * Lets the user set, for each of six prayers, whether an alarm is on and how many minutes it is
 * offset, and which sound plays. onCreate loads the on/off flags and minute offsets from
 * preferences into two arrays, then shows them in the text fields and toggle icons and wires every
 * button. Each plus, minus, toggle and radio change writes the arrays and the chosen voice back to
 * preferences through savePrefs, so changes persist even without pressing save. The save button
 * then reschedules the alarms from the stored prayer times, but only when a row for today exists,
 * and closes the screen.
 */
package com.privinia.prayertimes.activities.prayertime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTimeDao;
import com.privinia.prayertimes.activities.prayertime.receiver.NVReceiver;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.activities.prayertime.utils.NVAlarmUtils;
import com.privinia.prayertimes.admob.BaseActivity;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import java.util.List;

import timber.log.Timber;

public class NamazAlarmSettings extends BaseActivity {

    /**
     * Values stored as the notification voice preference. The default-sound radio button maps to
     * VOICE_DEFAULT and the other button maps to VOICE_EZAN.
     */
    public static final int VOICE_DEFAULT = 0;
    public static final int VOICE_EZAN = 1;
    /**
     * Today's prayer row, or null when none is stored. setAlarm uses it only as a gate before
     * scheduling.
     */
    PrayerTime todayPrayerTime;
    PrayerTimeDao prayerTimeDao;
    @BindView(R.id.radio_btn_defaultVoice)
    RadioButton radio_btn_defaultVoice;
    @BindView(R.id.radio_btn_ezan)
    RadioButton radio_btn_ezan;
    ImageButton img_btn_minus_imsak, img_btn_minus_gunes, img_btn_minus_ogle, img_btn_minus_ikindi, img_btn_minus_aksam, img_btn_minus_yatsi;
    ImageButton img_btn_plus_imsak, img_btn_plus_gunes, img_btn_plus_ogle, img_btn_plus_ikindi, img_btn_plus_aksam, img_btn_plus_yatsi;
    ImageButton img_btn_setAlarm_imsak, img_btn_setAlarm_gunes, img_btn_setAlarm_ogle, img_btn_setAlarm_ikindi, img_btn_setAlarm_aksam, img_btn_setAlarm_yatsi;
    Button img_btn_save_alarm_times;
    EditText et_imsak_time, et_gunes_time, et_ogle_time, et_ikindi_time, et_aksam_time, et_yatsi_time;
    NVAlarmUtils alarmUtils;
    /**
     * One on/off flag per prayer, indexed 0 imsak, 1 gunes, 2 ogle, 3 ikindi, 4 aksam, 5 yatsi.
     * The toggle buttons flip entries in place, and savePrefs writes the whole array out.
     */
    private boolean[] activatedAlerts;
    /**
     * Minute offsets per prayer, indexed the same way as activatedAlerts. savePrefs refills it
     * from the text fields, so it matches the screen only right after a successful save.
     */
    private int[] alarmTimeMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation pair; onPause plays the opposite pair when leaving.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_namaz_alarm_settings);
        // Only the two radio buttons are bound here; every other view is looked up with
        // findViewById below, so binding must happen before the radio buttons are touched.
        ButterKnife.bind(this);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The same DAO serves the today lookup below and the week scheduling in setAlarm.
        prayerTimeDao = MyApp.Companion.getInstance().getSession().getPrayerTimeDao();
        // Must follow the DAO assignment, because getTodayPrayertime queries through
        // prayerTimeDao.
        todayPrayerTime = getTodayPrayertime();

        img_btn_minus_imsak = findViewById(R.id.img_btn_minus_imsak);
        img_btn_minus_gunes = findViewById(R.id.img_btn_minus_gunes);
        img_btn_minus_ogle = findViewById(R.id.img_btn_minus_ogle);
        img_btn_minus_ikindi = findViewById(R.id.img_btn_minus_ikindi);
        img_btn_minus_aksam = findViewById(R.id.img_btn_minus_aksam);
        img_btn_minus_yatsi = findViewById(R.id.img_btn_minus_yatsi);

        img_btn_plus_imsak = findViewById(R.id.img_btn_plus_imsak);
        img_btn_plus_gunes = findViewById(R.id.img_btn_plus_gunes);
        img_btn_plus_ogle = findViewById(R.id.img_btn_plus_ogle);
        img_btn_plus_ikindi = findViewById(R.id.img_btn_plus_ikindi);
        img_btn_plus_aksam = findViewById(R.id.img_btn_plus_aksam);
        img_btn_plus_yatsi = findViewById(R.id.img_btn_plus_yatsi);

        img_btn_setAlarm_imsak = findViewById(R.id.img_btn_setAlarm_imsak);
        img_btn_setAlarm_gunes = findViewById(R.id.img_btn_setAlarm_gunes);
        img_btn_setAlarm_ogle = findViewById(R.id.img_btn_setAlarm_ogle);
        img_btn_setAlarm_ikindi = findViewById(R.id.img_btn_setAlarm_ikindi);
        img_btn_setAlarm_aksam = findViewById(R.id.img_btn_setAlarm_aksam);
        img_btn_setAlarm_yatsi = findViewById(R.id.img_btn_setAlarm_yatsi);

        img_btn_save_alarm_times = findViewById(R.id.img_btn_save_alarm_times);
        // savePrefs runs first so that the arrays hold the field values that setAlarm reads. If
        // savePrefs stops early on bad input, setAlarm uses whatever the arrays held before.
        img_btn_save_alarm_times.setOnClickListener(v -> {
            savePrefs();
            setAlarm();
            onBackPressed();
        });

        et_imsak_time = findViewById(R.id.et_imsak_time);
        et_gunes_time = findViewById(R.id.et_gunes_time);
        et_ogle_time = findViewById(R.id.et_ogle_time);
        et_ikindi_time = findViewById(R.id.et_ikindi_time);
        et_aksam_time = findViewById(R.id.et_aksam_time);
        et_yatsi_time = findViewById(R.id.et_yatsi_time);



        // Both arrays are loaded before any handler can fire, and every handler below reads and
        // writes these shared fields.
        activatedAlerts = EasySharedPreferences.getActiveAlarmTiems(this);
        alarmTimeMinutes = EasySharedPreferences.getMinutesForAlarmTiems(this);

        // Any stored value other than VOICE_DEFAULT checks the ezan button. The checked state is
        // set before the listeners are attached, so this initial state does not trigger savePrefs
        // while the text fields are still empty.
        if (EasySharedPreferences.getNotificationVoice(getApplicationContext()) == VOICE_DEFAULT) {
            radio_btn_defaultVoice.setChecked(true);
        } else {
            radio_btn_ezan.setChecked(true);
        }

        // Each listener unchecks the other button itself and persists the choice. It acts only
        // when isChecked is true, so the unchecked event this causes on the other button is
        // ignored rather than saving twice.
        radio_btn_defaultVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_btn_defaultVoice.setChecked(true);
                    radio_btn_ezan.setChecked(false);
                    savePrefs();
                }
            }
        });

        radio_btn_ezan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_btn_defaultVoice.setChecked(false);
                    radio_btn_ezan.setChecked(true);
                    savePrefs();
                }
            }
        });

        // An empty or non-numeric field counts as 0. No bound is applied, so repeated taps can take
        // the value below zero, for example 0 becomes -1.
        img_btn_minus_imsak.setOnClickListener(view -> {
            int num = minutesIn(et_imsak_time) - 1;
            et_imsak_time.setText("" + num);
            savePrefs();
        });

        img_btn_minus_gunes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_gunes_time) - 1;
                et_gunes_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_minus_ogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_ogle_time) - 1;
                et_ogle_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_minus_ikindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_ikindi_time) - 1;
                et_ikindi_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_minus_aksam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_aksam_time) - 1;
                et_aksam_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_minus_yatsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_yatsi_time) - 1;
                et_yatsi_time.setText("" + num);
                savePrefs();
            }
        });

        // The plus handlers mirror the minus ones and have no upper bound. For example, a field
        // showing 5 becomes 6 and an empty field becomes 1, and each click is saved at once.
        img_btn_plus_imsak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_imsak_time) + 1;
                et_imsak_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_plus_gunes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_gunes_time) + 1;
                et_gunes_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_plus_ogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_ogle_time) + 1;
                et_ogle_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_plus_ikindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_ikindi_time) + 1;
                et_ikindi_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_plus_aksam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_aksam_time) + 1;
                et_aksam_time.setText("" + num);
                savePrefs();
            }
        });

        img_btn_plus_yatsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = minutesIn(et_yatsi_time) + 1;
                et_yatsi_time.setText("" + num);
                savePrefs();
            }
        });

        // Each toggle flips its prayer's flag at the matching index, swaps the icon to match, and
        // persists. Any exception thrown along the way is logged instead of ending the activity.
        img_btn_setAlarm_imsak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (activatedAlerts[0]) {
                        activatedAlerts[0] = false;
                        img_btn_setAlarm_imsak.setImageResource(R.drawable.namaz_alarm_off);
                    } else {
                        activatedAlerts[0] = true;
                        img_btn_setAlarm_imsak.setImageResource(R.drawable.namaz_alarm_on);
                    }
                    savePrefs();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

        img_btn_setAlarm_gunes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (activatedAlerts[1]) {
                        activatedAlerts[1] = false;
                        img_btn_setAlarm_gunes.setImageResource(R.drawable.namaz_alarm_off);
                    } else {
                        activatedAlerts[1] = true;
                        img_btn_setAlarm_gunes.setImageResource(R.drawable.namaz_alarm_on);
                    }
                    savePrefs();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

        img_btn_setAlarm_ogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (activatedAlerts[2]) {
                        activatedAlerts[2] = false;
                        img_btn_setAlarm_ogle.setImageResource(R.drawable.namaz_alarm_off);
                    } else {
                        activatedAlerts[2] = true;
                        img_btn_setAlarm_ogle.setImageResource(R.drawable.namaz_alarm_on);
                    }
                    savePrefs();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

        img_btn_setAlarm_ikindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (activatedAlerts[3]) {
                        activatedAlerts[3] = false;
                        img_btn_setAlarm_ikindi.setImageResource(R.drawable.namaz_alarm_off);
                    } else {
                        activatedAlerts[3] = true;
                        img_btn_setAlarm_ikindi.setImageResource(R.drawable.namaz_alarm_on);
                    }
                    savePrefs();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

        img_btn_setAlarm_aksam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (activatedAlerts[4]) {
                        activatedAlerts[4] = false;
                        img_btn_setAlarm_aksam.setImageResource(R.drawable.namaz_alarm_off);
                    } else {
                        activatedAlerts[4] = true;
                        img_btn_setAlarm_aksam.setImageResource(R.drawable.namaz_alarm_on);
                    }
                    savePrefs();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

        img_btn_setAlarm_yatsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (activatedAlerts[5]) {
                        activatedAlerts[5] = false;
                        img_btn_setAlarm_yatsi.setImageResource(R.drawable.namaz_alarm_off);
                    } else {
                        activatedAlerts[5] = true;
                        img_btn_setAlarm_yatsi.setImageResource(R.drawable.namaz_alarm_on);
                    }
                    savePrefs();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

        // Fills the fields from the stored offsets. setText does not fire the click listeners
        // attached above, so nothing is saved here. An exception stops filling the remaining
        // fields and is only printed.
        try {
            et_imsak_time.setText("" + alarmTimeMinutes[0]);
            et_gunes_time.setText("" + alarmTimeMinutes[1]);
            et_ogle_time.setText("" + alarmTimeMinutes[2]);
            et_ikindi_time.setText("" + alarmTimeMinutes[3]);
            et_aksam_time.setText("" + alarmTimeMinutes[4]);
            et_yatsi_time.setText("" + alarmTimeMinutes[5]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Re-reads the flags and sets each toggle icon to the stored state. This replaces the
        // array reference, and the handlers pick up the new one because they read the field.
        activatedAlerts = EasySharedPreferences.getActiveAlarmTiems(this);
        try {
            if (activatedAlerts[0] == false) {
                img_btn_setAlarm_imsak.setImageResource(R.drawable.namaz_alarm_off);
            } else {
                img_btn_setAlarm_imsak.setImageResource(R.drawable.namaz_alarm_on);
            }

            if (activatedAlerts[1] == false) {
                img_btn_setAlarm_gunes.setImageResource(R.drawable.namaz_alarm_off);
            } else {
                img_btn_setAlarm_gunes.setImageResource(R.drawable.namaz_alarm_on);
            }

            if (activatedAlerts[2] == false) {
                img_btn_setAlarm_ogle.setImageResource(R.drawable.namaz_alarm_off);
            } else {
                img_btn_setAlarm_ogle.setImageResource(R.drawable.namaz_alarm_on);
            }

            if (activatedAlerts[3] == false) {
                img_btn_setAlarm_ikindi.setImageResource(R.drawable.namaz_alarm_off);
            } else {
                img_btn_setAlarm_ikindi.setImageResource(R.drawable.namaz_alarm_on);
            }

            if (activatedAlerts[4] == false) {
                img_btn_setAlarm_aksam.setImageResource(R.drawable.namaz_alarm_off);
            } else {
                img_btn_setAlarm_aksam.setImageResource(R.drawable.namaz_alarm_on);
            }

            if (activatedAlerts[5] == false) {
                img_btn_setAlarm_yatsi.setImageResource(R.drawable.namaz_alarm_off);
            } else {
                img_btn_setAlarm_yatsi.setImageResource(R.drawable.namaz_alarm_on);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the flags first, then parses all six fields into alarmTimeMinutes and saves that
     * array, then saves the voice. Integer.valueOf throws on an empty or non-numeric field, which
     * skips every later step. In that case the flags are still saved, but the offsets and the
     * voice are not, and alarmTimeMinutes may be only partly updated.
     */
    private void savePrefs() {
        try {

            EasySharedPreferences.setActiveAlarmTimes(this, activatedAlerts);
            alarmTimeMinutes[0] = Integer.valueOf(et_imsak_time.getText().toString());
            alarmTimeMinutes[1] = Integer.valueOf(et_gunes_time.getText().toString());
            alarmTimeMinutes[2] = Integer.valueOf(et_ogle_time.getText().toString());
            alarmTimeMinutes[3] = Integer.valueOf(et_ikindi_time.getText().toString());
            alarmTimeMinutes[4] = Integer.valueOf(et_aksam_time.getText().toString());
            alarmTimeMinutes[5] = Integer.valueOf(et_yatsi_time.getText().toString());

            EasySharedPreferences.setMinutesForAlarmTimes(this, alarmTimeMinutes);
            Intent intent = new Intent(this, NVReceiver.class);
            // The voice is derived from the radio button state at save time rather than kept in a
            // field.
            int notificationVoice = radio_btn_defaultVoice.isChecked() ? VOICE_DEFAULT : VOICE_EZAN;
            EasySharedPreferences.setNotificationVoice(getBaseContext(), notificationVoice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The minutes in a field, or 0 when it is empty or not a number.
     */
    private int minutesIn(EditText field) {
        try {
            // Text that is too large for an int, or a sign on its own, also fails to parse and
            // yields 0. Negative text such as "-3" parses normally.
            return Integer.parseInt(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void setAlarm() {
        // Without today's row there is nothing to schedule from yet.
        if (todayPrayerTime == null) return;
        // Alarms already held by the utility are cancelled before new ones are set for the stored
        // week from the current offsets and flags.
        alarmUtils = new NVAlarmUtils(this, new Intent(this, NVReceiver.class), PrayerTime.NUM_OF_PRAYERS);
        alarmUtils.cancelAlarmsInArrayOfPendingIntents(this);
        alarmUtils.setAlarmsForStoredWeek(prayerTimeDao, alarmTimeMinutes, activatedAlerts);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reverses the entry animation from onCreate.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private PrayerTime getTodayPrayertime() {
        // Only rows whose Date column exactly matches today's string in this format are found.
        String today = DateUtils.GetTodaysDateNVFormate();
        List<PrayerTime> list = prayerTimeDao.queryBuilder().where(PrayerTimeDao.Properties.Date.eq(today)).list();
        // Returns null when there is no row for today. When several rows share the date, the first
        // one is used.
        if (list.size() < 1) {
            return null;
        } else return list.get(0);
    }

}
