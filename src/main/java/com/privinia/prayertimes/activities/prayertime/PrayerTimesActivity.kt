/*
 * Shows today's prayer times for the city stored in preferences, marks the current period and
 * counts down to the next one. onCreate binds the views and sends the user to region selection
 * when no city is stored. onResume reloads city and country, then getPrayerTimesFromServer either
 * reads the list from a JSON file in app storage (saved within 25 days and no region change
 * flagged) or fetches it by city id. Both paths replace every row in prayerTimeDao, pick today's
 * row into todayPrayerTime and call fillPrayerTimeFields, which writes the texts, starts or stops
 * the widget service and schedules alarms. Shortly after resume, setupNextTimeStuff starts a
 * MyCountDown whose finish runs it again, and onPause cancels both.
 */
package com.privinia.prayertimes.activities.prayertime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.ChooseRegionActivity
import com.privinia.prayertimes.activities.InAdvancePrayerTimes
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
import com.privinia.prayertimes.admob.BaseActivity
import com.privinia.prayertimes.checkinapp.EasySharedPreferences
import com.privinia.prayertimes.util.Analytics
import com.privinia.prayertimes.util.add
import com.privinia.prayertimes.util.doAfter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnolin.timelyview.TimelyTimeView
import com.alnolin.utilcommon.NetUtils
import com.alnolin.utilcommon.RxUtils

import io.reactivex.Observable

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Date

import timber.log.Timber

/**
 * Holds the day's data (todayPrayerTime, the cached list) and the countdown state as fields, so
 * the loading, display and timer methods all work through this shared state rather than through
 * return values.
 */
class PrayerTimesActivity : BaseActivity() {
    companion object {
        /**
         * Static so Java callers can open the screen without an instance; it only builds an
         * explicit intent and does not finish the caller.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context,
                PrayerTimesActivity::class.java))
    }

    /**
     * Set in onCreate from the app session; every later access uses !!, so the fetch paths must
     * not run before onCreate has passed its region checks.
     */
    var prayerTimeDao: PrayerTimeDao? = null
    /**
     * Read again from preferences in onResume, so a city chosen in ChooseRegionActivity is picked
     * up when the user returns.
     */
    var currentCity: City? = null
    var currentCountry: Country? = null
    lateinit var imgFlag: TextView
    lateinit var txtYatsi: TextView
    lateinit var txtAksam: TextView
    lateinit var txtIkindi: TextView
    lateinit var txtOgle: TextView
    lateinit var txtGunes: TextView
    lateinit var txtImsak: TextView
    lateinit var txtTarih: TextView

    lateinit var alarmUtils: NVAlarmUtils
    var contentDialog: MaterialDialog? = null
    lateinit var ttv_commingTimeCounter: TimelyTimeView
    /**
     * Today's row, or the first row of the list when no row matches today's date; while it is
     * null, setupNextTimeStuff does nothing.
     */
    var todayPrayerTime: PrayerTime? = null
    var isFirstTime = true
    /**
     * Created in onCreate on the main thread, so its posts run there; onPause clears everything
     * queued on it.
     */
    lateinit var uiHandler: Handler
    lateinit var fab_settings: FloatingActionButton
    /**
     * Order imsak, gunes, ogle, ikindi, aksam, yatsi gives indexes 0 to 5, which
     * changeCurrentNamazTextColor uses to pick the highlighted view.
     */
    var tv_NamazlarArray = arrayOf<TextView?>()
    var tv_NamazlarNameArray = arrayOf<TextView?>()
    var tv_comingTimeName: TextView? = null
    var tv_comingTimeHour: TextView? = null
    /**
     * Target moment of the running countdown, set by setUpNextTimeTexts before each MyCountDown is
     * built.
     */
    private var date_nextTime: Date? = null
    private var countDownForNextTime: MyCountDown? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the reverse animation in onBackPressed so the screen slides in and out from
        // opposite sides.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        setContentView(R.layout.activity_prayer_times)

        findViewById<ImageView>(R.id.btn_back).setOnClickListener { onBackPressed() }
        fab_settings = findViewById<FloatingActionButton>(R.id.fab_settings)
        imgFlag = findViewById(R.id.imgFlag)
        txtTarih = findViewById(R.id.txtTarih)
        txtImsak = findViewById(R.id.txtImsak)
        txtGunes = findViewById(R.id.txtGunes)
        txtOgle = findViewById(R.id.txtOgle)
        txtIkindi = findViewById(R.id.txtIkindi)
        txtAksam = findViewById(R.id.txtAksam)
        txtYatsi = findViewById(R.id.txtYatsi)

        tv_comingTimeName = findViewById(R.id.tv_comingTimeName)
        tv_comingTimeHour = findViewById(R.id.tv_currentTime)

        uiHandler = Handler()

        findViewById<CardView>(R.id.btn_times_change_location).setOnClickListener {
            ChooseRegionActivity.start(this)
        }

        findViewById<CardView>(R.id.btn_times_alarm).setOnClickListener {
            // The alarm settings screen opens only when NetUtils reports a connection; otherwise
            // the no-internet dialog is shown.
            if (NetUtils.isOnline(this)) {
                val intent = Intent(this, NamazAlarmSettings::class.java)
                startActivity(intent)
            } else noInternetDialog()
        }

        findViewById<CardView>(R.id.btn_monthly_times).setOnClickListener {
            val intent = Intent(this, InAdvancePrayerTimes::class.java)
            startActivity(intent)
        }

        // Both values come from preferences; when they are null, the checks below decide whether
        // the screen can open at all.
        currentCity = EasySharedPreferences.GetCity(this)
        currentCountry = EasySharedPreferences.GetCountry(this)

        //sadece internet baglantisi yoksa ve cache alma yapilmamis ise sayfa acilmasin
        // güncelleme icin sunucuya gidecek
        //hem internet oldugu durumda (sessiz currenCity dolu ise) sunucuya gidp güncelleme yapsin
        //hem de internet olmadigi durumda (sessiz cityCLass cache kaydetmis) cache alsin
        if ( !MyApp.isNetworkAvailable(this) &&  (currentCity == null && currentCountry == null)) {
            ChooseRegionActivity.start(this)
            finish()
            return
        }

        // Namaz Ayarlari sayfasina git
        fab_settings.setOnClickListener {
            val intent = Intent(this, PrayTimeSettingChoices::class.java)
            startActivity(intent)
        }

        // Even with a connection, there is nothing to fetch without a city id, so the user is sent
        // to pick a region and this screen closes.
        if (currentCity == null) {
            ChooseRegionActivity.start(this)
            finish()
            return
        }

        prayerTimeDao = MyApp.instance?.session?.prayerTimeDao
        // Filled only after the city check, so the arrays stay empty when the activity finishes
        // early.
        tv_NamazlarArray =  arrayOf(txtImsak, txtGunes, txtOgle, txtIkindi, txtAksam, txtYatsi)
        tv_NamazlarNameArray = arrayOf(findViewById(R.id.tv_imsakisim), findViewById(R.id.tv_gunesisim), findViewById(R.id.tv_ogleisim), findViewById(R.id.tv_ikindiisim), findViewById(R.id.tv_aksamisim), findViewById(R.id.tv_yatsiisim))

        ttv_commingTimeCounter = findViewById(R.id.ttv_commingTimeCounter)
        // Resolves the theme's textColor attribute to a colour int; the same lookup gives the
        // default colour for non-highlighted times in changeCurrentNamazTextColor.
        val typedValue = TypedValue()
        val theme = theme
        theme.resolveAttribute(R.attr.textColor, typedValue, true)
        @ColorInt val color = typedValue.data
        ttv_commingTimeCounter.setTextColor(color)
        ttv_commingTimeCounter.setPadding(5, 5, 5, 5)
        ttv_commingTimeCounter.setStrokeWidth(6f)
        ttv_commingTimeCounter.setSeperatorsTextSize(10)

    }

    /**
     * Called by both load paths after todayPrayerTime is set; it shows the header and today's six
     * times from todayPrayerTime, while the whole list goes to setAlarm.
     */
    private fun fillPrayerTimeFields(prayerTimes: List<PrayerTime>) {

        // Keys 1 to 12 expect the month number from DateUtils to start at 1; a key outside the map
        // gives null, and string concatenation then prints "null" in the date line.
        val Months = mapOf(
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
                12 to getString(R.string.December)
        )
        // Keys 1 to 7 start on Sunday, the same order as Calendar.DAY_OF_WEEK; GetWeekday must use
        // that numbering to get the right name.
        val Days = mapOf(
                1 to getString(R.string.Sunday),
                2 to getString(R.string.Monday),
                3 to getString(R.string.Tuesday),
                4 to getString(R.string.Wednesday),
                5 to getString(R.string.Thursday),
                6 to getString(R.string.Friday),
                7 to getString(R.string.Saturday)
        )

        val month = Months[DateUtils.GetThisMonth().toInt()]
        val day = Days[DateUtils.GetWeekday()]

        // Safe to unwrap here only because onResume loads data just when currentCity is non-null.
        var currentCityName = currentCity!!.name
        imgFlag.text = currentCityName.trimIndent()
        txtTarih.text = DateUtils.GetThisDay() + " " + month + " " + DateUtils.GetThisYear() + " - " + day


        // Both callers assign todayPrayerTime before calling, falling back to the first row, so
        // the unwrap holds whenever the list is not empty.
        txtImsak.text = todayPrayerTime!!.imsak
        txtGunes.text = todayPrayerTime!!.gunes
        txtOgle.text = todayPrayerTime!!.ogle
        txtIkindi.text = todayPrayerTime!!.ikindi
        txtAksam.text = todayPrayerTime!!.aksam
        txtYatsi.text = todayPrayerTime!!.yatsi
        //widget işlemi
        if (EasySharedPreferences.getWidgetMode(this))
            // Reacts to the widget preference on every refill, so turning the mode off stops the
            // service the next time times are shown.
            OngoingWidgetService.startOrUpdate(this)
        else OngoingWidgetService.stop(this)


        setAlarm(prayerTimes)
    }

    /**
     * Matches rows whose Date equals today's date in the format DateUtils produces and returns the
     * first; it returns null when none match, and callers then fall back to prayerTimes[0].
     */
    private fun getTodayPrayertime(): PrayerTime? {
        val date = DateUtils.GetTodaysDateNVFormate()
        val list = prayerTimeDao!!.queryBuilder().where(PrayerTimeDao.Properties.Date.eq(date)).list()
        if (list.size < 1) return null
        else return list[0]
    }

    /**
     * Chooses between the file cache and the network with hasCachePrayerTimes, and on success
     * writes the list into prayerTimeDao before filling the screen.
     */
    private fun getPrayerTimesFromServer() {
        if (hasCachePrayerTimes() ) {
            //servisten veri cekmeye gerek yok cache kendi
            if (fromFilePrayerTimesObj != null && fromFilePrayerTimesObj!!.isNotEmpty())
                // Once the file list is in memory, later resumes return here without reading the
                // file or calling fillPrayerTimeFields again, so the views keep their earlier
                // texts.
                return

            // getFromFilePrayerTimes emits a single Boolean; flatMap turns true plus a non-empty
            // list into that list, and anything else into an empty list, which the subscriber
            // ignores.
            addDisposable(RxUtils.androidDefaults(getFromFilePrayerTimes()
                    .flatMap {fromFileSucceed->
                        if (fromFileSucceed && fromFilePrayerTimesObj != null && fromFilePrayerTimesObj!!.isNotEmpty()) {
                            val prayerTimes = fromFilePrayerTimesObj!!
                            if (prayerTimes.isNotEmpty()) {
                                // deleteAll before insertInTx makes the table hold exactly this
                                // list, so getTodayPrayertime cannot match a row from a previous
                                // city.
                                prayerTimeDao!!.deleteAll()
                                prayerTimeDao!!.insertInTx(prayerTimes)
                                todayPrayerTime = getTodayPrayertime()
                                if (todayPrayerTime == null)
                                    todayPrayerTime = prayerTimes[0]
                            }
                            Observable.just(fromFilePrayerTimesObj)
                        } else
                           Observable.just(listOf<PrayerTime>())
                    })
                    .subscribe(
                        { if (!it.isNullOrEmpty()) fillPrayerTimeFields(it) },
                        { t: Throwable? ->
                            Timber.e(t)
                        })
            )

        } else {
            //eger servisten cekmek lazimsa;
            val cityId = currentCity!!.id
            // The request is keyed only by the city id; the country is checked in onResume but not
            // sent.
            val prayerTimeService = NVNetApi.getWebService()
            val prayerTimesCall = prayerTimeService.getTimesByCityID(cityId)
            addDisposable(
                RxUtils.androidDefaults(prayerTimesCall)
                    .subscribe(
                        { prayerTimeResponce: PrayerTimeResponse ->
                            val prayerTimes: List<PrayerTime> = prayerTimeResponce.prayerTimes

                            // An empty response closes the screen instead of showing blank times.
                            if (prayerTimes.isNotEmpty()) {
                                prayerTimeDao!!.deleteAll()
                                prayerTimeDao!!.insertInTx(prayerTimes)
                                todayPrayerTime = getTodayPrayertime();
                                if (todayPrayerTime == null)
                                    todayPrayerTime = prayerTimes[0]
                                fillPrayerTimeFields(prayerTimes)

                                // The region-changed flag is cleared only after the file is
                                // written, so a failed write leaves the flag set and the next
                                // resume fetches again.
                                if (saveToFilePrayerTimes(mc = prayerTimes))
                                    //reset it again
                                    EasySharedPreferences.setRegionChangedActivity(this, false)
                            } else
                                finish()

                        }, { e: Throwable ->

                            e.printStackTrace()
                            // The dialog appears only when the error comes with no network; other
                            // failures are only printed.
                            if ( !MyApp.isNetworkAvailable(this))
                            noInternetDialog()

                        })
            )
        }
    }


    /**
     * Private file under the app's files directory, overwritten by each save.
     */
    private val prayerTimesCacheFileName: String = "times_activity_cache"
    /**
     * Filled by getFromFilePrayerTimes and kept for the activity's lifetime; a non-empty value
     * makes the cache path return early.
     */
    private var fromFilePrayerTimesObj: List<PrayerTime>? = null
    /**
     * Emits true when the file exists and Gson parsing ran, and false when the file is missing or
     * any exception is thrown, including a JSON parse error; an empty file parses to null, and the
     * caller's null check treats that as no data.
     */
    private fun getFromFilePrayerTimes(): Observable<Boolean> = Observable.create {
        try {
            val file = File(MyApp.instance!!.filesDir, prayerTimesCacheFileName)
            if (file.exists()) {
                val fis = FileInputStream(file)
                // use closes the reader, which also closes the underlying FileInputStream.
                val mc = BufferedReader(InputStreamReader(fis)).use { it.readText() }
                val type = object : TypeToken<List<PrayerTime>>() {}.type
                fromFilePrayerTimesObj = Gson().fromJson(mc, type)
                it.onNext(true)
                it.onComplete()
            } else {
                it.onNext(false)
                it.onComplete()
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
            it.onNext(false)
            it.onComplete()
        }
    }

    /**
     * Returns false for a null list or any write exception; the timestamp that makes
     * hasCachePrayerTimes true is stored only after the write and close succeed.
     */
    private fun saveToFilePrayerTimes(mc: List<PrayerTime>?): Boolean {
        if (mc == null) return false
        var r = false
        try {
            val fos: FileOutputStream = MyApp.instance!!.openFileOutput(prayerTimesCacheFileName, Context.MODE_PRIVATE)
            fos.write(Gson().toJson(mc).toByteArray())
            fos.close()
            EasySharedPreferences.setPrayerTimesActivityLastUpdated(this, Date().time)
            r = true
        } catch (e: Exception) {
            e.printStackTrace() }

        return r
    }


    private fun hasCachePrayerTimes(): Boolean {
        val lastUpdated = EasySharedPreferences.getPrayerTimesActivityLastUpdated(this)
        // Example: a save on day 10 of the year stays fresh until the same time on day 35, since
        // the 25 days are added as calendar days.
        val eDate = Date(lastUpdated).add(Calendar.DAY_OF_YEAR, 25)

        val changedActivity = EasySharedPreferences.getRegionChangedActivity(this)
        // A region change forces a fetch from the server. The flag is cleared once that fetch has
        // been saved, so the cache is skipped until then.
        if (changedActivity) {
            return false
        }

        // The cache counts as fresh only if a save time was ever stored (0 means never) and
        // now is within 25 days of it, also across the year end.
        return lastUpdated != 0L && !Date().after(eDate)
    }

    /**
     * Loads the per-prayer on/off flags and minute offsets, writing defaults of all on and 0
     * minutes when they were never saved, and then schedules alarms for today and the next six
     * days.
     */
    private fun setAlarm(prayerTimes: List<PrayerTime>) {
        alarmUtils = NVAlarmUtils(this, Intent(this, NVReceiver::class.java), PrayerTime.NUM_OF_PRAYERS)
        var namazlarCB = EasySharedPreferences.getActiveAlarmTiems(this)
        var namazlarMinuteArray = EasySharedPreferences.getMinutesForAlarmTiems(this)

        if (namazlarCB == null) {
            namazlarCB = BooleanArray(PrayerTime.NUM_OF_PRAYERS)
            for (i in 0..5)
                namazlarCB[i] = true
            EasySharedPreferences.setActiveAlarmTimes(this, namazlarCB)
        }

        if (namazlarMinuteArray == null) {
            namazlarMinuteArray = IntArray(PrayerTime.NUM_OF_PRAYERS)
            for (i in 0..5)
                namazlarMinuteArray[i] = 0
            EasySharedPreferences.setMinutesForAlarmTimes(this, namazlarMinuteArray)
        }
        // Clears previously scheduled alarms first, so refilling the list does not leave alarms
        // from an earlier list or city.
        alarmUtils.cancelAlarmsInArrayOfPendingIntents(this)
        // Dates are compared as strings, so the order depends on the date format sorting as text.
        // Example: if today's row is at index 3, its own iteration sets skipThis to 3, indexes 3
        // to 9 pass, and they get day offsets 0 to 6, while earlier rows fail the date test.
        var skipThis = -1
        for (index in prayerTimes.indices) {
            if (prayerTimes[index].date == todayPrayerTime?.date ?: "0000") skipThis = index
            if (prayerTimes[index].date.compareTo(todayPrayerTime?.date ?: "0000") >= 0 && index < (skipThis + 7)) {
                alarmUtils.setAlarmsForActivatedNamazTimesWithMinutes(namazlarMinuteArray, namazlarCB, prayerTimes[index].timesAsArray, index - skipThis)
            }
        }
    }

    /**
     * Cancels any running timer before starting a new one, so the calls from onResume and onFinish
     * never leave two timers writing the counter; the isFinishing check covers the delayed calls.
     */
    internal fun setupNextTimeStuff() {
        if (todayPrayerTime == null || isFinishing) return
        if (countDownForNextTime != null) {
            countDownForNextTime!!.cancel()
            countDownForNextTime = null
        }
        // Must run before the timer is built because it sets date_nextTime, which gives the
        // countdown length.
        setUpNextTimeTexts()
        changeCurrentNamazTextColor()
        countDownForNextTime = MyCountDown(DateUtils.diffBetweenNowAnd(date_nextTime), 1000)
        countDownForNextTime!!.start()
    }

    /**
     * The highlighted index is the period before nextTimeIndex, wrapping 0 to 5. Example:
     * nextTimeIndex 3 gives index 2, so VakitlerArray[2] is named and the ogle time is shown and
     * coloured, since the when table maps each nextTimeIndex to the time at that same index. Any
     * exception is reported to Analytics instead of stopping the screen.
     */
    private fun changeCurrentNamazTextColor() {
        try {
            val nexttime = todayPrayerTime!!.nextTimeIndex
            var index =
                    if (nexttime == 0)  5
                    else nexttime - 1
            tv_comingTimeName!!.text = resources.getStringArray(R.array.VakitlerArray)[index]

            var time: String? = ""
            when (nexttime) {
                0 -> time = todayPrayerTime?.yatsi
                1 -> time = todayPrayerTime?.imsak
                2 -> time = todayPrayerTime?.gunes
                3 -> time = todayPrayerTime?.ogle
                4 -> time = todayPrayerTime?.ikindi
                5 -> time = todayPrayerTime?.aksam
            }
            tv_comingTimeHour!!.text=time


            // Views are matched by id; the one at index gets colorPrimary and every other gets the
            // theme textColor, which clears the previous highlight.
            for (tv in tv_NamazlarArray){
                if(tv?.id == tv_NamazlarArray[index]?.id) tv?.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
                else {
                    val typedValue = TypedValue()
                    val theme = theme
                    theme.resolveAttribute(R.attr.textColor, typedValue, true)
                    @ColorInt val color = typedValue.data
                    tv?.setTextColor(color)
                }
            }
            for (tv in tv_NamazlarNameArray){
                if(tv?.id == tv_NamazlarNameArray[index]?.id) tv?.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
                else {
                    val typedValue = TypedValue()
                    val theme = theme
                    theme.resolveAttribute(R.attr.textColor, typedValue, true)
                    @ColorInt val color = typedValue.data
                    tv?.setTextColor(color)
                }

            }
        } catch (e: Exception) {
            Analytics.exception(e)
        }
    }

    /**
     * Puts the next time's clock on today's date; when the next one is index 0 and it is already
     * past 11:30, the target moves to tomorrow. Example: at 22:00 with a next time of 05:10 the
     * target is tomorrow 05:10, while at 03:00 it stays today at 05:10.
     */
    private fun setUpNextTimeTexts() {
        date_nextTime = DateUtils.getTodayWithSameTime(todayPrayerTime!!.nextTime)
        if (todayPrayerTime!!.nextTimeIndex == 0) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 11
            calendar[Calendar.MINUTE] = 30
            val date = calendar.time
            val date2 = Calendar.getInstance().time
            if (date2.after(date)) {
                date_nextTime = DateUtils.getTomorrowWithSameHours(date_nextTime)
            }
        }
        // Resets the display; MyCountDown's init then shows the real remaining time.
        ttv_commingTimeCounter.setTime("00:00:00")
    }

    /**
     * Inner, so it can reach the counter view, uiHandler and setupNextTimeStuff of this activity.
     */
    inner class MyCountDown(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        init {
            ttv_commingTimeCounter.setTime(millisInFuture)
        }

        override fun onTick(millisUntilFinished: Long) {
            ttv_commingTimeCounter.setTime(millisUntilFinished)
        }

        override fun onFinish() {
            // Waits 700 ms after reaching the target and then runs setupNextTimeStuff again to
            // pick the following time; onPause removes this post if the screen leaves first.
            uiHandler.postDelayed({ setupNextTimeStuff() }, 700)
        }
    }

    override fun onResume() {
        super.onResume()
        currentCity = EasySharedPreferences.GetCity(this)
        currentCountry = EasySharedPreferences.GetCountry(this)

        // Loading needs both city and country here, while onCreate needed only the city to stay
        // open.
        if (currentCity != null && currentCountry != null)
            getPrayerTimesFromServer()

        // Runs 1000 ms later through doAfter, leaving the load time to set todayPrayerTime; if it
        // is still null, setupNextTimeStuff returns without starting a timer.
        doAfter(1000) { setupNextTimeStuff() }
    }


    override fun onPause() {
        super.onPause()
        // The countdown is started again by onResume.
        uiHandler.removeCallbacksAndMessages(null)
        // Nulling the field lets setupNextTimeStuff build a fresh timer on the next resume.
        countDownForNextTime?.cancel()
        countDownForNextTime = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reverse of the opening animation set in onCreate.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

}
