/*
 * Screen for creating a habit: the user enters a name, picks an icon from a grid dialog, picks
 * weekdays in a multi-choice dialog and sets a target count with plus and minus buttons. The
 * dialogs and buttons write their choices into the fields selectedIconKey, checkedItems and
 * targetNum, and the save button reads all three. Saving checks for a non-blank name, a chosen
 * icon and at least one day before it builds a Habit. It then inserts the Habit through HabitDao
 * and closes the screen once the insert completes.
 */
package com.privinia.prayertimes.activities.habit

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.privinia.prayertimes.db.AppDatabase
import com.privinia.prayertimes.db.Habit
import com.privinia.prayertimes.db.habitIcons
import com.privinia.prayertimes.db.dao.HabitDao
import com.example.awesomedialog.AwesomeDialog
import com.example.awesomedialog.body
import com.example.awesomedialog.onPositive
import com.example.awesomedialog.title

class AddHabitOptions : BaseActivityBannerAds() {
    /**
     * An empty key means no icon has been chosen yet, and addHabitClicked refuses to save in that
     * state.
     */
    var selectedIconKey: String = ""
    lateinit var dialogShortenDays:Array<String>
    private lateinit var habitDao: HabitDao
    /**
     * There is one flag per weekday, in the order of the R.array.days entries, and every day
     * starts selected. The day dialog edits this array and the saved habit is built from it.
     */
    var checkedItems = booleanArrayOf(
        true,
        true,
        true,
        true,
        true,
        true,
        true
    )
    lateinit var days: Array<String>
    /**
     * Target count shown in tv_target_num. The minus button never lets it fall below 1, and the
     * plus button has no upper limit here.
     */
    var targetNum: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides this screen in from the right; onPause plays the reverse animation.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        setContentView(R.layout.activity_add_habit_options)

        findViewById<TextView>(R.id.tv_day_chooser).setOnClickListener {
            selectDays()
        }
        findViewById<ImageView>(R.id.btn_minus).setOnClickListener {
            if(targetNum>1) {
                targetNum--
                findViewById<TextView>(R.id.tv_target_num).text = targetNum.toString()
            }
        }
        findViewById<ImageView>(R.id.btn_plus).setOnClickListener {
            targetNum++
            findViewById<TextView>(R.id.tv_target_num).text = targetNum.toString()
        }
        findViewById<ImageView>(R.id.btn_icon_chooser).setOnClickListener{
            showIconChooserDialog()
        }
        findViewById<Button>(R.id.btn_save_habit).setOnClickListener {
            addHabitClicked()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        if (LanguageUtils.getLanguage() == "en") {
            dialogShortenDays = (arrayOf("Mon","Tue","Wed","Thu","Fri","Sat","Sun"))
        }
        if (LanguageUtils.getLanguage() == "tr") {
            dialogShortenDays = (arrayOf("Pzt","Sal","\u00c7ar","Per","Cum","Cmt","Paz"))
        }

    }

    private fun addHabitClicked() {
        findViewById<EditText>(R.id.etName).error = null
        // A blank name, such as one made only of spaces, puts an error on the field and stops the
        // save.
        if(findViewById<EditText>(R.id.etName).text.toString().isBlank() || findViewById<EditText>(R.id.etName).toString().isEmpty()) {
            findViewById<EditText>(R.id.etName).error = getString(R.string.field_empty_warning)
            return
        }

        if (selectedIconKey.isEmpty()) {
            AwesomeDialog.build(this)
                .title(getString(R.string.warning), color = ContextCompat.getColor(this, R.color.bpDark_gray))
                .body(getString(R.string.warning_select_icon), color = ContextCompat.getColor(this, R.color.bpDark_gray))
                .onPositive(getString(R.string.done_button)) {

                }
            return
        }

        // At least one weekday must be checked, otherwise a warning dialog is shown and nothing is
        // saved.
        if (checkedItems.none { it }) {
            AwesomeDialog.build(this)
                .title(getString(R.string.warning), color = ContextCompat.getColor(this, R.color.bpDark_gray))
                .body(getString(R.string.warning_habit_days), color = ContextCompat.getColor(this, R.color.bpDark_gray))
                .onPositive(getString(R.string.done_button)) {

                }
            return
        }

        // Turns the checked flags into day indices. For example, with only the first and third
        // days checked this gives [0, 2], which is stored as day = "0,2".
        val selectedDays = checkedItems.indices.filter { checkedItems[it] }

        //alinan degerlerle beraber gorevi olusturuyoruz.
        val habit = Habit(
            name = findViewById<EditText>(R.id.etName).text.toString(),
            day = selectedDays.joinToString(","),
            target = targetNum,
            icon = selectedIconKey
        )
        //Uygulama veritabanini aliyoruz
        val db: AppDatabase = MyApp.instance?.appDatabase!!
        habitDao = db.habitDao()

        // finish runs only inside the subscribe callback, so the screen stays open until the
        // insert reports completion.
        habitDao.addHabit(habit)
            .subscribe{
                finish()
        }
    }

    private fun showIconChooserDialog() {
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val adapter = IconAdapter()
        // The grid shows the map's values in iteration order. The click handler below finds the
        // key by the same position in the keys list, which lines up because a map's keys and
        // values iterate in the same order.
        adapter.items = habitIcons.values.toList()
        recyclerView.adapter = adapter
        val dialog = MaterialDialog.Builder(this)
            .title(getString(R.string.choose_icon))
            .customView(recyclerView, false)
            .positiveText(R.string.ekle)
            .backgroundColor(Color.DKGRAY)
            .positiveText(getString(R.string.btn_choose))
            .onPositive { dialog, _ -> dialog.dismiss() }
            .show()

        adapter.setOnItemClickedListener { _, position ->
            val key = habitIcons.keys.toList().get(position)
            selectedIconKey = key

            // The map value is used directly as an image resource for the chooser button, so it
            // shows the chosen icon.
            val selectedIcon = adapter.items[position] as Int

            findViewById<ImageView>(R.id.btn_icon_chooser).setImageResource(selectedIcon)
            dialog.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AddHabitOptions::class.java)
            context.startActivity(intent)
        }
    }

    private fun selectDays() {
        val dialog: AlertDialog.Builder = AlertDialog.Builder(this)
        dialog.setTitle(getString(R.string.warning_habit_days))
        // Tapping outside cannot close the dialog, so every exit goes through either Set, which
        // keeps the edits, or Cancel, which restores the snapshot.
        dialog.setCancelable(false)

        days = resources.getStringArray(R.array.days)
        val daysShort = resources.getStringArray(R.array.days_short)
        // Cancel puts back the days as they were when the chooser opened.
        val checkedBefore = checkedItems.copyOf()

        // The platform dialog writes each tick straight into checkedItems because that same array
        // is passed in here. Edits therefore apply as they are made, before any button is pressed.
        dialog.setMultiChoiceItems(days, checkedItems) { _, which, isChecked ->
            if (checkedItems[which] != isChecked) {
                checkedItems[which]
            } else {
                checkedItems[which]
            }
        }
        dialog.setPositiveButton(R.string.ayarla) { _, _ ->

            val tvDayChooser = findViewById<TextView>(R.id.tv_day_chooser)
            // The label reflects the final choice. When all seven days are checked it shows the
            // "every day" text at 25sp. When none are checked it shows "not selected" and leaves
            // the text size as it was. Otherwise, for example with the first and fifth days
            // checked, it shows daysShort[0] and daysShort[4] joined by a comma at 18sp.
            if (checkedItems.all { it }) {
                tvDayChooser.text = getString(R.string.txt_everyday)
                tvDayChooser.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
            } else {
                if (checkedItems.none { it }) {
                    tvDayChooser.text = getString(R.string.txt_not_selected)
                } else {
                    val selectedDays = checkedItems.indices.filter { checkedItems[it] }
                        .map {
                            daysShort[it]
                        }
                    tvDayChooser.text = selectedDays.joinToString(",")
                    tvDayChooser.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                }
            }
        }
        // copyInto overwrites checkedItems in place rather than replacing the array, so the field
        // keeps the same array object.
        dialog.setNegativeButton(R.string.txt_iptal) { _, _ -> checkedBefore.copyInto(checkedItems) }
        val dialogCreate = dialog.create()
        dialogCreate.show()
    }

}
