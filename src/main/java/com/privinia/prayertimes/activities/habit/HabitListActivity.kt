/*
 * Shows the user's habits in two lists, one for habits scheduled on today's weekday and one for
 * the rest, and reloads both from the database every time the screen resumes. onCreate gets the
 * DAO and builds both adapters. Deleting from either list asks for confirmation in a dialog, then
 * deletes and refetches. Tapping a habit in today's list raises its progress count and saves it.
 * fetchHabitsFromDb works out a weekday digit and splits all habits by whether their day value
 * contains that digit.
 */
package com.privinia.prayertimes.activities.habit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.privinia.prayertimes.db.Habit
import com.privinia.prayertimes.db.dao.HabitDao
import com.example.awesomedialog.AwesomeDialog
import com.example.awesomedialog.body
import com.example.awesomedialog.onNegative
import com.example.awesomedialog.onPositive
import com.example.awesomedialog.title
import com.alnolin.hfradapter.ALinearLayoutManager
import com.alnolin.utilcommon.RxUtils
import kotlinx.android.synthetic.main.activity_habit_list.*
import timber.log.Timber
import java.util.Calendar

class HabitListActivity : BaseActivityBannerAds() {

    private lateinit var habitDao: HabitDao
    private lateinit var otherDaysAdapterHabits: HabitAdapter
    private lateinit var todayAdapterHabits: HabitAdapter

    override fun onCreate(savedStateInstance: Bundle?) {
        super.onCreate(savedStateInstance)
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        setContentView(R.layout.activity_habit_list)

        // This throws if the app instance or its database is null; habitDao must be set before
        // initRv's callbacks or onResume's fetch can use it.
        habitDao = MyApp.instance?.appDatabase!!.habitDao()
        initRv()

        iv_back.setOnClickListener { onBackPressed() }

        fabAddHabit.run {
            setOnClickListener {
                AddHabitOptions.start(this@HabitListActivity)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        fetchHabitsFromDb()
    }

    private fun initRv() {
        rvTodayHabits.setHasFixedSize(false)
        rvOtherHabits.setHasFixedSize(false)
        rvTodayHabits.isNestedScrollingEnabled = false
        rvOtherHabits.isNestedScrollingEnabled = false

        // Both adapters get the same short day names and the same delete flow; only today's
        // adapter handles taps on a row.
        todayAdapterHabits = HabitAdapter(resources.getStringArray(R.array.days_short)).apply {
            this.onHabitDeleteCallback = { clickedHabit ->
                AwesomeDialog.build(this@HabitListActivity)
                    .title(getString(R.string.dialog_title_delete_habit), null, ContextCompat.getColor(this@HabitListActivity, R.color.bpDark_gray))
                    .body(getString(R.string.dialog_body_delete_habit), null, ContextCompat.getColor(this@HabitListActivity, R.color.bpDark_gray))
                    .onPositive(getString(R.string.txt_evet_sil), null, null) {
                        // The refetch after deleting rebuilds both lists, so the removed habit
                        // disappears whichever list it was in.
                        habitDao.deleteHabit(clickedHabit)
                        fetchHabitsFromDb()
                    }
                    .onNegative(getString(R.string.txt_iptal), null, null) {}
            }
        }
        rvTodayHabits.layoutManager = ALinearLayoutManager(this)
        rvTodayHabits.adapter = todayAdapterHabits

        otherDaysAdapterHabits = HabitAdapter(resources.getStringArray(R.array.days_short)).apply {
            this.onHabitDeleteCallback = { clickedHabit ->
                AwesomeDialog.build(this@HabitListActivity)
                    .title(getString(R.string.dialog_title_delete_habit), null, ContextCompat.getColor(this@HabitListActivity, R.color.bpDark_gray))
                    .body(getString(R.string.dialog_body_delete_habit), null, ContextCompat.getColor(this@HabitListActivity, R.color.bpDark_gray))
                    .onPositive(getString(R.string.txt_evet_sil), null, null) {
                        habitDao.deleteHabit(clickedHabit)
                        fetchHabitsFromDb()
                    }
                    .onNegative(getString(R.string.txt_iptal), null, null) {}
            }
        }
        rvOtherHabits.layoutManager = ALinearLayoutManager(this)
        rvOtherHabits.adapter = otherDaysAdapterHabits

        todayAdapterHabits.apply {
            this.setOnItemClickedListener { _, i ->
                val habit: Habit = this.getItems()[i] as Habit
                // Each tap adds one until current equals target. For example, with target 3 and
                // current 2, one tap makes current 3 and saves it. Once the two are equal, later
                // taps change nothing and only show the toast again.
                if (habit.target != habit.current) {
                    habit.current = habit.current + 1
                    habitDao.updateHabit(habit)
                    fetchHabitsFromDb()
                }

                // This check runs after the increment, so the tap that reaches the target also
                // shows the completion toast.
                if (habit.target == habit.current) {
                    Toast.makeText(
                        this@HabitListActivity,
                        getString(R.string.toast_completed_habit),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    fun fetchHabitsFromDb() {
        // DAY_OF_WEEK returns Calendar's constants, which start the week on Sunday, so they are
        // remapped below to the stored numbering.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        // Habit days are stored with Monday as 0 and Sunday as 6
        val dow = when (day) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> 6
        }

        // The subscription is registered through addDisposable; on error it only logs, and both
        // lists keep their previous contents.
        addDisposable(
            RxUtils.androidDefaults(habitDao.getAll().toObservable())
                .subscribe({ allHabits ->

                    val todayHabits = ArrayList<Habit>()
                    val otherHabits = ArrayList<Habit>()

                    for (habit in allHabits) {
                        val daysOfHabit = habit.day

                        // This matches the weekday digit as text against habit.day; each habit
                        // lands in exactly one of the two lists.
                        if (daysOfHabit.contains(dow.toString())) {
                            todayHabits.add(habit)
                        } else {
                            otherHabits.add(habit)
                        }
                    }

                    // Each fetch replaces the whole contents of both adapters, not individual
                    // rows.
                    todayAdapterHabits.items = todayHabits
                    otherDaysAdapterHabits.items = otherHabits

                }, { err -> Timber.e(err) })
        )
    }

    override fun onPause() {
        super.onPause()
        // Plays the reverse of the slide animation set in onCreate as the screen goes away.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    companion object {
        /**
         * Opens this screen from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, HabitListActivity::class.java))
        }
    }
}
