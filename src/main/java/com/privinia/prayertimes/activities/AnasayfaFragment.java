/*
 * Home screen fragment. It shows the daily hadis and ayet texts, two Ken Burns image views that
 * swap after a set number of transitions, today's prayer times for the saved city, and a live
 * countdown to the next prayer. onCreateView builds and wires the views through initUI, and during
 * Ramadan it schedules the fanus animation. Each onResume rereads the badge count, the city and
 * today's PrayerTime row. setupNextTimeStuff then works out the next prayer instant and starts a
 * MyCountDown. Each countdown's onFinish calls setupNextTimeStuff again, so timers chain from one
 * prayer to the next until onPause cancels them.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.activities.prayertime.PrayerTimesActivity;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTimeDao;
import com.privinia.prayertimes.activities.prayertime.receiver.OngoingWidgetService;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.gunlukhatirlatici.DailyHadisOnMainScreen;
import com.privinia.prayertimes.orucrehberi.OrucMainActivity;
import com.privinia.prayertimes.util.Analytics;
import com.privinia.prayertimes.util.SimpleAnimationListener;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;
import com.alnolin.timelyview.TimelyTimeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AnasayfaFragment extends Fragment implements KenBurnsView.TransitionListener {

    /**
     * Switches between img1 and img2; only onTransitionEnd advances it.
     */
    private ViewSwitcher mViewSwitcher;
    KenBurnsView img1;
    KenBurnsView img2;

    TextView imgFlag, txtTarih, txtImsak, txtGunes, txtOgle, txtIkindi, txtAksam, txtYatsi;
    TextView txtDailyHadis, txtDailyAyet;
    String dailyhadiis, dailyAyeet;

    LinearLayout prayerTimesOnMainScreen;
    ImageButton img_btn_pray_times;

    int badgeCount = 0;
    /**
     * Drawables from which one fanus image is picked at random in Ramadan.
     */
    int[] fanusArray;
    TextView tv_notif;

    @BindView(R.id.btn_iletisim_facebook) ImageButton btn_iletisim_facebook;
    @BindView(R.id.btn_iletisim_instagram) ImageButton btn_iletisim_instagram;

    /**
     * Number of finished Ken Burns transitions before the switcher shows its next child. Both
     * image views report to this fragment, so transitions from either one count toward it.
     */
    private final static int TRANSITIONS_TO_SWITCH = 3;
    /**
     * Counts transitions since the last switch and goes back to 0 at each switch.
     */
    private int mTransitionsCount = 0;

    City currentCity;
    Country currentCountry;

    PrayerTime todayPrayerTime;
    PrayerTimeDao prayerTimeDao;
    Handler uiHandler;
    /**
     * Absolute instant of the upcoming prayer. setUpNextTimeTexts writes it, and
     * setupNextTimeStuff reads it to size the countdown.
     */
    private Date date_nextTime;

    /**
     * Running countdown, or null. setupNextTimeStuff and onPause cancel it and null it first, so
     * at most one timer updates the counter view.
     */
    private MyCountDown countDownForNextTime;
    TimelyTimeView ttv_commingTimeCounter;
    TextView tv_comingTimeName;
    /**
     * Its order matches the prayer index from PrayerTime.getNextTimeIndex (0 Imsak to 5 Yatsi), so
     * an index maps straight to its TextView.
     */
    private TextView[] tv_NamazlarArray;

    ImageView img_fanus;
    View v_ramadanContainer;
    /**
     * Computed once per view creation in onCreateView and not refreshed on resume.
     */
    Boolean internetConnection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read before initUI, which checks internetConnection when it sets the images.
        internetConnection = haveNetworkConnection();
        View rootView = inflater.inflate(R.layout.fragment_anasayfa, container, false);
        // Fills the two @BindView buttons and hooks the @OnClick methods through
        // AnasayfaFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        initUI(rootView);
        // Handler made on the main thread in onCreateView, so every delayed runnable posted
        // through it runs on the UI thread.
        uiHandler = new Handler();

        // DAO from the app session; getTodayPrayertime queries it on each resume.
        prayerTimeDao = MyApp.Companion.getInstance().getSession().getPrayerTimeDao();

        if (DateUtils.isRamadan()) {
            // Waits 800 ms after view creation before the fanus banner slides in.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wobbleFanus();
                }
            }, 800);

            try {
                fanusArray = new int[]{R.drawable.fanus, R.drawable.fanus_2, R.drawable.fanus_3};
                Random random = new Random();
                // nextInt(length) returns 0 to length-1, here 0, 1 or 2, so any of the three
                // drawables can be chosen.
                int number = random.nextInt(fanusArray.length);
                img_fanus.setImageResource(fanusArray[number]);
            } catch (Exception e) {
                // If picking or setting the random image throws, fanus_2 is shown instead.
                img_fanus.setImageResource(R.drawable.fanus_2);
            }

            // Only Turkish gets a click target; tapping logs an Analytics event and opens
            // OrucMainActivity.
            if (LanguageUtils.isTurkish()) {
                rootView.findViewById(R.id.iv_fanus).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Analytics.event("Fanus Clicked", "AnasayfaFragment",requireContext());
                        Intent intent = new Intent(getContext(), OrucMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }

        return rootView;
    }

    /**
     * Shows the Ramadan container and slides it down. After 2000 ms it plays a wobble, and when
     * the wobble ends it attaches a slide-up whose end hides the container. Each stage has its own
     * try/catch that reports to Analytics, so a failing stage stops the chain without throwing
     * into the handler.
     */
    private void wobbleFanus() {
        try {
            v_ramadanContainer.setVisibility(View.VISIBLE);
            v_ramadanContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_down));
            uiHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    try {
                        Animation wobble = AnimationUtils.loadAnimation(getContext(), R.anim.wobble);
                        wobble.setAnimationListener(new SimpleAnimationListener() {
                            @Override public void onAnimationEnd(Animation animation) {
                                try {
                                    Animation slideUp =
                                            AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                                    slideUp.setAnimationListener(new SimpleAnimationListener() {
                                        @Override public void onAnimationEnd(Animation animation) {
                                            // Clearing the animation before GONE leaves the
                                            // container with no animation attached and takes it
                                            // out of layout.
                                            v_ramadanContainer.clearAnimation();
                                            v_ramadanContainer.setVisibility(View.GONE);
                                        }
                                    });
                                    v_ramadanContainer.setAnimation(slideUp);
                                } catch (Exception e) {
                                    Analytics.exception(e);
                                }
                            }
                        });
                        v_ramadanContainer.startAnimation(wobble);
                    } catch (Exception e) {
                        Analytics.exception(e);
                    }


                }
            }, 2000);
        } catch(Exception e) {
            Analytics.exception(e);
        }

    }


    /**
     * Click target wired by AnasayfaFragment_ViewBinding, which debounces repeated taps.
     */
    @OnClick(R.id.btn_iletisim_facebook)
    void btn_iletisim_facebook() {
        openFacebookIntent();
    }

    @OnClick(R.id.btn_iletisim_instagram)
    void setBtn_iletisim_instagram() {
        openInstagramIntent();
    }

    /**
     * First tries the page through the app URI scheme. If startActivity throws, for example
     * ActivityNotFoundException when nothing handles that scheme, it opens the https page and
     * reports the exception.
     */
    public void openFacebookIntent() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + 1000000000000000l));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/1000000000000000"));
            startActivity(intent);
            Analytics.exception(e);
        }
    }

    /**
     * Limits the intent to the Instagram package and checks that it resolves before launching.
     * Otherwise it opens a plain web URL with no package set, so any browser can take it.
     */
    public void openInstagramIntent() {
        Uri uri = Uri.parse("http://instagram.com/_u/example_account");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.instagram.android");

        if (isIntentAvailable(getActivity(), likeIng)) {
            startActivity(likeIng);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/example_account")));
        }
    }


    /**
     * Returns true when at least one activity matches with MATCH_DEFAULT_ONLY, which is the same
     * filter an implicit startActivity uses. An empty list gives false.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    /**
     * Refreshes badge, city, prayer times and countdown every time the fragment comes back, so
     * changes made in other screens show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        badgeCount = EasySharedPreferences.getBadgeCount(getContext());
        // With a positive count the badge scales in and keeps its final size through fillAfter.
        // With 0 it scales to zero without fill and is then set to GONE.
        if (badgeCount > 0) {
            tv_notif.setText(getContext().getString(R.string.badge_text, badgeCount));
            tv_notif.setVisibility(View.VISIBLE);
            scaleView(tv_notif, 0f, 1f, true);
        } else {
            scaleView(tv_notif, 1f, 0f, false);
            tv_notif.setVisibility(View.GONE);
        }

        // Reread on each resume so a city changed in settings appears right away.
        currentCity = EasySharedPreferences.GetCity(getContext());
        currentCountry = EasySharedPreferences.GetCountry(getContext());

        // With no saved city the prayer-time block is hidden and fillPrayerTimeFields is skipped.
        if (currentCity == null) {
            prayerTimesOnMainScreen.setVisibility(View.GONE);
        } else {
            prayerTimesOnMainScreen.setVisibility(View.VISIBLE);
            // A failed lookup or fill is printed and reported, so onResume still reaches
            // setupNextTimeStuff. That method skips the countdown when todayPrayerTime is null.
            try {
                todayPrayerTime = getTodayPrayertime();
                fillPrayerTimeFields();
            } catch (Exception e) {
                e.printStackTrace();
                Analytics.exception(e);
            }
        }

        setupNextTimeStuff();
    }

    /**
     * Stops the countdown. onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Nulling the field lets setupNextTimeStuff and this method tell a live timer from none.
        if (countDownForNextTime != null) {
            countDownForNextTime.cancel();
            countDownForNextTime = null;
        }
    }

    /**
     * Scales both axes from startScale to endScale around the view's bottom-right corner (pivot
     * 1,1 relative to itself); for example, 0 to 1 grows out of that corner. willStay maps to
     * setFillAfter: true keeps the end scale, false lets the view draw normally after the
     * animation.
     */
    public void scaleView(View v, float startScale, float endScale, boolean willStay) {
        Animation anim = new ScaleAnimation(startScale, endScale, startScale, endScale,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setFillAfter(willStay);
        v.startAnimation(anim);
    }

    /**
     * Looks up every view field, loads the texts for today and wires all click listeners. onResume
     * and the countdown use these fields, so this must run inside onCreateView before any of them.
     */
    private void initUI(View rootView) {
        v_ramadanContainer = rootView.findViewById(R.id.v_ramadanContainer);
        mViewSwitcher = rootView.findViewById(R.id.viewSwitcher);
        img1 = rootView.findViewById(R.id.img1);
        img2 = rootView.findViewById(R.id.img2);
        img_btn_pray_times = ((ImageButton) rootView.findViewById(R.id.img_btn_pray_times));
        tv_notif = ((TextView) rootView.findViewById(R.id.tv_notif));
        txtDailyHadis = rootView.findViewById(R.id.txtDailyHadis);
        txtDailyAyet = rootView.findViewById(R.id.txtDailyAyet);

        Calendar cal = Calendar.getInstance();
        // Day of year, 1 to 366 (for example 32 on 1 February), picks the same hadis and ayet for
        // the whole day.
        int thisday = cal.get(Calendar.DAY_OF_YEAR);
        DailyHadisOnMainScreen dailyHadisOnMainScreen = new DailyHadisOnMainScreen(getContext());
        dailyhadiis = dailyHadisOnMainScreen.getDailyHadis(thisday);
        txtDailyHadis.setText(dailyhadiis);
        dailyAyeet = dailyHadisOnMainScreen.getDailyAyet(thisday);
        txtDailyAyet.setText(dailyAyeet);

        // In English both texts are hidden, though they are still loaded and their listeners are
        // still set.
        if (LanguageUtils.isEnglish()) {
            txtDailyAyet.setVisibility(View.GONE);
            txtDailyHadis.setVisibility(View.GONE);
        }

        // Tapping the ayet opens a dialog with its text. The positive button shares it through an
        // ACTION_SEND chooser, and the negative button dismisses the dialog.
        txtDailyAyet.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                new MaterialDialog.Builder(getContext()).title(R.string.shareGununAyetiTitle)
                    .content(dailyAyeet)
                    .positiveColor(Color.WHITE)
                    .negativeColor(Color.WHITE)
                    .backgroundColor(Color.DKGRAY)
                    .positiveText(R.string.paylas)
                    .negativeText(R.string.txt_vazgec)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // Share body is the text followed by a newline and a space.
                            String shareBody = dailyAyeet + "\n ";
                            String subject = getString(R.string.appname_duavesureler);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sendIntent,
                                getString(R.string.txt_bununla_paylas)));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            }
        });

        // Same dialog and share flow as the ayet above, using the hadis text and title.
        txtDailyHadis.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                new MaterialDialog.Builder(getContext()).title(R.string.shareGununHadisTitle)
                    .content(dailyhadiis)
                    .positiveColor(Color.WHITE)
                    .negativeColor(Color.WHITE)
                    .backgroundColor(Color.DKGRAY)
                    .positiveText(R.string.paylas)
                    .negativeText(R.string.txt_vazgec)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            String shareBody = dailyhadiis + "\n ";
                            String subject = getString(R.string.appname_duavesureler);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sendIntent,
                                getString(R.string.txt_bununla_paylas)));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            }
        });

        // bringToFront plus elevation 20 keeps the badge drawn above overlapping siblings; setZ
        // only exists from API 21.
        tv_notif.bringToFront();
        if (Build.VERSION.SDK_INT >= 21) tv_notif.setZ(20);
        // Tapping the badge asks HomeActivity to open drawer item 16 in Turkish or 13 otherwise,
        // so the host activity must be a HomeActivity. It then zeroes the stored count and clears
        // the launcher badge, and the next onResume hides the badge.
        tv_notif.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (LanguageUtils.isTurkish()) {
                    ((HomeActivity) getActivity()).onNavigationDrawerItemSelected(16);
                } else {
                    ((HomeActivity) getActivity()).onNavigationDrawerItemSelected(13);
                }

                EasySharedPreferences.setBadgeCount(getContext(), 0);
                try {
                    ShortcutBadger.removeCount(getContext());
                    ShortcutBadger.removeCount(getContext());
                } catch (Exception e) {
                    Analytics.exception(e);
                }

            }
        });

        img_btn_pray_times.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), PrayerTimesActivity.class);
                startActivity(intent);
            }
        });

        if (internetConnection) {
            img1.setImageResource(R.drawable.kabe_1);
            img2.setImageResource(R.drawable.kabe_2);
        } else {
            img1.setImageResource(R.drawable.kabe_1);
            img2.setImageResource(R.drawable.kabe_2);
        }
        // set transition listeners to switch views
        img1.setTransitionListener(this);
        // Both image views share this listener, so their transition ends add to one counter.
        img2.setTransitionListener(this);

        prayerTimesOnMainScreen = ((LinearLayout) rootView.findViewById(R.id.prayerTimesOnMainScreen));
        imgFlag = rootView.findViewById(R.id.imgFlag);
        txtTarih = rootView.findViewById(R.id.txtTarih);
        txtImsak = rootView.findViewById(R.id.txtImsak);
        txtGunes = rootView.findViewById(R.id.txtGunes);
        txtOgle = rootView.findViewById(R.id.txtOgle);
        txtIkindi = rootView.findViewById(R.id.txtIkindi);
        txtAksam = rootView.findViewById(R.id.txtAksam);
        txtYatsi = rootView.findViewById(R.id.txtYatsi);
        // Same order as the index table above changeCurrentNamazTextColor.
        tv_NamazlarArray = new TextView[] { txtImsak, txtGunes, txtOgle, txtIkindi, txtAksam, txtYatsi };
        img_fanus = rootView.findViewById(R.id.iv_fanus);

        tv_comingTimeName = rootView.findViewById(R.id.tv_comingTimeName);
        ttv_commingTimeCounter = ((TimelyTimeView) rootView.findViewById(R.id.ttv_commingTimeCounter));
        // Counter style: white text, 5 px padding, stroke width 12 and separator size 28.
        ttv_commingTimeCounter.setTextColor(Color.WHITE);
        ttv_commingTimeCounter.setPadding(5, 5, 5, 5);
        ttv_commingTimeCounter.setStrokeWidth(12f);
        ttv_commingTimeCounter.setSeperatorsTextSize(28);
    }

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // switch views only after a number of transitions
        mTransitionsCount++;
        Log.i("TRANSITION=>", "called at" + System.currentTimeMillis());
        // Example: ends 1 and 2 only count; at 3 the switcher shows the other image and the count
        // goes back to 0.
        if (mTransitionsCount == TRANSITIONS_TO_SWITCH) {
            mViewSwitcher.showNext();
            mTransitionsCount = 0;
        }
    }

    /**
     * The cast requires the switcher's current child to be a KenBurnsView.
     */
    protected void onPlayClick() {
        ((KenBurnsView) mViewSwitcher.getCurrentView()).resume();
    }

    protected void onPauseClick() {
        ((KenBurnsView) mViewSwitcher.getCurrentView()).pause();
    }

    // NETWORK CONTROL
    private boolean haveNetworkConnection() {
        // Returns true if any network whose type name is WIFI or MOBILE (case-insensitive) is
        // connected. Networks of other types never count.
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) if (ni.isConnected()) haveConnectedWifi =
                    true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) if (ni.isConnected()) haveConnectedMobile =
                    true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Needs currentCountry, currentCity and todayPrayerTime to be non-null. It writes the header
     * and the six times, then starts or stops the ongoing widget service according to the
     * widget-mode preference, so a changed setting takes effect on the next resume.
     */
    private void fillPrayerTimeFields() {
        imgFlag.setText(currentCountry.getName() + "\n" + currentCity.getName());
        txtTarih.setText(DateUtils.GetTodaysDateFormate());
        txtImsak.setText(todayPrayerTime.getImsak());
        txtGunes.setText(todayPrayerTime.getGunes());
        txtOgle.setText(todayPrayerTime.getOgle());
        txtIkindi.setText(todayPrayerTime.getIkindi());
        txtAksam.setText(todayPrayerTime.getAksam());
        txtYatsi.setText(todayPrayerTime.getYatsi());

        if (EasySharedPreferences.getWidgetMode(getContext())) {
            OngoingWidgetService.startOrUpdate(getContext());
        } else {
            OngoingWidgetService.stop(getContext());
        }
    }

    /**
     * Returns the first row whose Date equals today's formatted string, or null if none match. The
     * stored dates must use exactly the format from GetTodaysDateNVFormate.
     */
    private PrayerTime getTodayPrayertime() {
        String todayStr = DateUtils.GetTodaysDateNVFormate();
        List<PrayerTime> prayerTimesList = prayerTimeDao.queryBuilder()
                .where(PrayerTimeDao.Properties.Date.eq(todayStr))
                .list();
        if (prayerTimesList.size() >= 1){
            return prayerTimesList.get(0);
        }
        return null;
    }

    private void setupNextTimeStuff() {
        if (todayPrayerTime!=null){
            // Cancels any earlier timer so that two timers never write to the counter at once.
            if (countDownForNextTime != null){
                countDownForNextTime.cancel();
                countDownForNextTime = null;
            }
            // Must run before the timer is built, because it sets date_nextTime, which gives the
            // countdown length.
            setUpNextTimeTexts();
            changeCurrentNamazTextColor();
            // The length is the milliseconds from now to date_nextTime, ticking every 1000 ms.
            countDownForNextTime = new MyCountDown(DateUtils.diffBetweenNowAnd(date_nextTime), 1000);
            countDownForNextTime.start();
        }
    }

    private void setUpNextTimeTexts() {
        Date nextTime = todayPrayerTime.getNextTime();
        // The next prayer's clock time is moved onto today's date.
        date_nextTime = DateUtils.getTodayWithSameTime(nextTime);
        // Index 0 (Imsak) can belong to tomorrow. If now is after 11:30 it moves one day ahead.
        // Example: at 22:00 with Imsak 05:10 the target becomes tomorrow 05:10, about 7h10m away;
        // at 03:00 it stays today's 05:10, 2h10m away.
        if (todayPrayerTime.getNextTimeIndex() == 0){
            // if its sabah, need to control if its new day
            Calendar dailyCalendar = Calendar.getInstance();
            dailyCalendar.set(Calendar.HOUR_OF_DAY, 11);
            dailyCalendar.set(Calendar.MINUTE, 30);
            Date dailyStart = dailyCalendar.getTime();
            Calendar nowCalendar = Calendar.getInstance();
            Date now = nowCalendar.getTime();

            if (now.after(dailyStart)){
                // new day so need to increase date
                date_nextTime = DateUtils.getTomorrowWithSameHours(date_nextTime);
            }
        }

        // Resets the display; the new MyCountDown then sets its starting value.
        ttv_commingTimeCounter.setTime("00:00:00");
    }

    /*
    Imsak     =>   0
    Gunes     =>   1
    Ogle      =>   2
    Ikindi    =>   3
    Aksam     =>   4
    Yatsi     =>   5
     */
    private void changeCurrentNamazTextColor() {
        // Whites out all six labels, then highlights the current prayer, the one before the next,
        // wrapping 0 to 5. Example: next 2 (Ogle) highlights Gunes; next 0 highlights Yatsi. The
        // upcoming prayer's name comes from VakitlerArray at the next index. Any exception is
        // reported, and the labels already set stay as they are.
        try {
            // first set all colors white
            for (TextView textView : tv_NamazlarArray) textView.setTextColor(Color.WHITE);

            int nextTimeIndex = todayPrayerTime.getNextTimeIndex();
            int currentTimeIndex = nextTimeIndex == 0 ? 5 : nextTimeIndex - 1;
            String[] vakitlerArray = getResources().getStringArray(R.array.VakitlerArray);
            String nextTimeName = vakitlerArray[nextTimeIndex];
            tv_comingTimeName.setText(nextTimeName);
            TextView currentTime = tv_NamazlarArray[currentTimeIndex];
            currentTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } catch (Exception e) {
            Analytics.exception(e);
        }
    }

    /**
     * Ticks once a second into the counter view. The constructor shows the full remaining time at
     * once, so the display is right before the first tick.
     */
    private class MyCountDown extends CountDownTimer {

        MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            ttv_commingTimeCounter.setTime(millisInFuture);
        }

        @Override
        public void onTick(long l) {
            ttv_commingTimeCounter.setTime(l);
        }

        @Override
        public void onFinish() {
            // After 700 ms, setupNextTimeStuff recomputes the next prayer and starts a fresh
            // timer, which chains the countdowns.
            uiHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    setupNextTimeStuff();
                }
            }, 700);
        }
    }
}
