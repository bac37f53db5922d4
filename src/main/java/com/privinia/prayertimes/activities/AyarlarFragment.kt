/*
 * Runs the settings screen. It wires its cards, buttons and switches to preferences in
 * EasySharedPreferences, to the daily reminder alarm, to the ongoing prayer-time widget service,
 * to a colour picker for that widget, and to a cloud backup kept in Firebase Storage. A time
 * chosen in the picker flows into saat and dakika, and setupAlarm writes them to preferences and
 * reschedules GunlukDuaHatirlatma. Backup, restore and delete pass the same gates in order:
 * network, then login, then a non-anonymous account; backup and restore then also pass a two-hour
 * limit per action. Restore downloads the JSON file, writes it back into preferences and the local
 * databases, and offers an app restart, while one KProgressHUD field is shared by these steps and
 * rebuilt after each hide.
 */
package com.privinia.prayertimes.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.dua_istekleri.LoginActivity
import com.privinia.prayertimes.activities.halaka.LoginHelper
import com.privinia.prayertimes.activities.language.LanguageActivity
import com.privinia.prayertimes.activities.prayertime.Constants
import com.privinia.prayertimes.activities.prayertime.receiver.OngoingWidgetService
import com.privinia.prayertimes.activities.prayertime.utils.MyUtils
import com.privinia.prayertimes.checkinapp.EasySharedPreferences
import com.privinia.prayertimes.db.BackupFile
import com.privinia.prayertimes.db.MyDatabase
import com.privinia.prayertimes.db.PushItem
import com.privinia.prayertimes.gunlukhatirlatici.GunlukDuaHatirlatma
import com.privinia.prayertimes.util.EvenBusHabit
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.google.firebase.storage.ktx.storageMetadata
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.alnolin.utilcommon.StringUtils
import java.io.File
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import yuku.ambilwarna.AmbilWarnaDialog
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener

/**
 * Implements TimePickerDialogHandler so the picker opened from the time card reports back through
 * onDialogTimeSet.
 */
class AyarlarFragment : Fragment(), TimePickerDialogFragment.TimePickerDialogHandler {
    /**
     * Hour and minute of the daily reminder; loaded from preferences in onCreateView, replaced by
     * the time picker, and written back by setupAlarm.
     */
    var saat = 0
    var dakika = 0
    /**
     * Created in onCreateView; setupAlarm dereferences it with !!, so setupAlarm must not run
     * before the view has been created.
     */
    var alarmManager: GunlukDuaHatirlatma? = null
    /**
     * Starts true but is overwritten from preferences in onCreateView before setupAlarm first
     * reads it.
     */
    var isAlarmChecked = true
    /**
     * Holds the dark theme confirmation dialog built in the theme switch listener.
     */
    var contentDialog: MaterialDialog? = null
    var screenName: String? = null // Tag name for google analytics
    private var mTracker: Tracker? = null // google analytics


    // Progress Hud
    private var hud_loading: KProgressHUD? = null

    @SuppressLint("CommitPrefEdits", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreate(savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_ayarlar, container, false)
        val btn_backArrow = view.findViewById<ImageView>(R.id.btn_backArrow)
        btn_backArrow.setOnClickListener {
            activity?.onBackPressed()
        }

        alarmManager = GunlukDuaHatirlatma(requireContext())
        view.findViewById<CardView>(R.id.btn_destek_reklam).setOnClickListener { btn_destek_reklam() }
        view.findViewById<Button>(R.id.btn_color_chooser).setOnClickListener {
            btn_color_chooser()
        }
        view.findViewById<Button>(R.id.btn_text_color_chooser).setOnClickListener {
            btn_text_color_chooser()
        }
        view.findViewById<CardView>(R.id.btn_change_language).setOnClickListener {
            btn_change_language()
        }

        // Opens the time picker on the activity's fragment manager; the chosen time comes back in
        // onDialogTimeSet because this fragment is registered as the handler. activity!! requires
        // the fragment to be attached when the card is clicked.
        view.findViewById<CardView>(R.id.button_saatSec).setOnClickListener {
            val cpb = TimePickerBuilder()
            cpb.setFragmentManager(activity!!.supportFragmentManager)
                    .setStyleResId(R.style.BetterPickersDialogFragment)
                    .addTimePickerDialogHandler(this@AyarlarFragment)
                    .show()
        }
        view.findViewById<CardView>(R.id.btn_backup).setOnClickListener {
            takeBackup()
        }
        view.findViewById<CardView>(R.id.btn_restore).setOnClickListener {
            restoreBackup()
        }

        view.findViewById<CardView>(R.id.btn_delete_backup).setOnClickListener {
            deleteBackup()
        }


        // Reklam kaldir loading karti fln

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) != ConnectionResult.SUCCESS) {

            // Runs when Play services report anything other than SUCCESS; both the ad-removal card
            // and its title are hidden.
            val cardReklamView = view.findViewById<CardView>(R.id.btn_destek_reklam)
            cardReklamView.visibility = View.GONE
            val titleReklam = view.findViewById<TextView>(R.id.title_reklam)
            titleReklam.visibility = View.GONE
        }

        // google analytics
        val application = activity!!.application
        // The cast requires the application to be MyApp; onResume later sends the screen view
        // through this tracker with !!, relying on it being set here.
        mTracker = (application as MyApp).defaultTracker
        screenName = "Ayarlar" // google analytics tag name
        Log.i("SCREENNAME", "Setting screen name: $screenName")

        // Setting Checkboxes
        val checkBox_gunlukBildirim = view.findViewById<Switch>(R.id.sw_habit_reminder)
        val sw_habit_on_main = view.findViewById<Switch>(R.id.sw_habit_on_main)
        val switchPrayerWidget = view.findViewById<Switch>(R.id.switchPrayerWidget)
        val sw_darkTheme = view.findViewById<Switch>(R.id.sw_darkTheme)
        val tv_saat: TextView = view.findViewById<TextView>(R.id.tv_saat)

        // The reminder switch also decides whether the time card is shown: visible when on, gone
        // when off, both here on creation and in the listener below.
        isAlarmChecked = EasySharedPreferences.getHatirlatmaBildirim(requireContext())
        checkBox_gunlukBildirim.isChecked = isAlarmChecked
        if (isAlarmChecked) {
            val cardSaatSecmeView = view.findViewById<CardView>(R.id.button_saatSec)
            cardSaatSecmeView.visibility = View.VISIBLE
        } else {
            val cardSaatSecmeView = view.findViewById<CardView>(R.id.button_saatSec)
            cardSaatSecmeView.visibility = View.GONE
        }
        // Each toggle is written to preferences at once, but the alarm itself is only rescheduled
        // when setupAlarm runs next, from onPause or after a new time is picked.
        checkBox_gunlukBildirim.setOnCheckedChangeListener { _, b ->
            isAlarmChecked = b
            EasySharedPreferences.setHatirlatmaBildirim(requireContext(), isAlarmChecked)
            if (isAlarmChecked) {
                val cardSaatSecmeView = requireView().findViewById<CardView>(R.id.button_saatSec)
                cardSaatSecmeView.visibility = View.VISIBLE
            } else {
                val cardSaatSecmeView = requireView().findViewById<CardView>(R.id.button_saatSec)
                cardSaatSecmeView.visibility = View.GONE
            }
        }

        // Sabahki saat ayarlama
        saat = EasySharedPreferences.getHatirlatmaBildirimSaati(requireContext())
        dakika = EasySharedPreferences.getHatirlatmaBildirimDakika(requireContext())
        // Example: saat 7 and dakika 5 give the label string followed by 07:05.
        tv_saat.text =
            getString(R.string.btn_ayarlar_bildirim_saati) + get24Format(saat) + ":" + get24Format(
                dakika
            )
        // Runs on every view creation, writing back the values just read and rescheduling the
        // alarm.
        setupAlarm()
        sw_habit_on_main.isChecked = EasySharedPreferences.getHabitsOnMain(requireContext())
        // Both branches store the new value and then post an EvenBusHabit built from the value
        // read back from preferences, so subscribers receive what was stored.
        sw_habit_on_main.setOnCheckedChangeListener { _, b ->
            if (b) {
                EasySharedPreferences.setHabitsOnMain(requireContext(), true)
                EventBus.getDefault().post(EvenBusHabit(EasySharedPreferences.getHabitsOnMain(requireContext())))
            } else {
                EasySharedPreferences.setHabitsOnMain(requireContext(), false)
                EventBus.getDefault().post(EvenBusHabit(EasySharedPreferences.getHabitsOnMain(requireContext())))
            }
        }
        // Forced on before the listener is attached, so this assignment triggers nothing; the
        // stored value is applied only after the listener exists.
        switchPrayerWidget.isChecked = true
        switchPrayerWidget.setOnCheckedChangeListener { _, b ->
            if (b) {
                EasySharedPreferences.setWidgetMode(requireContext(), true)
                OngoingWidgetService.startOrUpdate(requireContext())
            } else {
                EasySharedPreferences.setWidgetMode(requireContext(), false)
                OngoingWidgetService.stop(requireContext())
            }
        }

        // Dark theme
        val isDarkTheme = EasySharedPreferences.getIsDarkTheme(requireContext())
        sw_darkTheme.isChecked = isDarkTheme
        // The new switch value is not saved when toggled; it is written only when the dialog's
        // single button is pressed. The dialog can be neither cancelled nor auto-dismissed, so
        // that button is the only way out of it.
        sw_darkTheme.setOnCheckedChangeListener { _, b ->
            contentDialog = MaterialDialog.Builder(requireActivity())
                    .title(this.getString(R.string.warning))
                    .cancelable(false)
                    .neutralText(R.string.tamam)
                    .autoDismiss(false)
                    .content(
                        this.getString(R.string.app_restart)
                    )
                    .callback(object : ButtonCallback() {
                        override fun onNeutral(dialog: MaterialDialog) {
                            // Saves the theme, starts BottomMainActivity, clears the fragment
                            // flag, then finishAffinity closes this activity and those below it
                            // with the same affinity.
                            EasySharedPreferences.setIsDarkTheme(requireContext(), b)
                            val intent =
                                Intent(requireContext(), BottomMainActivity::class.java)
                            startActivity(intent)
                            Constants.IS_ANOTHER_FRAGMENT_OPEN = false
                            ActivityCompat.finishAffinity(requireActivity())
                        }
                    })
                    .show()
            contentDialog!!.show()
        }
        // The listener is attached by now, so when the stored mode is false this change from the
        // forced true fires it, writing false again and calling OngoingWidgetService.stop; when
        // the stored mode is true, nothing fires.
        switchPrayerWidget.isChecked = EasySharedPreferences.getWidgetMode(requireContext())
        return view
    }


    /**
     * Deletes the user's cloud backup after a confirmation, with no two-hour limit. An anonymous
     * session is signed out and, after a 500 ms progress dialog, LoginActivity opens with
     * fromBackup = true. A signed-out user goes straight to LoginActivity. With no network, a
     * dialog offers the wireless settings.
     */
    private fun deleteBackup() {
        // connect to internet
        // if no internet open settings of wireless connect
        if (MyApp.isNetworkAvailable(requireContext())) {
            if (LoginHelper.IsUserLoggedIn()) {
                if (LoginHelper.IsUserLoggedInAnonymous()) {

                    // if is user logged ınanonymous show progress dialog wait half a second
                    val progressDialog = ProgressDialog(requireContext())
                    progressDialog.setTitle(R.string.txt_yukleniyor)
                    progressDialog.setMessage(getString(R.string.txt_lutfen_bekleyin))
                    progressDialog.isIndeterminate = true
                    progressDialog.setCancelable(false)
                    progressDialog.show()
                    LoginHelper.LogoutAnonymous()
                    // Handler() binds to the current thread's looper, so the delayed block runs on
                    // the UI thread; requireContext inside it needs the fragment still attached
                    // 500 ms later.
                    val performActionAfterDelay = Handler()
                    performActionAfterDelay.postDelayed({
                        progressDialog.dismiss()
                        LoginActivity.Companion.start(requireContext(), fromBackup = true)
                    }, 500)
                    return
                }
                MaterialDialog.Builder(requireContext())
                        .title(getString(R.string.dialog_title_delete_backup)) // Delete backup
                        .content(getString(R.string.dialog_content_delete_backup)) // Delete backup
                        .positiveColor(Color.WHITE)
                        .negativeColor(Color.WHITE)
                        .backgroundColor(Color.DKGRAY)
                        .positiveText(getString(R.string.dialog_accept_delete_backup))
                        .negativeText(getString(R.string.txt_vazgec))
                        .onPositive { dialog, which ->
                            showLoadingHUD(cancalable = false)
                            // The path is per user, backups/<uid>/backup.pts, the same file
                            // takeBackup writes and installFromBackupApproved reads.
                            val storage = Firebase.storage
                            // Create a storage reference from our app
                            // user backup storage reference
                            val storageRef = storage.reference.child(
                                "backups/" + LoginHelper.getCurrentUserUID() + "/backup.pts"
                            )
                            // Metadata is fetched before deleting: any metadata failure is shown
                            // as nothing to delete, and no delete is attempted.
                            storageRef.metadata.addOnFailureListener {
                                Toast.makeText(requireContext(), getString(R.string.txt_no_backup_to_delete), Toast.LENGTH_LONG).show()
                                Timber.e(it)
                                hideLoadingHUD()
                            }.addOnSuccessListener {
                                // The success toast and HUD dismissal wait for the delete task
                                // to finish.
                                // delete
                                storageRef.delete().addOnFailureListener { e ->
                                    Timber.e(e)
                                    hideLoadingHUD()
                                }.addOnSuccessListener {
                                    Toast.makeText(requireContext(), getString(R.string.txt_backup_deleted), Toast.LENGTH_SHORT).show()
                                    Timber.i("DONE")
                                    hideLoadingHUD()
                                }
                            }
                        }.onNegative { dialog, which -> dialog.dismiss() }
                        .show()
                return
            } else {
                LoginActivity.Companion.start(requireContext(), fromBackup = true)
            }
        } else {
            MaterialDialog.Builder(requireContext())
                    .title(R.string.internet_baglanti_hatasi) // Lütfen internet bağlantısı sağlayınız.
                    .content(R.string.backup_internet_warning_content) // İnternet bağlantısı olmadan işlemlerinizi yedekleyemezsiniz. Devam etmek istiyor musunuz?
                    .positiveColor(Color.WHITE)
                    .negativeColor(Color.WHITE)
                    .backgroundColor(Color.DKGRAY)
                    .positiveText(R.string.baglanti_ayarlari)
                    .negativeText(R.string.tamam)
                    .onPositive { dialog, which ->
                        val intent =
                            Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        startActivity(intent)
                    }
                    .onNegative { dialog, which -> dialog.dismiss() }
                    .show()
        }
    }

    /**
     * Same gates as deleteBackup, then the restore limit from runOnceAHour, then a confirmation
     * dialog whose yes button runs installFromBackupApproved.
     */
    private fun restoreBackup() {

        // Restore backup
        // connect to internet
        if (MyApp.isNetworkAvailable(requireContext())) {

            //  check if user logged ın
            if (LoginHelper.IsUserLoggedIn()) {
                if (LoginHelper.IsUserLoggedInAnonymous()) {

                    // if is user logged ınanonymous show progress dialog wait half a second
                    val progressDialog = ProgressDialog(requireContext())
                    progressDialog.setTitle(R.string.txt_yukleniyor)
                    progressDialog.setMessage(getString(R.string.txt_lutfen_bekleyin))
                    progressDialog.isIndeterminate = true
                    progressDialog.setCancelable(false)
                    progressDialog.show()
                    LoginHelper.LogoutAnonymous()
                    val performActionAfterDelay = Handler()
                    performActionAfterDelay.postDelayed({
                        progressDialog.dismiss()
                        LoginActivity.Companion.start(requireContext(), fromBackup = true)
                    }, 500)
                    return
                }
                // As for backup, the limit is checked only after the network and login checks
                // pass. It still runs before the confirm dialog, so pressing "cancel" there also
                // uses up the window.
                if (!runOnceAHour(clickedButton = "restore")){
                    MaterialDialog.Builder(requireContext())
                            .title(getString(R.string.txt_dialog_restrore_title)) // Restore backup
                            .content(getString(R.string.txt_dialog_restrore_content)) // Are you sure to restore backup?
                            .positiveColor(Color.WHITE)
                            .negativeColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .positiveText(getString(R.string.txt_dialog_yes_restore))
                            .negativeText(getString(R.string.txt_vazgec))
                            .onPositive { dialog, which ->
                                installFromBackupApproved()
                            }
                            .onNegative { dialog, which -> dialog.dismiss() }
                            .show()
                }
                return
            } else {
                LoginActivity.Companion.start(requireContext(), fromBackup = true)
            }

        } else {
            MaterialDialog.Builder(requireContext())
                    .title(R.string.internet_baglanti_hatasi)
                    .content(R.string.backup_internet_warning_content)
                    .positiveColor(Color.WHITE)
                    .negativeColor(Color.WHITE)
                    .backgroundColor(Color.DKGRAY)
                    .positiveText(R.string.baglanti_ayarlari)
                    .negativeText(R.string.tamam)
                    .onPositive { dialog, which ->
                        val intent =
                            Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        startActivity(intent)
                    }
                    .onNegative { dialog, which -> dialog.dismiss() }
                    .show()
        }

    }

    /**
     * Downloads and applies the backup. It first reads the file's metadata, and a failure there is
     * shown as no backup yet. On success the file is downloaded to a temp file, read as text and
     * deleted, parsed by Gson into BackupFile and applied through fillFromBackup, and then the
     * restart dialog is offered. The HUD is hidden on each failure and on success.
     */
    private fun installFromBackupApproved() {
        showLoadingHUD(cancalable = false)
        val storage = Firebase.storage
        val dateCal = Calendar.getInstance()
        val today = dateCal[Calendar.DAY_OF_MONTH]
        val thisMonth = dateCal[Calendar.MONTH]
        val thisYear = dateCal[Calendar.YEAR]

        // Create a storage reference from our app
        // user backup storage reference
        val storageRef = storage.reference
                .child("backups/" + LoginHelper.getCurrentUserUID() + "/backup.pts")
        storageRef.metadata.addOnFailureListener {
            Toast.makeText(requireContext(), getString(R.string.txt_no_backup_yet), Toast.LENGTH_LONG).show()
            Timber.e(it)
            hideLoadingHUD()
        }.addOnSuccessListener { storageMetadata ->
            Toast.makeText(requireContext(), getString(R.string.txt_backup_downloaded), Toast.LENGTH_SHORT).show()
            Timber.i("DONE")
            val dateCal = Calendar.getInstance()
            dateCal.timeInMillis = storageMetadata.creationTimeMillis

            // load json from storage
            val tempFile = File.createTempFile("bkup", "pts")
            storageRef.getFile(tempFile).addOnFailureListener {
                tempFile.delete()
                Toast.makeText(requireContext(), getString(R.string.txt_dialog_restrore_inst_failed), Toast.LENGTH_LONG).show()
                Timber.e(it)
                hideLoadingHUD()
            }.addOnSuccessListener {
                Toast.makeText(requireContext(), getString(R.string.txt_dialog_restrore_inst_success), Toast.LENGTH_SHORT).show()
                val content = tempFile.readText()
                tempFile.delete()
                // The JSON is expected in BackupFile's field layout, the same object takeBackup
                // serialises with Gson.
                val backupFile = Gson().fromJson(content, BackupFile::class.java)
                fillFromBackup(backupFile)
                Timber.i("DONE")
                hideLoadingHUD()
                restartDialog()
            }
        }
    }

    /**
     * Settings and databases are already changed when this appears; it only asks whether to call
     * MyUtils.restartApp now, and declining just closes the dialog.
     */
    internal fun restartDialog() {
        MaterialDialog.Builder(requireContext())
                .title(getString(R.string.txt_dialog_backup_successufly)) // Installation of backup
                .content(getString(R.string.txt_dialog_restrore_reboot)) // You should restart app, when opening backup. Do you want to restart now?
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(getString(R.string.txt_reboot_accept))
                .negativeText(getString(R.string.txt_reboot_not_accept))
                .onPositive { dialog, which -> MyUtils.restartApp(requireContext()) }
                .onNegative { dialog, which -> dialog.dismiss() }
                .show()
    }

    /**
     * Writes the restored settings in one SharedPreferences edit under literal keys, which must
     * match the keys read by the EasySharedPreferences getters that takeBackup uses. Lists depend
     * on emptiness: alarm minutes are stored as JSON only when present, habits are added only when
     * present, zikirs replace the stored ones only when the backup has any, and push items are
     * added to the existing ones.
     */
    internal fun fillFromBackup(backupFile: BackupFile) {
        val prefs = EasySharedPreferences.getMySharedPrefs(requireContext())
        //Getting data back
        prefs.edit {
            putBoolean("habits_on_main_activity", backupFile.habitsOnMainScreen)
            putBoolean("hbild1", backupFile.habitsReminder)
            putBoolean("widgetmode", backupFile.namazTimeWidget)
            putBoolean("isDarkTheme", backupFile.darkMode)
            putBoolean("vibrationMode", backupFile.vibrationZikirmatik)
            putBoolean("notificationMode", backupFile.notificationSound)
            putBoolean("notification_on_off", backupFile.notificationModeOnOff)
            putInt("widgetTextColor", backupFile.widgetTextColor)
            putInt("widgetBackgroundColor", backupFile.widgetBackgroundColor)
            putInt("hbild_saat1", backupFile.habitReminderHour)
            putInt("hbild_dakika1", backupFile.habitReminderMin)
            putInt("notificationVoice", backupFile.namazAlarmSound)
            if (backupFile.namazAlarmMins.isNotEmpty()) putString("alarmMinutes", Gson().toJson(backupFile.namazAlarmMins)).apply()
        }
        // Null-safe chain: with no MyApp instance or database, habits are skipped silently.
        if (backupFile.habits.isNotEmpty()) MyApp.Companion.instance?.appDatabase?.habitDao()?.addAll(backupFile.habits)
        val database = MyDatabase(activity)
        // An empty zikir list leaves the current zikirs in place; addZikirler is still called,
        // with the empty list.
        if (backupFile.zikirler.isNotEmpty()) database.removeAllZikirs()
        database.addZikirler(backupFile.zikirler)
        if (backupFile.pushItems.isNotEmpty()) database.addAllPushItems(backupFile.pushItems)
        database.close()
    }

    /**
     * Uploads a snapshot of zikirs, push items, habits and settings as JSON. The gates run in
     * order: network, login, a non-anonymous account, then the backup limit. runOnceAHour records
     * the time before the upload starts, so a failed upload also starts the two-hour wait.
     */
    private fun takeBackup() {
        // connect to internet
        if (MyApp.isNetworkAvailable(requireContext())) {
            if (LoginHelper.IsUserLoggedIn()) {
                // check if current user is anonymous
                // if yes, then logout
                if (LoginHelper.IsUserLoggedInAnonymous()) {

                    // if is user logged ınanonymous show progress dialog wait half a second
                    val progressDialog = ProgressDialog(requireContext())
                    progressDialog.setTitle(R.string.txt_yukleniyor)
                    progressDialog.setMessage(getString(R.string.txt_lutfen_bekleyin))
                    progressDialog.isIndeterminate = true
                    progressDialog.setCancelable(false)
                    progressDialog.show()
                    LoginHelper.LogoutAnonymous()
                    val performActionAfterDelay = Handler()
                    performActionAfterDelay.postDelayed({
                        progressDialog.dismiss()
                        LoginActivity.Companion.start(requireContext(), fromBackup = true)
                    }, 500)
                    return
                }
                // if not, then proceed
                if (runOnceAHour(clickedButton = "backup")) return
                showLoadingHUD(cancalable = false)
                val storage = Firebase.storage
                val dateCal = Calendar.getInstance()
                val today = dateCal[Calendar.DAY_OF_MONTH]
                val thisMonth = dateCal[Calendar.MONTH]
                val thisYear = dateCal[Calendar.YEAR]

                // Create a storage reference from our app
                // user backup storage reference
                val storageRef = storage.reference
                        .child("backups/" + LoginHelper.getCurrentUserUID() + "/backup.pts")


                // create backup data
                val database = MyDatabase(activity)
                val zikirler = database.getZikirler()
                val pushItems = database.getPushItems()
                database.close()
                // blockingFirst waits on this thread for the first list the habit DAO emits; with
                // no app instance or database, the backup gets an empty habit list.
                val habits = MyApp.Companion.instance?.appDatabase?.habitDao()?.getAll()?.blockingFirst()
                val backupFile = BackupFile(zikirler, pushItems as List<PushItem>, habits ?: emptyList())

                // save settings
                backupFile.habitsOnMainScreen = EasySharedPreferences.getHabitsOnMain(requireContext())
                backupFile.habitsReminder = EasySharedPreferences.getHatirlatmaBildirim(requireContext())
                backupFile.namazTimeWidget = EasySharedPreferences.getWidgetMode(requireContext())
                backupFile.darkMode = EasySharedPreferences.getIsDarkTheme(requireContext())
                backupFile.vibrationZikirmatik = EasySharedPreferences.getVibrationMode(requireContext())
                backupFile.notificationSound = EasySharedPreferences.getNotificationMode(requireContext())
                backupFile.notificationModeOnOff = EasySharedPreferences.getNotificationOnOff(requireContext())
                backupFile.widgetTextColor = EasySharedPreferences.getWidgetTextColor(requireContext())
                backupFile.widgetBackgroundColor = EasySharedPreferences.getWidgetBackgroundColor(requireContext())
                backupFile.habitReminderHour = EasySharedPreferences.getHatirlatmaBildirimSaati(requireContext())
                backupFile.habitReminderMin = EasySharedPreferences.getHatirlatmaBildirimDakika(requireContext())
                backupFile.namazAlarmSound = EasySharedPreferences.getNotificationVoice(requireContext())
                // A null alarm minutes array becomes an empty list, which fillFromBackup then
                // skips on restore.
                backupFile.namazAlarmMins = EasySharedPreferences.getMinutesForAlarmTiems(requireContext())?.asList() ?: emptyList()

                // saving backup to firebase storage bucket
                val task = storageRef.putBytes(
                    Gson().toJson(backupFile).toByteArray(),
                    storageMetadata {
                        contentType = "application/json"
                    }
                )

                task.addOnFailureListener {
                    hideLoadingHUD()
                    Toast.makeText(requireContext(), getString(R.string.txt_backup_failed), Toast.LENGTH_LONG).show()
                    Timber.e(it)
                }.addOnSuccessListener {
                    hideLoadingHUD()
                    Toast.makeText(requireContext(), getString(R.string.txt_dialog_backup_successufly), Toast.LENGTH_LONG).show()
                    Timber.i("DONE")
                }
            } else {
                LoginActivity.Companion.start(requireContext(), fromBackup = true)
            }
        } else {
            MaterialDialog.Builder(requireContext())
                    .title(R.string.internet_baglanti_hatasi) // Lütfen internet bağlantısı sağlayınız.
                    .content(R.string.backup_internet_warning_content) // İnternet bağlantısı olmadan işlemlerinizi yedekleyemezsiniz. Devam etmek istiyor musunuz?
                    .positiveColor(Color.WHITE)
                    .negativeColor(Color.WHITE)
                    .backgroundColor(Color.DKGRAY)
                    .positiveText(R.string.baglanti_ayarlari)
                    .negativeText(R.string.tamam)
                    .onPositive { dialog, which ->
                        val intent =
                            Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        startActivity(intent)
                    }
                    .onNegative { dialog, which -> dialog.dismiss() }
                    .show()
        }
    }

    /**
     * Paints both colour buttons with the stored widget background and text colours, so each
     * button shows the colour its picker will start from.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mBgColor: Int = EasySharedPreferences.getWidgetBackgroundColor(requireContext())
        val mTextColor: Int = EasySharedPreferences.getWidgetTextColor(requireContext())
        requireView().findViewById<Button>(R.id.btn_color_chooser).setBackgroundColor(mBgColor)
        requireView().findViewById<Button>(R.id.btn_text_color_chooser).setBackgroundColor(mTextColor)

    }

    fun btn_change_language() {
        startActivity(Intent(requireContext(), LanguageActivity::class.java))
    }

    fun btn_color_chooser() {
        val btn_color_chooser =
            requireView().findViewById<Button>(R.id.btn_color_chooser)
        openColorPicker(btn_color_chooser)
    }

    fun btn_text_color_chooser() {
        val btn_text_color_chooser =
            requireView().findViewById<Button>(R.id.btn_text_color_chooser)
        openColorPicker(btn_text_color_chooser)
    }

    /**
     * Shared by both colour buttons. The view passed in picks the picker's start colour: the
     * background button starts from the background colour, and any other view from the text
     * colour. After OK or cancel, the widget service is started or updated when widget mode is on
     * and stopped when it is off.
     */
    fun openColorPicker(layoutId: View) {
        val colorPicker = AmbilWarnaDialog(requireContext(), if (layoutId == requireView().findViewById<View>(R.id.btn_color_chooser)) EasySharedPreferences.getWidgetBackgroundColor(
                requireContext()
        ) else EasySharedPreferences.getWidgetTextColor(requireContext()), object : OnAmbilWarnaListener {
            override fun onCancel(dialog: AmbilWarnaDialog) {
                if (EasySharedPreferences.getWidgetMode(requireContext())) {
                    OngoingWidgetService.startOrUpdate(requireContext())
                } else {
                    OngoingWidgetService.stop(requireContext())
                }
            }

            // Repaints the button first, then saves the matching preference; the two === checks
            // compare identity against the buttons of the current view.
            override fun onOk(dialog: AmbilWarnaDialog, color: Int) {
                setSelectedBackgroundColor(color, layoutId)
                if (layoutId === requireView().findViewById<View>(R.id.btn_color_chooser)) {
                    EasySharedPreferences.setWidgetBackgroundColor(requireContext(), color)
                }
                if (layoutId === requireView().findViewById<View>(R.id.btn_text_color_chooser)) {
                    EasySharedPreferences.setWidgetTextColor(requireContext(), color)
                }
                if (EasySharedPreferences.getWidgetMode(requireContext())) {
                    OngoingWidgetService.startOrUpdate(requireContext())
                } else {
                    OngoingWidgetService.stop(requireContext())
                }
            }
        })
        colorPicker.show()
    }

    fun btn_destek_reklam() {
        startActivity(Intent(requireContext(), ReklamKaldir::class.java))
    }

    private fun setSelectedBackgroundColor(color: Int, layoutId: View?) {
        layoutId!!.setBackgroundColor(color)
    }

    /**
     * Leaving the screen saves saat, dakika and the switch state and reschedules, which also
     * applies reminder switch toggles that no setupAlarm call has seen yet.
     */
    override fun onPause() {
        super.onPause()
        setupAlarm()
    }

    /**
     * The label here is only the time, without the btn_ayarlar_bildirim_saati prefix that
     * onCreateView and onResume add; the alarm is rescheduled at once. Example: 18 and 5 show
     * 18:05.
     */
    override fun onDialogTimeSet(reference: Int, hourOfDay: Int, minute: Int) {
        saat = hourOfDay
        dakika = minute
        val tv_saat = requireView().findViewById<TextView>(R.id.tv_saat)
        tv_saat.text = get24Format(saat) + ":" + String.format("%02d", dakika)
        setupAlarm()
    }

    /**
     * Saves the current time and enabled flag, always calls cancelAlarm, and calls startAlarm only
     * when enabled, so a disabled reminder gets only the cancel.
     */
    fun setupAlarm() {
        EasySharedPreferences.setHatirlatmaBildirimDakika(requireContext(), dakika)
        EasySharedPreferences.setHatirlatmaBildirimSaati(requireContext(), saat)
        EasySharedPreferences.setHatirlatmaBildirim(requireContext(), isAlarmChecked)
        alarmManager!!.cancelAlarm()
        if (isAlarmChecked) {
            alarmManager!!.startAlarm(saat, dakika)
        }
    }

    /**
     * Pads values below 10 to two digits: 7 gives 07, while 12 gives 12.
     */
    fun get24Format(zaman: Int): String {
        return if (zaman < 10) "0$zaman" else zaman.toString() + ""
    }

    /**
     * Builds the HUD only when none exists. Label and detail are set only when non-empty, so blank
     * values keep whatever the existing HUD already shows; a HUD rebuilt after hideLoadingHUD
     * starts with none.
     */
    fun showLoadingHUD(label: String?, detailLabel: String?, cancelable: Boolean) {
        if (hud_loading == null) {
            hud_loading = KProgressHUD.create(requireContext())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setBackgroundColor(loadingHudColor())
                    .setAnimationSpeed(1)
                    .setDimAmount(0.65f)
        }
        if (!StringUtils.isEmpty(label)) {
            hud_loading!!.setLabel(label)
        }
        if (!StringUtils.isEmpty(detailLabel)) {
            hud_loading!!.setDetailsLabel(detailLabel)
        }
        hud_loading!!.setCancellable(cancelable)
        hud_loading!!.show()
    }

    fun getColorById(colorId: Int): Int {
        return ContextCompat.getColor(requireContext(), colorId)
    }

    protected fun loadingHudColor(): Int {
        return getColorById(R.color.green)
    }

    /**
     * The null as String? casts pin each call to the String overloads; the Int overloads resolve
     * their string resources first and then call the same three-argument method.
     */
    protected fun showLoadingHUD(label: String?, cancalable: Boolean = false) {
        showLoadingHUD(label, null as String?, cancalable)
    }

    protected fun showLoadingHUD(label: Int, cancalable: Boolean = false) {
        showLoadingHUD(getString(label), null as String?, cancalable)
    }

    protected fun showLoadingHUD(label: Int, detailLabel: Int, cancelable: Boolean) {
        showLoadingHUD(getString(label), getString(detailLabel), cancelable)
    }

    /**
     * Used by backup, restore and delete: it goes to the two-argument String? overload with a null
     * label, then to the three-argument one with no labels.
     */
    fun showLoadingHUD(cancalable: Boolean = false) {
        showLoadingHUD(null as String?, cancalable)
    }

    /**
     * Can be called when no HUD exists; nulling the field makes the next show build a new HUD.
     */
    fun hideLoadingHUD() {
        if (hud_loading != null) {
            if (hud_loading!!.isShowing) {
                hud_loading!!.dismiss()
            }
        }
        hud_loading = null
    }

    /**
     * Refreshes the reminder label from saat and dakika and reports the screen view; mTracker was
     * set in onCreateView, which runs before onResume.
     */
    override fun onResume() {
        super.onResume()
        val tv_saat = requireView().findViewById<TextView>(R.id.tv_saat)
        tv_saat.text =
            getString(R.string.btn_ayarlar_bildirim_saati) + get24Format(saat) + ":" + get24Format(
                dakika
            )

        // google analytic staff
        mTracker!!.setScreenName("Activity :$screenName")
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Returns true when the action is blocked. Restore and backup each keep a separate last-use
     * time in preferences. When at least two hours have passed, it stores the current time and
     * returns false; otherwise it shows a toast and returns true. Example: last backup at 10:00,
     * now 11:30, so diff 5,400,000 ms is below 7,200,000 ms and the backup is blocked. Any other
     * button name returns false without any check.
     */
    fun runOnceAHour(clickedButton: String): Boolean {
        // restore button clicked
        if (clickedButton == "restore") {
            val sharedPref = EasySharedPreferences.getRestore24HourTimer(requireContext())
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - sharedPref
            // 1000*60*60*2 is 7,200,000, which fits in Int; it is widened to Long for the
            // comparison with diff.
            if (diff >= 1000 * 60 * 60 * 2) {
                // set current time
                EasySharedPreferences.setRestore24HourTimer(requireContext(), currentTime)
            } else {
                // show toast
                Toast.makeText(requireContext(), getString(R.string.txt_toast_2_hours_usage), Toast.LENGTH_LONG).show()
                return true
            }
        }
            // backup button clicked
            else if (clickedButton == "backup") {
                val sharedPref = EasySharedPreferences.getBackup24HourTimer(requireContext())
                val currentTime = System.currentTimeMillis()
                val diff = currentTime - sharedPref
                if (diff >= 1000 * 60 * 60 * 2) {
                    // set current time
                    EasySharedPreferences.setBackup24HourTimer(requireContext(), currentTime)
                } else {
                    // show toast
                    Toast.makeText(requireContext(), getString(R.string.txt_toast_2_hours_usage), Toast.LENGTH_LONG).show()
                    return true
                }
            }
        return false
    }

}
