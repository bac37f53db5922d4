/*
 * Runs the app's home screen: it inflates the layout, wires the navigation and share buttons, and
 * shows daily texts picked by day of year, a habit summary, a story strip, a notification badge
 * and today's prayer times with a countdown to the next one. Prayer times come from a file cache
 * while the last download is recent and the region is unchanged, and from the network otherwise;
 * the loaded list is written to the PrayerTimeDao and then fillPrayerTimeFields fills the six time
 * views and schedules alarms. onResume is the main refresh point: it reloads the city and country,
 * loads prayer times, schedules setupNextTimeStuff a second later, refreshes habits and re-sorts
 * stories. Rx work shares one CompositeDisposable that is created lazily and disposed in
 * onDestroy, while the network request is held separately and disposed in onPause together with
 * the countdown. EventBus registration spans onStart to onStop, so the subscriber methods only
 * receive events while the fragment is started.
 */
package com.privinia.prayertimes.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.Globals
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.habit.AddHabitOptions
import com.privinia.prayertimes.activities.habit.HabitAdapter
import com.privinia.prayertimes.activities.kible_pusulasi.KiblePusulasiMainActivity
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.privinia.prayertimes.activities.oruc.OrucFragment
import com.privinia.prayertimes.activities.prayertime.Constants
import com.privinia.prayertimes.activities.prayertime.PrayerTimesActivity
import com.privinia.prayertimes.activities.prayertime.model.City
import com.privinia.prayertimes.activities.prayertime.model.Country
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime
import com.privinia.prayertimes.activities.prayertime.model.PrayerTimeDao
import com.privinia.prayertimes.activities.prayertime.model.responses.PrayerTimeResponse
import com.privinia.prayertimes.activities.prayertime.network.NVNetApi
import com.privinia.prayertimes.activities.prayertime.receiver.NVReceiver
import com.privinia.prayertimes.activities.prayertime.receiver.OngoingWidgetService
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils
import com.privinia.prayertimes.activities.prayertime.utils.NVAlarmUtils
import com.privinia.prayertimes.checkinapp.EasySharedPreferences
import com.privinia.prayertimes.db.Habit
import com.privinia.prayertimes.db.MyDatabase
import com.privinia.prayertimes.db.PushItem
import com.privinia.prayertimes.db.StoryPost
import com.privinia.prayertimes.db.StoryType
import com.privinia.prayertimes.db.dao.HabitDao
import com.privinia.prayertimes.gunlukhatirlatici.DailyHadisOnMainScreen
import com.privinia.prayertimes.util.Analytics
import com.privinia.prayertimes.util.EBChangeFragment
import com.privinia.prayertimes.util.EBCloseFragment
import com.privinia.prayertimes.util.EBNotificationsSeen
import com.privinia.prayertimes.util.EBRemoteConfigFetched
import com.privinia.prayertimes.util.EvenBusHabit
import com.privinia.prayertimes.util.EventBusUtils
import com.privinia.prayertimes.util.doAfter
import com.privinia.prayertimes.util.add
import com.privinia.prayertimes.util.isFriday
import com.privinia.prayertimes.util.isToday
import com.beust.klaxon.JsonReader
import com.beust.klaxon.Klaxon
import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnolin.hfradapter.ALinearLayoutManager
import com.alnolin.hfradapter.MBRecyclerView
import com.alnolin.timelyview.TimelyTimeView
import com.alnolin.utilcommon.NetUtils
import com.alnolin.utilcommon.RxUtils
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringReader
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import me.leolin.shortcutbadger.ShortcutBadger
import me.toptas.fancyshowcase.FancyShowCaseQueue
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

import timber.log.Timber

/**
 * Most fields below are view references assigned in initUI and later dereferenced with !!, so they
 * are null until onCreateView has run and any method touching them must not be called earlier.
 */
class MainFragment : Fragment() {

    private var mViewSwitcher: ViewSwitcher? = null
    /**
     * Connectivity snapshot taken once in onCreateView; it is not refreshed on later resumes.
     */
    var internetConnection: Boolean? = null

    /**
     * Badge drawn on cl_notif. addBadgeAt creates it only when there are more stored push items
     * than the saved notification count, so it can stay null, and every use goes through a safe
     * call.
     */
    var badge_cart: Badge? = null
    /**
     * Created in onCreateView right after initUI; the Ramadan animation and the countdown's
     * onFinish post delayed work to it with !!.
     */
    var uiHandler: Handler? = null
    /**
     * Set in prepareStoryAdapter from onViewCreated. reorderStories reads it from onResume, which
     * is safe only because onViewCreated always runs before the first onResume.
     */
    private lateinit var adapterStoryMain: StoryMainAdapter
    /**
     * Holds the cache file's contents once read. While it is non-empty and the cache is still
     * valid, getPrayerTimesFromServer fills the views from it without reading the file again.
     */
    private var fromFilePrayerTimesObj: List<PrayerTime>? = null
    /**
     * Both are reloaded from preferences on every onResume. A null city hides the prayer block;
     * otherwise its id drives the network request and its name fills the header.
     */
    var currentCity: City? = null
    var currentCountry: Country? = null
    /**
     * Shared by setupStories, getPrayerTimesFromServer and checkFridayPost, each of which creates
     * it if it is still null; onDestroy disposes it.
     */
    var disposable: CompositeDisposable? = null
    /**
     * Target instant of the next prayer time, computed by setUpNextTimeTexts and turned into
     * milliseconds for MyCountDown.
     */
    private var date_nextTime: Date? = null
    var img_fanus: ImageView? = null
    /**
     * Three lamp drawables; onCreateView picks one at random during Ramadan.
     */
    var fanusArray: Array<Int>? = null
    private var mTransitionsCount: Int = 0
    var img1: KenBurnsView? = null
    var img2: KenBurnsView? = null

    var txtDailyHadis: TextView? = null
    var txtDailyAyet: TextView? = null
    var txtDailyDua: TextView? = null
    var cv_dailyHadis: CardView? = null
    var cv_dailyAyah: CardView? = null
    var cv_dailyDua: CardView? = null
    /**
     * Handle of the network prayer-time request, kept apart from the composite so onPause can
     * dispose just this request.
     */
    var prayerTimeSubcreption: Disposable? = null

    // PrayerTime
    var img_btn_pray_times: ImageButton? = null
    var prayerTimesOnMainScreen: LinearLayout? = null
    var imgFlag: TextView? = null
    var txtTarih: TextView? = null
    /**
     * Six time views in the order imsak, gunes, ogle, ikindi, aksam, yatsi;
     * changeCurrentNamazTextColor indexes this array and the parallel name array with the same
     * 0..5 slot.
     */
    private var tv_NamazlarArray: Array<TextView?> = arrayOf()
    private var tv_NamazlarNameArray: Array<TextView?> = arrayOf()
    var txtImsak: TextView? = null
    var txtGunes: TextView? = null
    var txtOgle: TextView? = null
    var txtIkindi: TextView? = null
    var txtAksam: TextView? = null
    var txtYatsi: TextView? = null
    var tv_comingTimeName: TextView? = null
    var tv_comingTimeHour: TextView? = null

    /**
     * Shows the remaining time of MyCountDown; initUI styles it and setUpNextTimeTexts resets it
     * to zero.
     */
    var ttv_commingTimeCounter: TimelyTimeView? = null

    var v_ramadanContainer: View? = null
    /**
     * Name of the private file in the app's files directory that saveToFilePrayerTimes writes and
     * getFromFilePrayerTimes reads back.
     */
    private val prayerTimesCacheFileName = "prayertimes_cache"

    /**
     * Set in initUI for the current language and appended to the share text by the share buttons;
     * a language branch that does not set one leaves it null.
     */
    var dailyhadiis: String? = null
    var dailyDuaa: String? = null
    var dailyAyeet: String? = null

    /**
     * Counts down to the next prayer time and refreshes the next-time views when it ends.
     */
    inner class MyCountDown(millisUntilFinished: Long, countDownInterval: Long) : CountDownTimer(millisUntilFinished, countDownInterval) {

        /** The fragment that this timer counts down for. */
        val fragment = this@MainFragment

        /**
         * Shows the full remaining time at once, so the counter does not wait one interval for the
         * first onTick.
         */
        init {
            ttv_commingTimeCounter!!.setTime(millisUntilFinished)
        }

        /**
         * Receives the milliseconds still left; setupNextTimeStuff starts the timer with a 1000 ms
         * interval, so the display changes about once per second.
         */
        override fun onTick(l: Long) {
            ttv_commingTimeCounter!!.setTime(l)
        }

        /**
         * Waits 700 ms and then recomputes: setupNextTimeStuff cancels this timer and starts a new
         * one toward the following prayer time.
         */
        override fun onFinish() {
            uiHandler!!.postDelayed({ setupNextTimeStuff() }, 700)
        }
    }

    /**
     * Both are lateinit: habitDao is set in onCreateView and habitAdapter in onViewCreated, and
     * both must exist before initHabit runs from onResume.
     */
    private lateinit var habitAdapter: HabitAdapter
    private lateinit var habitDao: HabitDao

    /**
     * Taken from the MyApp session in onCreateView; the query and write paths dereference it with
     * !!.
     */
    var prayerTimeDao: PrayerTimeDao? = null

    var badgeCount: Int = 0
    /**
     * Today's row from the DAO, or the first row of the loaded list when no row has today's date.
     * It stays null until prayer times load, and setupNextTimeStuff does nothing while it is null.
     */
    var todayPrayerTime: PrayerTime? = null
    /**
     * At most one timer runs at a time: setupNextTimeStuff cancels the previous one before
     * creating another, and onPause cancels it.
     */
    private var countDownForNextTime: MyCountDown? = null

    /**
     * One debounce timestamp shared by every click handler here, so a click within 1000 ms of the
     * last accepted click on any of them is dropped. elapsedRealtime is used so that changes to
     * the wall clock do not affect the check.
     */
    var mLastClickTime: Long = 0
    /**
     * Rebuilt on every setAlarm call so that it holds the NVReceiver intent and one slot per
     * prayer.
     */
    var alarmUtils: NVAlarmUtils? = null
    var iv_cuma_sunnetleri: ImageView? = null

    /**
     * Slides the Ramadan container in, then 2 s later scales the lamp from 1.0 to 1.1 around its
     * bottom-right corner; without fillAfter the image snaps back when the animation ends. Any
     * exception is reported to Analytics rather than thrown.
     */
    private fun wobbleFanus() {
        try {
            v_ramadanContainer!!.visibility = View.VISIBLE
            v_ramadanContainer!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down))

            uiHandler!!.postDelayed({ scaleView(img_fanus, 1f, 1.1f, false) }, 2000)
        } catch (e: Exception) {
            Analytics.exception(e)
        }

    }

    /**
     * Runs on the main thread when notifications are marked seen: it resets the in-app badge to
     * zero and clears the launcher icon count; failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseFragment(ebNotificationsSeen: EBNotificationsSeen) {
        try {
            badge_cart?.setBadgeBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red))
            badge_cart?.setBadgeNumber(0)
            ShortcutBadger.removeCount(getContext())
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads connectivity before inflating; this needs the fragment to be attached, because
        // haveNetworkConnection dereferences the activity with !!.
        internetConnection = haveNetworkConnection()


        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_main, container, false)


        ButterKnife.bind(this, view)


        // initUI runs before uiHandler, prayerTimeDao and habitDao are assigned, so nothing it
        // calls may use them.
        initUI(view)
        uiHandler = Handler()
        prayerTimeDao = MyApp.instance?.session?.prayerTimeDao
        habitDao = MyApp.instance?.appDatabase!!.habitDao()
        MyApp.instance?.getFragmentComponent()?.inject(this)
        // Loads the stored push items to size the badge; if the read fails the list stays empty
        // and no badge appears. The database is closed on both paths.
        val database = MyDatabase(activity)
        var list = ArrayList<PushItem>()
        try {
            list = database.getPushItems()
        } catch (e: Exception) {
            Timber.e(e)
        }
        database.close()

        // On the first onCreateView badge_cart is still null here, so this line only affects a
        // badge kept from an earlier view.
        badge_cart?.setBadgeBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red))
        // The badge shows the total number of stored items, not the difference: for example, 7
        // items with a saved count of 5 shows 7, and 5 items with a saved count of 5 shows
        // nothing.
        if (list.size > EasySharedPreferences.getNotifCount(requireContext())) {
            badge_cart = addBadgeAt(list.size, view.findViewById<ConstraintLayout>(R.id.cl_notif))
        } else {
            badge_cart?.setBadgeNumber(0)
        }


        if (DateUtils.isRamadan()) {

            // The container animation starts 800 ms after the view is created, and the lamp
            // scaling follows 2 s after that.
            uiHandler!!.postDelayed(object : Runnable {

                override fun run() {
                    wobbleFanus()
                }
            }, 800)


            // nextInt(3) gives an index from 0 to 2; if anything in the block throws, the fixed
            // fanus_2 image is used instead.
            try {
                fanusArray = arrayOf(R.drawable.fanus, R.drawable.fanus_2, R.drawable.fanus_3)
                val random = java.util.Random()
                img_fanus!!.setImageResource(fanusArray!![random.nextInt(fanusArray!!.size)])

            } catch (e: Exception) {

                img_fanus!!.setImageResource(R.drawable.fanus_2)

            }

            // The lamp only opens the OrucFragment when the language is Turkish; in other
            // languages it is decoration only.
            if (LanguageUtils.isTurkish()) {
                view.findViewById<View>(R.id.iv_fanus).setOnClickListener(object : View.OnClickListener {

                    override fun onClick(view: View) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return
                        }
                        mLastClickTime = SystemClock.elapsedRealtime()
                        Analytics.event("Fanus Clicked", "AnasayfaFragment", requireContext())

                        // Posts the tab change and also pushes OrucFragment onto frag_container
                        // with a back stack entry, so the back button returns here.
                        EventBusUtils.safePost(EBChangeFragment(4))

                        val orucFragment = OrucFragment()
                        activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.pull_in_right, R.anim.pull_in_right, R.anim.push_out_right, R.anim.push_out_right)
                                ?.replace(R.id.frag_container, orucFragment, "tag")
                                ?.addToBackStack(null)
                                ?.commit()

                        // Setting this flag lets the EBCloseFragment handler below pop the pushed
                        // fragment with a back press.
                        Constants.IS_ANOTHER_FRAGMENT_OPEN = true
                    }
                })
            }
        }
        // The habit card follows the getHabitsOnMain preference. The same check runs again in
        // onViewCreated, onStart, onResume, initHabit and habitOnMain, so any of them refreshes
        // the card.
        if (EasySharedPreferences.getHabitsOnMain(getContext())) {
            val simpleToolTip = view.findViewById<CardView>(R.id.cvHabitContainer)
            if (simpleToolTip != null) {
                simpleToolTip!!.visibility = View.VISIBLE
            }
        } else {
            val simpleToolTip = view.findViewById<CardView>(R.id.cvHabitContainer)
            simpleToolTip.visibility = View.GONE
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The habit list is wired here rather than in onCreateView because requireView only works
        // once onCreateView has returned.
        requireView().findViewById<RecyclerView>(R.id.rvHabits).layoutManager = ALinearLayoutManager(requireContext())
        val DAYS = resources.getStringArray(R.array.days_short)
        // Short day names from resources go to the adapter; the second argument is passed as true
        // here.
        habitAdapter = HabitAdapter(DAYS, true)
        requireView().findViewById<RecyclerView>(R.id.rvHabits).adapter = habitAdapter

        if (EasySharedPreferences.getHabitsOnMain(getContext())) {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            if (simpleToolTip != null) {
                simpleToolTip!!.visibility = View.VISIBLE
            }
        } else {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            simpleToolTip.visibility = View.GONE
        }

        // The order matters: setupStories delivers its results to setStoryList, which needs the
        // adapter that prepareStoryAdapter creates.
        initSpotlight()
        prepareStoryAdapter()
        setupStories()
    }

    private fun prepareStoryAdapter() {
        adapterStoryMain = StoryMainAdapter()
        requireView().findViewById<MBRecyclerView>(R.id.rv_stories).layoutManager = ALinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<MBRecyclerView>(R.id.rv_stories).adapter = adapterStoryMain
        // Stays in the loading state until the first setStoryList call; a click opens
        // StoryViewActivity with the whole current list and the tapped position.
        adapterStoryMain.isLoading = true
        adapterStoryMain.setOnItemClickedListener { view, position -> StoryViewActivity.start(getContext(), adapterStoryMain.items, position, view) }
    }


    private fun setupStories() {


        if (disposable == null) {
            disposable = CompositeDisposable()
        }
        val intent = activity?.intent
        // The flag is null when the activity has no intent or extras; it is handed to
        // GlobalStories before the fetch so that the fetch can act on it.
        val refreshStories = intent?.extras?.getBoolean("is_lang_changed", false)
        GlobalStories.refreshNextTime = refreshStories

        // retry(3) resubscribes up to three times after an error before the error consumer logs
        // it. On a Friday the fetched list is ignored and checkFridayPost builds the strip; on
        // other days unsupported story types are filtered out.
        disposable?.add(
                RxUtils.androidDefaults(GlobalStories.getStories()?.retry(3))
                        .subscribe(Consumer { storyPosts ->
                            if (Date().isFriday) {
                                checkFridayPost()
                            } else {
                                val list = storyPosts.filter { StoryType.isSupportedType(it.type) }
                                setStoryList(list)
                            }
                        }, Consumer<Throwable> { Timber.e(it) })
        )
    }

    /**
     * Replaces the adapter's items, ends the loading state and hides the strip when the list is
     * empty.
     */
    fun setStoryList(storyList: List<StoryPost>) {
        adapterStoryMain.items = storyList
        adapterStoryMain.isLoading = false

        if (storyList.isEmpty()) {
            requireView().findViewById<MBRecyclerView>(R.id.rv_stories).visibility = View.GONE
        } else {
            requireView().findViewById<MBRecyclerView>(R.id.rv_stories).visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing until a first load has filled the adapter. After that, stories are re-sorted by
     * seen; false sorts before true and the sort is stable, so unseen stories move to the front in
     * their original order.
     */
    fun reorderStories() {
        if (adapterStoryMain.items.isEmpty()) {
            return
        }
        if (Date().isFriday) {
            checkFridayPost()
        } else {
            val list = GlobalStories.getInMemStories().sortedBy { it.seen }
            setStoryList(list.filter { StoryType.isSupportedType(it.type) })
        }
    }

    /**
     * After dispose, adding a new disposable to the same CompositeDisposable disposes it at once,
     * so no subscription here outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }



    /**
     * Resets habit progress at most once per day, keyed on day of year: if the last reset was on
     * day 45 and today is day 46, it stores 46, resets the counts and fetches; a second call on
     * day 46 only fetches.
     */
    private fun initHabit() {
        if (EasySharedPreferences.getHabitsOnMain(getContext())) {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            if (simpleToolTip != null) {
                simpleToolTip!!.visibility = View.VISIBLE
            }
        } else {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            simpleToolTip.visibility = View.GONE
        }
        val lastHabitReset = EasySharedPreferences.getLastHabitReset(requireContext())
        val todayHabit = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        if (lastHabitReset != todayHabit) {
            EasySharedPreferences.setLastHabitReset(requireContext(), todayHabit)
            // The fetch runs only after the reset has completed, so the list it shows already has
            // the counts zeroed.
            habitDao.resetCurrents()
                    ?.subscribe { fetchTodaysHabitsFromDB() }
        } else {
            fetchTodaysHabitsFromDB()
        }
    }

    private fun fetchTodaysHabitsFromDB() {
        val c = Calendar.getInstance()
        // Calendar numbers Sunday as 1 through Saturday as 7; the when below turns Wednesday (4)
        // into 2 and Sunday (1), through the else branch, into 6.
        val dayOfWeek = c[Calendar.DAY_OF_WEEK]
        val dayNumber: Int
        // Monday is 0, Sunday is 6
        dayNumber = when (dayOfWeek) {
            2 -> 0
            3 -> 1
            4 -> 2
            5 -> 3
            6 -> 4
            7 -> 5
            else -> 6
        }
        RxUtils.androidDefaults(habitDao.getTodayHabits(dayNumber)?.toObservable())
                .subscribe({ todayHabits ->
                    val list = todayHabits.sortedByDescending { it.target - it.current }.take(3)
                    showHabitList(list)
                }, Consumer {
                    // On a read error the habit card is hidden rather than left with stale
                    // content.
                    Timber.e(it)
                    val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
                    if (simpleToolTip != null) {
                        simpleToolTip!!.visibility = View.GONE
                    }
                })
    }

    /**
     * Chooses one of three states: no habits today shows the add-habit frame, all shown habits at
     * target shows the completed message, and anything else lists the habits.
     */
    private fun showHabitList(todayHabits: List<Habit>) {
        if (todayHabits.isEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.frameNoHabits).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvAllCompleted).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_all_habits_done).visibility = View.GONE
            habitAdapter.items = emptyList()

            requireView().findViewById<TextView>(R.id.tv_addHabit).setOnClickListener {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                val intent = Intent(context, AddHabitOptions::class.java)
                startActivity(intent)
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.frameNoHabits).visibility = View.GONE
            var allCompleted = true
            for (habit in todayHabits) {
                if (habit.target != habit.current) {
                    allCompleted = false
                    break
                }
            }

            if (allCompleted) {
                habitAdapter.items = emptyList()
                requireView().findViewById<TextView>(R.id.tvAllCompleted).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_all_habits_done).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_addHabit_all_completed).setOnClickListener {

                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    val intent = Intent(context, AddHabitOptions::class.java)
                    startActivity(intent)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvAllCompleted).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_all_habits_done).visibility = View.GONE
                habitAdapter.items = todayHabits
                // A tap adds one to current and saves it; a habit already at target is left alone.
                // When a tap reaches the target, the list is fetched again so it re-sorts and may
                // switch to the completed state.
                habitAdapter.setOnItemClickedListener { view: View?, position: Int ->

                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnItemClickedListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()

                    val habit = habitAdapter.items[position] as Habit
                    if (habit.target == habit.current) {
                        return@setOnItemClickedListener
                    }
                    if (habit.target != habit.current) {
                        habit.current = habit.current + 1
                        habitDao.updateHabit(habit)
                        habitAdapter.notifyDataSetChanged()
                        if (habit.target == habit.current) {
                            fetchTodaysHabitsFromDB()
                        }
                    }


                }
            }
        }
    }

    /**
     * With no saved city the prayer block is hidden and no request is made. Otherwise the load
     * starts and today's row is also read straight from the DAO; a failure there is logged and
     * reported, not thrown.
     */
    override fun onResume() {
        super.onResume()

        currentCity = EasySharedPreferences.GetCity(context)
        currentCountry = EasySharedPreferences.GetCountry(context)

        if (currentCity == null) {
            prayerTimesOnMainScreen!!.visibility = View.GONE
        } else {
            getPrayerTimesFromServer()
            prayerTimesOnMainScreen!!.visibility = View.VISIBLE

            try {
                todayPrayerTime = getTodayPrayertime()
            } catch (e: Exception) {
                e.printStackTrace()
                Analytics.exception(e)
            }

        }
        // setupNextTimeStuff runs one second later and returns early if todayPrayerTime is still
        // null at that point.
        doAfter(1000) { setupNextTimeStuff() }


        if (EasySharedPreferences.getHabitsOnMain(getContext())) {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            if (simpleToolTip != null) {
                simpleToolTip!!.visibility = View.VISIBLE
            }
        } else {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            simpleToolTip.visibility = View.GONE
        }

        initHabit()
        reorderStories()
    }


    /**
     * A pivot of 1f relative to self puts the scaling origin at the view's right and bottom edges.
     * v must not be null.
     */
    fun scaleView(v: View?, startScale: Float, endScale: Float, fillAfter: Boolean) {

        val anim = ScaleAnimation(
                startScale, endScale,  // Start and end values for the X axis scaling
                startScale, endScale,  // Start and end values for the Y axis scaling

                Animation.RELATIVE_TO_SELF, 1f,  // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f)  // Pivot point of Y scaling

        anim.fillAfter = fillAfter // Needed to keep the result of the animation

        v!!.startAnimation(anim)
    }


    private fun initUI(rootView: View) {
        v_ramadanContainer = rootView.findViewById(R.id.v_ramadanContainer)

        img_btn_pray_times = rootView.findViewById(R.id.img_btn_pray_times)
        txtDailyHadis = rootView.findViewById(R.id.txtDailyHadis)
        txtDailyAyet = rootView.findViewById(R.id.txtDailyAyet)
        txtDailyDua = rootView.findViewById(R.id.txtDailyDua)

        cv_dailyAyah = rootView.findViewById(R.id.cv_dailyAyah)
        cv_dailyHadis = rootView.findViewById(R.id.cv_dailyHadis)
        cv_dailyDua = rootView.findViewById(R.id.cv_dailyDua)


        // Day of year runs from 1 to 366 and selects the daily hadis, ayah and dua for every
        // language branch.
        val dailyAyahDayIndex = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        iv_cuma_sunnetleri = rootView.findViewById(R.id.iv_cuma_sunnetleri)


        // The Friday image is loaded in the user's language, with the Turkish image for every
        // language not listed; on other days the view is hidden.
        if (DateUtils.GetWeekday() == Calendar.FRIDAY) {
            if (LanguageUtils.isEnglish()) {
                Picasso.get().load(R.drawable.cuma_sunnetleri_en).into(iv_cuma_sunnetleri)
            } else if (LanguageUtils.isArabic()) {

                Picasso.get().load(R.drawable.cuma_sunnetleri_ar).into(iv_cuma_sunnetleri)

            } else if (LanguageUtils.isGerman()) {

                Picasso.get().load(R.drawable.cuma_sunnetleri_de).into(iv_cuma_sunnetleri)

            } else {

                Picasso.get().load(R.drawable.cuma_sunnetleri_tr).into(iv_cuma_sunnetleri)

            }
            iv_cuma_sunnetleri!!.visibility = View.VISIBLE
        } else {
            iv_cuma_sunnetleri!!.visibility = View.GONE
        }


        // English shows the hadis and ayah cards without a dua. The ayahs come from the asset JSON
        // parsed on each access, and the ayah text is set only when the list has more entries than
        // the day index (day 200 needs at least 201 entries).
        if (LanguageUtils.getLanguage() == "en") {

            txtDailyHadis!!.visibility = View.VISIBLE
            txtDailyDua!!.visibility = View.GONE
            cv_dailyHadis!!.visibility = View.VISIBLE
            cv_dailyDua!!.visibility = View.GONE

            dailyhadiis = DailyHadisOnMainScreen(context).getDailyHadisEn(dailyAyahDayIndex)
            txtDailyHadis!!.text = dailyhadiis
            val arrayList = ayahsEn

            if (arrayList.size > dailyAyahDayIndex) {
                dailyAyeet = arrayList[dailyAyahDayIndex].ayah + "\n" + arrayList[dailyAyahDayIndex].surah
                txtDailyAyet!!.text = dailyAyeet
            }


        } else if (LanguageUtils.getLanguage() == "ar") {

            txtDailyHadis!!.visibility = View.VISIBLE
            txtDailyDua!!.visibility = View.VISIBLE
            cv_dailyHadis!!.visibility = View.VISIBLE
            cv_dailyDua!!.visibility = View.VISIBLE


            val dailyHadisOnMainScreen = DailyHadisOnMainScreen(context)
            dailyDuaa = dailyHadisOnMainScreen.getDailyDuaAr(dailyAyahDayIndex)
            dailyhadiis = dailyHadisOnMainScreen.getDailyHadisAr(dailyAyahDayIndex)

            txtDailyHadis!!.text = dailyhadiis
            txtDailyDua!!.text = dailyDuaa
            dailyAyeet = dailyHadisOnMainScreen.getDailyAyetAr(dailyAyahDayIndex)
            txtDailyAyet!!.text = dailyAyeet


        } else if (LanguageUtils.isGerman()) {


            txtDailyHadis!!.visibility = View.VISIBLE
            txtDailyDua!!.visibility = View.GONE
            cv_dailyHadis!!.visibility = View.VISIBLE
            cv_dailyDua!!.visibility = View.GONE
            cv_dailyAyah!!.visibility = View.GONE
            txtDailyAyet!!.visibility = View.GONE

            dailyhadiis = DailyHadisOnMainScreen(context).getDailyHadisDe(dailyAyahDayIndex)
            txtDailyHadis!!.text = dailyhadiis

        } else {
            // TR

            txtDailyHadis!!.visibility = View.VISIBLE
            txtDailyDua!!.visibility = View.VISIBLE
            cv_dailyHadis!!.visibility = View.VISIBLE
            cv_dailyDua!!.visibility = View.VISIBLE

            val dailyHadisOnMainScreen = DailyHadisOnMainScreen(context)
            dailyhadiis = dailyHadisOnMainScreen.getDailyHadis(dailyAyahDayIndex)
            dailyDuaa = dailyHadisOnMainScreen.getDailyDua(dailyAyahDayIndex)

            txtDailyHadis!!.text = dailyhadiis
            txtDailyDua!!.text = dailyDuaa

            dailyAyeet = dailyHadisOnMainScreen.getDailyAyet(dailyAyahDayIndex)
            txtDailyAyet!!.text = dailyAyeet


        }



        // Each share button applies the shared debounce and passes the matching daily text, plus a
        // trailing newline, to Globals.share under the app name string.
        rootView.findViewById<View>(R.id.ll_shareAyah).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()


                val adInfoAyetAdSpace = getString(R.string.appname_duavesureler)
                val bodyAyet = dailyAyeet + "\n "
                Globals.share(context, "", adInfoAyetAdSpace, bodyAyet)
            }
        })
        // This button shares the hadis text held in dailyhadiis.
        rootView.findViewById<View>(R.id.ll_shareDuaa).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()


                val adInfoHadisAdSpace = getString(R.string.appname_duavesureler)
                val body = dailyhadiis + "\n "
                Globals.share(context, "", adInfoHadisAdSpace, body)

            }
        })
        rootView.findViewById<View>(R.id.ll_shareDuaDailyDua).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {


                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()


                val duaAdSpace = getString(R.string.appname_duavesureler)
                val bodyDaily = dailyDuaa + "\n "
                Globals.share(context, "", duaAdSpace, bodyDaily)
            }
        })


        // Replaces frag_container with the notifications list and keeps a back stack entry, then
        // raises the open flag so that EBCloseFragment can close it.
        rootView.findViewById<View>(R.id.cl_notif).setOnClickListener {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()


            val notificationsFragment = BildirimlerFragment()
            activity!!.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.pull_in_right, R.anim.pull_in_right, R.anim.push_out_right, R.anim.push_out_right)
                    .replace(R.id.frag_container, notificationsFragment, "notifFrag")
                    .addToBackStack(null).commit()
            Constants.IS_ANOTHER_FRAGMENT_OPEN = true
        }

        rootView.findViewById<View>(R.id.cl_halaka).setOnClickListener(InitUiClickListener(this))

        // This only posts a tab change with index 1; whoever receives the event performs the
        // switch.
        rootView.findViewById<View>(R.id.cl_duaa).setOnClickListener {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            EventBusUtils.safePost(EBChangeFragment(1))
        }

        // Pushes ZikirMatikFragment the same way as notifications: custom animations, a back stack
        // entry and the open flag.
        rootView.findViewById<View>(R.id.cl_zikirmatik).setOnClickListener {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            val duavesuresiFragment = ZikirMatikFragment()
            activity!!.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.pull_in_right, R.anim.pull_in_right, R.anim.push_out_right, R.anim.push_out_right)
                    .replace(R.id.frag_container, duavesuresiFragment, "zikirmatikFrag")
                    .addToBackStack(null).commit()
            Constants.IS_ANOTHER_FRAGMENT_OPEN = true
        }

        // Posts a tab change with index 4, the same index the lamp click uses.
        rootView.findViewById<View>(R.id.cl_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()

                EventBusUtils.safePost(EBChangeFragment(4))
            }
        })

        img_btn_pray_times!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()

                val intent = Intent(context, PrayerTimesActivity::class.java)
                startActivity(intent)
            }
        })


        rootView.findViewById<View>(R.id.img_btn_qibla_compass).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()

                val intent = Intent(context, KiblePusulasiMainActivity::class.java)
                startActivity(intent)
            }
        })




        prayerTimesOnMainScreen = rootView.findViewById<LinearLayout>(R.id.prayerTimesOnMainScreen)
        imgFlag = rootView.findViewById<TextView>(R.id.imgFlag)
        txtTarih = rootView.findViewById<TextView>(R.id.txtTarih)

        txtImsak = rootView.findViewById<TextView>(R.id.txtImsak)
        txtGunes = rootView.findViewById<TextView>(R.id.txtGunes)
        txtOgle = rootView.findViewById<TextView>(R.id.txtOgle)
        txtIkindi = rootView.findViewById<TextView>(R.id.txtIkindi)
        txtAksam = rootView.findViewById<TextView>(R.id.txtAksam)
        txtYatsi = rootView.findViewById<TextView>(R.id.txtYatsi)

        // The order here must match the slots that changeCurrentNamazTextColor computes, where
        // index 0 is imsak and 5 is yatsi.
        tv_NamazlarArray = arrayOf(txtImsak, txtGunes, txtOgle, txtIkindi, txtAksam, txtYatsi)

        tv_NamazlarNameArray = arrayOf<TextView?>(rootView.findViewById<TextView>(R.id.txtImsakName), rootView.findViewById<TextView>(R.id.txtGunesName), rootView.findViewById<TextView>(R.id.txtOgleName), rootView.findViewById<TextView>(R.id.txtIkindiName), rootView.findViewById<TextView>(R.id.txtAksamName), rootView.findViewById<TextView>(R.id.txtYatsiName))

        img_fanus = rootView.findViewById(R.id.iv_fanus)

        tv_comingTimeName = rootView.findViewById(R.id.tv_comingTimeName)
        tv_comingTimeHour = rootView.findViewById(R.id.tv_currentTime)
        ttv_commingTimeCounter = rootView.findViewById(R.id.ttv_commingTimeCounter)

        // Resolves the theme's textColor attribute with references followed; data is used as the
        // color value, and the same lookup restores normal color in changeCurrentNamazTextColor.
        val typedValue = TypedValue()
        getContext()!!.getTheme().resolveAttribute(R.attr.textColor, typedValue, true)
        val textColor = typedValue.data

        ttv_commingTimeCounter!!.setTextColor(textColor)
        ttv_commingTimeCounter!!.setPadding(5, 5, 5, 5)
        ttv_commingTimeCounter!!.setStrokeWidth(6f)
        ttv_commingTimeCounter!!.setSeperatorsTextSize(10)

        // Checked once while the views are built and again when the remote config event arrives,
        // because the minimum version may only be known after the fetch.
        checkForceUpdate()
    }

    /**
     * The subscription is sticky, so an event posted before onStart registered the fragment is
     * still delivered at registration. Removing it right away means it is handled once and later
     * registrations do not receive it again.
     */
    @Subscribe(sticky = true)
    fun onRemoteConfigSet(ebRemoteConfigFetched: EBRemoteConfigFetched) {
        EventBus.getDefault().removeStickyEvent(EBRemoteConfigFetched::class.java)

        checkForceUpdate()
    }

    /**
     * The dialog appears only when MinVersion is above 6: a value of 6 does nothing and 7 shows
     * it.
     */
    private fun checkForceUpdate() {
        if (Constants.MinVersion > 0 && Constants.MinVersion > 6) {
            showNeedForceUpdate()
        }

    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it, and autoDismiss is off,
     * so it stays on screen even after the button opens the store. The market URI is tried first;
     * if no app can handle it, ActivityNotFoundException switches to the web store page.
     */
    private fun showNeedForceUpdate() {
        MaterialDialog.Builder(requireActivity())
                .title(getString(R.string.warning))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .content(getString(R.string.force_update_content))
                .positiveText(getString(R.string.btn_update_now))
                .onPositive { _, _ ->
                    val appPackageName = requireContext().packageName // package name of the app
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + appPackageName))
                        // From API 21 the store opens as a new document; older versions use the
                        // clear-when-task-reset flag instead. Both keep the store out of this
                        // app's history.
                        if (Build.VERSION.SDK_INT >= 21) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                        }
                        startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                + requireContext().packageName)))
                    }
                }
                .show()
    }

    /**
     * Binds a new QBadgeView showing number to the target view and returns it so the caller can
     * clear or recolor it later.
     */
    private fun addBadgeAt(number: Int, view: ConstraintLayout): Badge {
        return QBadgeView(getContext())
                .setBadgeNumber(number).setGravityOffset(12f, 0f, true)
                .bindTarget(view)
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; an
     * IOException is printed and null is returned.
     */
    private fun loadJSONFromAsset(): String? {
        var json: String? = null
        try {
            val `is` = activity!!.assets.open("aysur_en.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

        return json
    }

    /**
     * Parses the asset array entry by entry with a streaming reader on every access, skipping
     * entries Klaxon cannot parse, so the list can be shorter than the file.
     */
    private val ayahsEn: ArrayList<DailyAyahObj>
        get() {
            val list = ArrayList<DailyAyahObj>()

            val klaxon = Klaxon()
            JsonReader(StringReader(loadJSONFromAsset())).use { reader ->
                reader.beginArray {
                    while (reader.hasNext()) {
                        val tryParseDailyAyahObj = klaxon.parse<DailyAyahObj>(reader)
                        if (tryParseDailyAyahObj != null) {
                            list.add(tryParseDailyAyahObj)
                        }
                    }
                }
            }
            return list
        }

    /**
     * Shape of one asset entry; each field defaults to an empty string when its key is absent.
     */
    data class DailyAyahObj constructor(
            var surah: String? = "",
            var ayah: String? = "",
            var dua: String? = ""
    )

    /**
     * Checks whether a Wi-Fi or mobile network is connected.
     */
    private fun haveNetworkConnection(): Boolean {
        /**
         * Needs an attached activity. The check goes by each network's type name, ignoring case,
         * and returns true if either a WIFI or a MOBILE network is connected.
         */
        val connectivityManager = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var haveConnectedWifi = false
        var haveConnectedMobile = false

        for (ni in connectivityManager.allNetworkInfo) {
            if (ni.typeName.equals("WIFI", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedWifi = true
            if (ni.typeName.equals("MOBILE", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedMobile = true
        }

        return haveConnectedWifi || haveConnectedMobile
    }

    private fun fillPrayerTimeFields(mc: List<PrayerTime>) {
        // Keys follow Calendar numbering, months 1 to 12 and days with Sunday as 1, matching what
        // DateUtils returns here.
        val months = mapOf(
                1 to getString(R.string.January),
                2 to getString(R.string.February),
                3 to getString(R.string.March),
                4 to getString(R.string.April),
                5 to getString(R.string.May),
                6 to getString(R.string.June),
                7 to getString(R.string.July),
                8 to getString(R.string.August),
                9 to getString(R.string.September),
                10 to getString(R.string.October),
                11 to getString(R.string.November),
                12 to getString(R.string.December))
        val days = mapOf(
                1 to getString(R.string.Sunday),
                2 to getString(R.string.Monday),
                3 to getString(R.string.Tuesday),
                4 to getString(R.string.Wednesday),
                5 to getString(R.string.Thursday),
                6 to getString(R.string.Friday),
                7 to getString(R.string.Saturday))

        // GetThisMonth returns text, so it is parsed to an int first; a value outside 1..12 gives
        // a null name.
        val thisMonthName = months[Integer.parseInt(DateUtils.GetThisMonth())]
        val thisDayName = days[DateUtils.GetWeekday()]

        // Requires currentCity and todayPrayerTime to be set. trimIndent removes shared leading
        // indentation and blank first and last lines from the name.
        imgFlag!!.text = "${currentCity!!.name}".trimIndent()
        txtTarih!!.text = "${DateUtils.GetThisDay()} $thisMonthName ${DateUtils.GetThisYear()} - $thisDayName"   //13 Ramazan 2019 - Pazartesi

        // The six labels always come from todayPrayerTime; the list mc is only passed on to
        // setAlarm.
        txtImsak!!.text = todayPrayerTime!!.imsak
        txtGunes!!.text = todayPrayerTime!!.gunes
        txtOgle!!.text = todayPrayerTime!!.ogle
        txtIkindi!!.text = todayPrayerTime!!.ikindi
        txtAksam!!.text = todayPrayerTime!!.aksam
        txtYatsi!!.text = todayPrayerTime!!.yatsi

        // The ongoing widget is started or refreshed when the preference is on and stopped
        // otherwise, every time fields are filled.
        if (EasySharedPreferences.getWidgetMode(context)) {
            OngoingWidgetService.startOrUpdate(context)
        } else {
            OngoingWidgetService.stop(context)
        }

        setAlarm(mc)
    }

    private fun setAlarm(prayerTimes: List<PrayerTime>) {
        val intent = Intent(context, NVReceiver::class.java)
        alarmUtils = NVAlarmUtils(context, intent, PrayerTime.NUM_OF_PRAYERS)

        var activeTimesArray = EasySharedPreferences.getActiveAlarmTiems(context)
        var timesCollapsArray = EasySharedPreferences.getMinutesForAlarmTiems(context)
        // With no saved settings every prayer alarm is on with a zero-minute offset; the defaults
        // are saved so later reads find them.
        if (activeTimesArray == null) {
            activeTimesArray = BooleanArray(PrayerTime.NUM_OF_PRAYERS)
            for (i in 0..5) {
                activeTimesArray[i] = true
            }
            EasySharedPreferences.setActiveAlarmTimes(context, activeTimesArray)
        }
        if (timesCollapsArray == null) {
            timesCollapsArray = IntArray(PrayerTime.NUM_OF_PRAYERS)
            for (i in 0..5) {
                timesCollapsArray[i] = 0
            }
            EasySharedPreferences.setMinutesForAlarmTimes(context, timesCollapsArray)
        }

        var todayPrayerTimeIndex = -1
        val alarmUtils = this.alarmUtils!!
        // All earlier alarms are cancelled first, so repeated calls replace the schedule instead
        // of adding to it.
        alarmUtils.cancelAlarmsInArrayOfPendingIntents(context)
        // schedule alarms for today and the following six days
        for (i in prayerTimes.indices) {
            // Dates are compared as strings, so the date format must sort lexically. With today at
            // index 3, rows 3 through 9 get day offsets 0 through 6 and earlier rows are skipped.
            // If no row matches today the index stays -1, so rows 0 to 5 dated on or after today
            // get offsets 1 to 6.
            if (prayerTimes[i].date == (todayPrayerTime?.date ?: "0000")) {
                todayPrayerTimeIndex = i
            }
            if (prayerTimes[i].date.compareTo(todayPrayerTime?.date ?: "0000") >= 0) {
                if (i < todayPrayerTimeIndex + 7) {
                    this.alarmUtils!!.setAlarmsForActivatedNamazTimesWithMinutes(timesCollapsArray, activeTimesArray, prayerTimes[i].timesAsArray, i - todayPrayerTimeIndex)

                }
            }
        }
    }

    /**
     * Looks up rows whose date equals today in DateUtils' storage format and returns the first, or
     * null when none matches.
     */
    private fun getTodayPrayertime(): PrayerTime? {

        val todayDate = DateUtils.GetTodaysDateNVFormate()
        val list = prayerTimeDao!!.queryBuilder().where(PrayerTimeDao.Properties.Date.eq(todayDate)).list()
        return if (list.size >= 1) {
            list.get(0)
        } else null

    }

    /**
     * Has three paths. A valid cache already in memory fills the views straight away with no
     * database write. A valid cache not yet loaded is read from the file, written to the database
     * and then used. Otherwise the list is requested by city id, with an empty id when there is no
     * city.
     */
    private fun getPrayerTimesFromServer() {
        if (hasCachePrayerTimes()) {
            if (!fromFilePrayerTimesObj.isNullOrEmpty()) {
                // A database row for today is preferred, and the first cached row is the fallback.
                todayPrayerTime = getTodayPrayertime() ?: fromFilePrayerTimesObj!![0]
                fillPrayerTimeFields(fromFilePrayerTimesObj!!)
                return
            }

            if (disposable == null) {
                disposable = CompositeDisposable()
            }
            disposable?.add(
                    RxUtils.androidDefaults(getFromFilePrayerTimes()
                            .flatMap<List<PrayerTime>> { succeed ->
                                if (succeed && !fromFilePrayerTimesObj.isNullOrEmpty()) {
                                    // Deleting before inserting leaves the table holding exactly
                                    // the loaded list.
                                    prayerTimeDao!!.deleteAll()
                                    prayerTimeDao!!.insertInTx(fromFilePrayerTimesObj!!)

                                    todayPrayerTime = getTodayPrayertime()
                                    todayPrayerTime = todayPrayerTime ?: fromFilePrayerTimesObj!![0]

                                    return@flatMap Observable.just<List<PrayerTime>>(fromFilePrayerTimesObj!!)
                                }

                                return@flatMap Observable.just<List<PrayerTime>>(listOf())

                            })
                            .subscribe({ if (it.isNotEmpty()) fillPrayerTimeFields(it) }, {
                                it.printStackTrace()

                            }))
        } else {
            // Work is subscribed on the computation scheduler and observed on the main thread, so
            // the database writes and view updates in the success handler run on the main thread.
            prayerTimeSubcreption = NVNetApi.getWebService().getTimesByCityID(currentCity?.id ?: "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe({ prayerTimeResponse: PrayerTimeResponse ->
                        val prayerTimes = prayerTimeResponse.prayerTimes

                        // A non-empty answer replaces the table, fills the views, restarts the
                        // countdown and saves the file, which also stamps the time and opens a new
                        // cache window. An empty answer closes the activity.
                        if (prayerTimes.size > 0) {
                            prayerTimeDao!!.deleteAll()
                            prayerTimeDao!!.insertInTx(prayerTimes)
                            todayPrayerTime = getTodayPrayertime()
                            todayPrayerTime = todayPrayerTime ?: prayerTimes[0]
                            fillPrayerTimeFields(prayerTimes)
                            setupNextTimeStuff()
                            saveToFilePrayerTimes(prayerTimes)
                        } else {
                            requireActivity().finish()
                        }
                    }, { throwable: Throwable ->

                        throwable.printStackTrace()
                        // After an error the dialog is shown only when there is no network; other
                        // failures are just printed.
                        if (!MyApp.isNetworkAvailable(requireContext())) {
                            noInternetDialog()
                        }
                    })
        }
    }

    /**
     * A pending region change is consumed here: the flag is cleared and false is returned once, so
     * the next load goes to the network. For example, a download at 09:00 keeps the cache valid
     * until 09:00 twenty-five days later.
     */
    private fun hasCachePrayerTimes(): Boolean {
        val lastTimePrayerTimesUpdatedInMillis = EasySharedPreferences.getPrayerTimesLastUpdated(context)

        // the cache is used for 25 days after the last download
        val maxDay = Date(lastTimePrayerTimesUpdatedInMillis).add(Calendar.DAY_OF_YEAR, 25)
        val regionChanged = EasySharedPreferences.getRegionChanged(context)

        if (regionChanged) {
            EasySharedPreferences.setRegionChanged(context, false)
            return false
        }

        // The timestamp must be non-zero, and now no later than last update + 25 days, also
        // across the year end.
        return lastTimePrayerTimesUpdatedInMillis != 0.toLong() && !Date().after(maxDay)
    }

    /**
     * Runs only on Fridays. If today's Friday post is already held, it goes in front of the
     * seen-sorted stories without any network call. Offline, the method returns and the strip
     * keeps its current state.
     */
    private fun checkFridayPost() {
        if (!Date().isFriday) {
            return
        }
        val lastTimeFridayPostUpdated = GlobalStories.getLastTimeFridayPostUpdated()
        if (lastTimeFridayPostUpdated != null && lastTimeFridayPostUpdated.isToday) {
            val fridayPost = GlobalStories.getFridayPost()
            if (fridayPost != null) {
                val list = GlobalStories.getInMemStories().sortedBy { it.seen }.toMutableList()
                list.add(0, fridayPost)
                setStoryList(list.filter { StoryType.isSupportedType(it.type) })
                return
            }
        }
        if (!NetUtils.isOnline(requireContext())) {
            return
        }
        if (disposable == null) {
            disposable = CompositeDisposable()
        }
        // Only the first item of the response is stored; when there is none the stored post
        // becomes null and the strip shows only the sorted stories.
        disposable?.add(
                RxUtils.androidDefaults(MyApp.instance?.netComponent?.provideMBService()?.fridayMessage())
                        .subscribe({ fridayList ->
                            GlobalStories.setFridayPost(fridayList.data?.firstOrNull())
                            val list = GlobalStories.getInMemStories().sortedBy { it.seen }.toMutableList()
                            val fridayPost = GlobalStories.getFridayPost()
                            if (fridayPost != null) {
                                list.add(0, fridayPost)
                            }
                            setStoryList(list.filter { StoryType.isSupportedType(it.type) })
                        }, {
                            Timber.e(it)
                        })
        )
    }

    companion object {

        private const val TRANSITIONS_TO_SWITCH = 3

        /**
         * Plain factory method; it passes no arguments.
         */
        @JvmStatic
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

    /**
     * Save the prayertimes in file for offline usage
     */
    private fun saveToFilePrayerTimes(prayerTimes: List<PrayerTime>?): Boolean {
        // Writes the list as JSON to the private cache file, replacing any earlier contents. The
        // update time is stored only after the write succeeds; a null list or any exception
        // returns false and leaves the time unchanged.
        if (prayerTimes == null) {
            return false
        }

        try {
            val fos = MyApp.instance!!.openFileOutput(prayerTimesCacheFileName, Context.MODE_PRIVATE)
            val json = Gson().toJson(prayerTimes)
            fos.use { it.write(json.toByteArray()) }
            EasySharedPreferences.setPrayerTimesLastUpdated(context, Date().time)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Get cached prayertimes from file
     */
    private fun getFromFilePrayerTimes(): Observable<Boolean> {
        // Every path emits exactly one Boolean and then completes, so the flatMap in
        // getPrayerTimesFromServer always gets a value. The parsed list is stored in
        // fromFilePrayerTimesObj, not emitted, so callers read that field after true. Gson returns
        // null for an empty file, which still emits true with a null field, and the caller's empty
        // check catches that.
        return Observable.create { emitter ->
            try {

                val file = File(MyApp.instance!!.filesDir, prayerTimesCacheFileName)
                if (!file.exists()) {
                    emitter.onNext(false)
                    emitter.onComplete()
                    return@create
                }
                val f = BufferedReader(InputStreamReader(FileInputStream(file)))
                val cityListStr = f.use { it.readText() }

                try {
                    val itemType = object : TypeToken<List<PrayerTime>>() {

                    }.type
                    fromFilePrayerTimesObj = Gson().fromJson(cityListStr, itemType)
                    emitter.onNext(true)
                    emitter.onComplete()
                } catch (e: Exception) {
                    Timber.e(e)
                    emitter.onNext(false)
                    emitter.onComplete()
                }
            } catch (e: Exception) {
                Timber.e(e)
                emitter.onNext(false)
                emitter.onComplete()
            }
        }

    }

    /**
     * setUpNextTimeTexts must run before the timer is created, because it computes the
     * date_nextTime that the new MyCountDown counts toward.
     */
    fun setupNextTimeStuff() {
        if (todayPrayerTime == null) {
            return
        }
        if (countDownForNextTime != null) {
            countDownForNextTime!!.cancel()
            countDownForNextTime = null
        }
        setUpNextTimeTexts()
        changeCurrentNamazTextColor()
        countDownForNextTime = MyCountDown(DateUtils.diffBetweenNowAnd(date_nextTime), 1000)
        countDownForNextTime!!.start()
    }

    /**
     * Places nextTime on today's date. When the next index is 0 and the current time is past 11:30
     * today, the target moves to the same clock time tomorrow; at 10:00 it stays today, at 14:00
     * it moves.
     */
    private fun setUpNextTimeTexts() {
        date_nextTime = DateUtils.getTodayWithSameTime(todayPrayerTime!!.nextTime)
        if (todayPrayerTime!!.nextTimeIndex == 0) {
            val calYatsi = Calendar.getInstance()
            calYatsi[Calendar.HOUR_OF_DAY] = 11
            calYatsi[Calendar.MINUTE] = 30
            val yatsiTime = calYatsi.time

            val calNow = Calendar.getInstance()
            val now = calNow.time

            if (now.after(yatsiTime)) {
                date_nextTime = DateUtils.getTomorrowWithSameHours(date_nextTime)
            }
        }
        // Clears the counter; MyCountDown's init sets the real remaining time right after this.
        ttv_commingTimeCounter!!.setTime("00:00:00")
    }

    /**
     * Returns when the fragment is detached, and any exception is reported instead of thrown. The
     * slot is nextTimeIndex minus one, with 0 wrapping to 5: an index of 3 gives slot 2, which
     * shows the name at position 2, the ogle time, and highlights txtOgle and its label.
     */
    private fun changeCurrentNamazTextColor() {
        if (context == null) return
        try {
            val currentNamazIndex = todayPrayerTime!!.nextTimeIndex
            val nextNamazIndex = if (currentNamazIndex == 0) 5 else currentNamazIndex - 1
            val namazListesi = requireContext().resources.getStringArray(R.array.VakitlerArray)
            tv_comingTimeName!!.text = namazListesi[nextNamazIndex]
            tv_comingTimeHour!!.text = when (currentNamazIndex) {
                0 -> todayPrayerTime?.yatsi
                1 -> todayPrayerTime?.imsak
                2 -> todayPrayerTime?.gunes
                3 -> todayPrayerTime?.ogle
                4 -> todayPrayerTime?.ikindi
                5 -> todayPrayerTime?.aksam
                else -> ""
            }

            // Views are matched by id, so exactly the view in the computed slot gets colorPrimary
            // and all others get the theme text color.
            for (namaz in tv_NamazlarArray) {
                if (namaz?.id == tv_NamazlarArray[nextNamazIndex]?.id) {
                    namaz?.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                } else {
                    val typedValue = TypedValue()

                    getContext()!!.getTheme().resolveAttribute(R.attr.textColor, typedValue, true)
                    val textColor = typedValue.data

                    namaz?.setTextColor(textColor)
                }

            }
            for (namazText in tv_NamazlarNameArray) {
                if (namazText?.id == tv_NamazlarNameArray[nextNamazIndex]?.id) {
                    namazText?.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                } else {

                    val typedValue = TypedValue()
                    getContext()!!.getTheme().resolveAttribute(R.attr.textColor, typedValue, true)
                    val textColor = typedValue.data

                    namazText?.setTextColor(textColor)
                }
            }
        } catch (e: Exception) {
            Analytics.exception(e)
        }

    }


    /**
     * Registers before super.onStart so that sticky events such as the remote config one arrive as
     * the fragment starts; the habit card check follows.
     */
    override fun onStart() {
        EventBusUtils.safeRegister(this)
        super.onStart()
        if (EasySharedPreferences.getHabitsOnMain(getContext())) {
            val simpleToolTip = requireView()?.findViewById<CardView>(R.id.cvHabitContainer)
            if (simpleToolTip != null) {
                simpleToolTip!!.visibility = View.VISIBLE
            }
        } else {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            simpleToolTip.visibility = View.GONE
        }
    }

    /**
     * Unregisters on stop, so events posted while the fragment is stopped are not delivered to it.
     */
    override fun onStop() {
        EventBusUtils.safeUnregister(this)
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Another screen posts this after changing the habits-on-main preference, and the card
     * visibility is re-applied on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun habitOnMain(evenBusHabit: EvenBusHabit) {
        if (EasySharedPreferences.getHabitsOnMain(getContext())) {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            if (simpleToolTip != null) {
                simpleToolTip!!.visibility = View.VISIBLE
            }
        } else {
            val simpleToolTip = requireView().findViewById<CardView>(R.id.cvHabitContainer)
            simpleToolTip.visibility = View.GONE
        }
    }

    /**
     * Cancels the network request and the countdown when leaving; onResume starts both again, with
     * setupNextTimeStuff scheduled after one second.
     */
    override fun onPause() {
        super.onPause()
        if (prayerTimeSubcreption != null)
            prayerTimeSubcreption!!.dispose()
        if (todayPrayerTime != null) {
            if (countDownForNextTime != null) {
                countDownForNextTime!!.cancel()
                countDownForNextTime = null
            }
        }
    }

    /**
     * Dialog shown after a failed request with no network; OK closes it, and nothing is retried
     * from here.
     */
    private fun noInternetDialog() {
        MaterialDialog.Builder(requireContext())
                .title(R.string.warning)
                .content(R.string.txt_internet_kontrol)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.tamam)
                .canceledOnTouchOutside(false)
                .onPositive { materialDialog, dialogAction ->
                    if (MyApp.isNetworkAvailable(requireContext())) {
                        materialDialog.dismiss()
                    } else {
                        materialDialog.dismiss()

                    }
                }
                .show()
    }

    /**
     * Pops the back stack only when a fragment pushed from this screen is flagged as open;
     * otherwise the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseFragment(ebCloseFragment: EBCloseFragment) {
        if (Constants.IS_ANOTHER_FRAGMENT_OPEN) {
            activity?.onBackPressed()
        }
    }

    /**
     * Queues four one-time hints, each with its own showOnce key, so each hint appears at most
     * once and they show in order. The first looks up its target from the view's root rather than
     * from this fragment's view.
     */
    private fun initSpotlight() {
        val queue = FancyShowCaseQueue()
        val firstSpotlight = FancyShowCaseView.Builder(requireActivity())
                .title(getString(R.string.spotlight_main_1))
                .enableAutoTextPosition()
                .disableFocusAnimation()
                .focusOn(requireView().rootView.findViewById(R.id.img_btn_pray_times))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(30)
                .showOnce("home_spotlight_1")
                .build()
        val secondSpotlight = FancyShowCaseView.Builder(requireActivity())
                .title(getString(R.string.spotlight_main_2))
                .enableAutoTextPosition()
                .disableFocusAnimation()
                .focusOn(requireView().findViewById(R.id.cl_duaa))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(30)
                .showOnce("home_spotlight_2")
                .build()
        val thirdSpotlight = FancyShowCaseView.Builder(requireActivity())
                .title(getString(R.string.spotlight_main_3))
                .enableAutoTextPosition()
                .disableFocusAnimation()
                .focusOn(requireView().findViewById(R.id.cvHabitContainer))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(30)
                .showOnce("home_spotlight_3")
                .build()
        val fourthSpotlight = FancyShowCaseView.Builder(requireActivity())
                .title(getString(R.string.spotlight_main_4))
                .enableAutoTextPosition()
                .disableFocusAnimation()
                .focusOn(requireView().findViewById(R.id.cl_more))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(30)
                .showOnce("home_spotlight_4")
                .build()

        queue.add(firstSpotlight).add(secondSpotlight).add(thirdSpotlight).add(fourthSpotlight)
        queue.show()
    }

}
