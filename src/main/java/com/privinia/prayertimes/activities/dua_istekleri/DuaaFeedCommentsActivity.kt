/*
 * Displays one feed entry, passed as JSON in the launching Intent, as a header row above a
 * RecyclerView of its comments, and lets the user comment, say amin, like, report or delete.
 * onCreate inflates the header, fills it, wires the list and both repositories, then starts three
 * streams: the comment list, the header text and a watch on the feed itself. Repository calls are
 * wrapped with RxUtils.androidDefaults, and the feed's comment counter is updated by a second call
 * only after a comment add or delete succeeds. The companion flag isUserAdded, set by starter,
 * decides whether the header offers delete or report.
 */
package com.privinia.prayertimes.activities.dua_istekleri

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.Globals
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.halaka.LoginHelper
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.privinia.prayertimes.db.firebasemodels.DuaaFeed
import com.privinia.prayertimes.db.firebasemodels.DuaaFeedComment
import com.privinia.prayertimes.db.repos.IDuaaFeedCommentRepo
import com.privinia.prayertimes.db.repos.IDuaaFeedRepo
import com.privinia.prayertimes.db.repos.impl.DuaaFeedCommentRepo
import com.privinia.prayertimes.db.repos.impl.DuaaFeedRepo
import com.privinia.prayertimes.util.BadWordsChecker
import com.privinia.prayertimes.widget.DSProgressBar
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.alnolin.hfradapter.ALinearLayoutManager
import com.alnolin.utilcommon.RxUtils
import com.alnolin.utilcommon.StringUtils

import io.reactivex.Observable

import timber.log.Timber

import java.util.Date

class DuaaFeedCommentsActivity : BaseActivityBannerAds() {
    private lateinit var duaaFeed: DuaaFeed
    private lateinit var tvTitle: TextView
    /**
     * Scoped to the current feed's fbkey by duaFeedCommentsRepo, so it can only be created after
     * duaaFeed is parsed in onCreate.
     */
    private lateinit var repoDuaaFeedComments: IDuaaFeedCommentRepo

    private lateinit var adapterComments: DuaaFeedCommentsAdapter

    private lateinit var repoDuaaFeeds: IDuaaFeedRepo

    /**
     * Created lazily on the first send, then shared by sendComment and the comment dialog.
     */
    var badWordsChecker: BadWordsChecker? = null
    /**
     * Kept so showDeletedOrInternetLostDialog can close an open comment dialog before finishing
     * the screen.
     */
    private var commentDialog: MaterialDialog? = null
    /**
     * Header view inflated without a parent; initTopView fills it and initRv registers it as the
     * adapter's header, so both need it to exist first.
     */
    private var item_feed: View? = null

    override fun onCreate(savedStateInstance: Bundle?) {
        super.onCreate(savedStateInstance)
        setContentView(R.layout.activity_duaa_feed_comments)

        // Without the serialized feed there is nothing to show, so the screen closes at once and
        // the lateinit fields stay unset.
        if (!intent.hasExtra(keyDuaaFeed)) {
            finish()
            return
        }
        duaaFeed = DuaaFeed.fromJson(intent.getStringExtra(keyDuaaFeed))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // Must be inflated before initTopView and initRv, both of which read item_feed.
        item_feed = LayoutInflater.from(this).inflate(R.layout.header_comment, null)

        initTopView()
        initRv()

        // The repositories are created after the header's click listeners are set, which is fine
        // because those listeners only read them when tapped; the three calls below need them
        // immediately.
        repoDuaaFeeds = duaFeedsRepo()
        repoDuaaFeedComments = duaFeedCommentsRepo(duaaFeed)

        findViewById<EditText>(R.id.et_comment).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Counter recomputed from the full current text on each change, e.g. 12 characters
                // show "12/180".
                findViewById<TextView>(R.id.tv_charCount).text = s.length.toString() + "/180"
            }

        })

        // showDuaaFeedInfo writes to tvTitle, which initRv created, so initRv has to run before
        // it.
        fetchComments()
        showDuaaFeedInfo()
        observeCurrentDuaaFeedChanges()
    }

    private fun initTopView() {
        item_feed?.findViewById<TextView>(R.id.tv_feedTitle)?.text = duaaFeed.title

        var dateTimeStr = ""

        try {
            val date = Date()
            // Firebase can deliver the stored timestamp as Double or Int; any other type leaves
            // date at the current time.
            val timestamp = duaaFeed.timestamp
            when (timestamp) {
                is Double -> date.time = timestamp.toLong()
                is Int -> date.time = timestamp.toLong()
            }
            dateTimeStr = TimeAgo.using(date.time)
            DateUtils.dateTimeFormattedArabic(date)
        } catch (e: Exception) {
            // On failure dateTimeStr stays empty, so the date label shows only " - ".
            e.printStackTrace()
        }
        item_feed?.findViewById<TextView>(R.id.tv_feedDate)?.text = " - " + dateTimeStr
        if (duaaFeed.city != null) {
            item_feed?.findViewById<TextView>(R.id.tv_feedLocation)?.text =
                " " + duaaFeed.city + " / " + duaaFeed.country
        } else item_feed?.findViewById<TextView>(R.id.tv_feedLocation)?.text = ""

        item_feed?.findViewById<TextView>(R.id.tv_feedWriter)?.text =
            getFullNameRecycled(duaaFeed.fullname)
        item_feed?.findViewById<LinearLayout>(R.id.ll_comments)?.visibility =
            View.INVISIBLE

        if (duaaFeed.os.equals("Android", ignoreCase = true)) {
            item_feed?.findViewById<ImageView>(R.id.iv_os)
                ?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.android, null))
        } else {
            item_feed?.findViewById<ImageView>(R.id.iv_os)
                ?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.apple, null))
        }

        // Reads the companion flag from the most recent starter call: when true the delete button
        // shows and report is hidden.
        if (isUserAdded == true) {
            item_feed?.findViewById<ImageView>(R.id.btn_delete_dua_feed)?.visibility = View.VISIBLE
            item_feed?.findViewById<ImageView>(R.id.btn_delete_dua_feed)?.setOnClickListener {
                deleteDuaaFeed()
            }
            item_feed?.findViewById<ImageView>(R.id.btn_complain)?.visibility = View.GONE
        } else {
            // For someone else's feed, report is hidden only when the feed's userId matches the
            // signed-in user.
            if (duaaFeed.userId == LoginHelper.getCurrentUserUID())
                item_feed?.findViewById<ImageView>(R.id.btn_complain)?.visibility =View.GONE
            else
                item_feed?.findViewById<ImageView>(R.id.btn_complain)?.visibility =View.VISIBLE
            item_feed?.findViewById<ImageView>(R.id.btn_delete_dua_feed)?.visibility = View.GONE
        }
        item_feed?.findViewById<LinearLayout>(R.id.ll_share)?.setOnClickListener {
            val shareSubject = getString(R.string.appname_duavesureler)
            val shareBody =
                duaaFeed.title

            // The body is the feed title followed by " \n"; the second argument is passed as an
            // empty string.
            Globals.share(this, "", shareSubject, shareBody + " \n")
        }
        // Tapping anywhere on the header row counts as saying amin.
        item_feed?.setOnClickListener {
            sayAmin()
        }
        // Label shows the count held in duaaFeed at the time initTopView runs.
        item_feed?.findViewById<TextView>(R.id.tv_amin)?.text =
            getString(R.string.amin).toString() + " (" + duaaFeed.interactionCount + ")"

        // The send icon is in the activity layout, not the header, but is wired here too.
        findViewById<ImageView>(R.id.iv_sendComment).setOnClickListener {
            sendComment()
        }

        item_feed?.findViewById<ImageView>(R.id.btn_complain)?.setOnClickListener{
            complainDuaFeed(duaaFeed)
        }
    }

    private fun sendComment() {
        // Trimmed before checking, so whitespace-only input is treated as empty.
        val text = findViewById<EditText>(R.id.et_comment)?.text.toString().trim()

        if (text.isBlank()) {
            findViewById<EditText>(R.id.et_comment).error = getString(R.string.txt_icerik_bos_olamaz)
            return
        }

        if (badWordsChecker == null)
            badWordsChecker = BadWordsChecker()

        if (!StringUtils.isEmpty(text)) {
            // Rejected text stays in the field with an error, so the user can edit it.
            if (badWordsChecker!!.containsBadWords(text)) {
                findViewById<EditText>(R.id.et_comment).error =
                    getString(R.string.txt_yazinizi_duzeltiniz)
            } else {
                addComment(text)
                // The keyboard is hidden using whichever view has focus; if nothing has focus it
                // stays as it is.
                val focus = currentFocus
                if (focus != null) {
                    val inputManager: InputMethodManager? =
                        this@DuaaFeedCommentsActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    inputManager?.hideSoftInputFromWindow(focus.windowToken, 0)

                }
                // The field is cleared right after addComment starts, before the write finishes,
                // so a failed write leaves only the toast.
                findViewById<EditText>(R.id.et_comment).setText("")
            }
        } else {
            findViewById<EditText>(R.id.et_comment).error =
                getString(R.string.txt_icerik_bos_olamaz)
        }

    }

    private fun complainDuaFeed(duaaFeed: DuaaFeed) {
        MaterialDialog.Builder(this)
            .title(R.string.txt_uygunsuz_icerik_bildir)
            .content(R.string.content_icerigi_bildir)
            .positiveColor(Color.WHITE)
            .negativeColor(Color.WHITE)
            .backgroundColor(Color.DKGRAY)
            .positiveText(R.string.txt_evet_bildir)
            .negativeText(R.string.txt_vazgec)
            .onPositive { dialog, which ->
                RxUtils.androidDefaults(repoDuaaFeeds.complain(duaaFeed))
                    .subscribe({
                    }, {
                        Timber.e(it)
                        Toast.makeText(this, getString(R.string.empty_list_msg), Toast.LENGTH_SHORT)
                            .show()
                    })
            }
            .onNegative { dialog, which ->
                dialog.dismiss()
            }.show()
    }

    private fun complainComment(comment: DuaaFeedComment) {
        MaterialDialog.Builder(this)
            .title(R.string.txt_uygunsuz_icerik_bildir)
            .content(R.string.content_icerigi_bildir)
            .positiveColor(Color.WHITE)
            .negativeColor(Color.WHITE)
            .backgroundColor(Color.DKGRAY)
            .positiveText(R.string.txt_evet_bildir)
            .negativeText(R.string.txt_vazgec)
            .onPositive { dialog, which ->
                RxUtils.androidDefaults(repoDuaaFeedComments.complain(comment))
                    .subscribe({
                    }, {
                        Timber.e(it)
                        Toast.makeText(this, getString(R.string.empty_list_msg), Toast.LENGTH_SHORT)
                            .show()
                    })
            }
            .onNegative { dialog, which ->
                dialog.dismiss()
            }.show()
    }

    // Shortens the last name to its initial, e.g. "First Last" -> " First L."
    private fun getFullNameRecycled(fullName: String?): String {
        try {
            fullName ?: return ""
            // Splitting on single spaces means a double space gives an empty token: "Ab  Cd"
            // becomes " Ab  C.".
            val nameArr = fullName.split(" ".toRegex()).toTypedArray()
            // A single word such as "Ab" is returned unchanged, with no leading space.
            if (nameArr.size <= 1) {
                return fullName
            }
            var lastName = nameArr[nameArr.size - 1]
            // A one-letter last name is kept without a dot: "Ab C" gives " Ab C".
            if (lastName.length > 1) {
                lastName = lastName.substring(0, 1) + "."
            }
            var name = ""
            // Every token except the last is joined, each with a leading space: "Ab Cd Ef" gives "
            // Ab Cd" and then " Ab Cd E.".
            for (i in nameArr.indices) {
                if (i == nameArr.size - 1) {
                    continue
                }
                name += " " + nameArr[i]
            }

            name = "$name $lastName"
            return name
        } catch (e: Exception) {
        }

        // Reached only when an exception was thrown above, and returns the name unshortened.
        return fullName ?: ""
    }


    private fun showCommentDialog() {
        // autoDismiss(false) keeps the dialog open when validation fails, so the error can show on
        // its input; it is closed by hand only after a valid send or a cancel.
        commentDialog = MaterialDialog.Builder(this)
            .content(getString(R.string.btn_dialog_dua_comment_title))
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .positiveText(getString(R.string.btn_dialog_dua_comment_positive))
            .negativeText(getString(R.string.btn_dialog_dua_comment_negative))
            .input(getString(R.string.btn_dialog_dua_comment_hint), "") { dialog, input ->
                //input is the user input
            }
            .onPositive { dialog, which ->
                val text = dialog.inputEditText?.text.toString().trim()

                if (text.isBlank()) {
                    dialog.inputEditText!!.error = getString(R.string.txt_icerik_bos_olamaz)
                    return@onPositive
                }

                if (badWordsChecker == null)
                    badWordsChecker = BadWordsChecker()

                if (!StringUtils.isEmpty(text)) {
                    if (badWordsChecker!!.containsBadWords(text)) {
                        dialog.inputEditText!!.error = getString(R.string.txt_yazinizi_duzeltiniz)
                    } else {
                        addComment(text)
                        dialog.dismiss()
                        // Cleared so showDeletedOrInternetLostDialog does not dismiss a dialog
                        // that is already gone.
                        commentDialog = null
                    }
                } else {
                    dialog.inputEditText!!.error = getString(R.string.txt_icerik_bos_olamaz)
                }

            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
                commentDialog = null
            }
            .show()
    }

    private fun sayAmin() {
        // On success the label is rebuilt from duaaFeed.interactionCount, which
        // observeCurrentDuaaFeedChanges keeps replacing as the feed changes.
        addDisposable(RxUtils.androidDefaults(repoDuaaFeeds.increaseDuaaFeedInteractionCount(duaaFeed))
            .subscribe({
                item_feed?.findViewById<TextView>(R.id.tv_amin)?.text =
                    getString(R.string.amin).toString() + " (" + duaaFeed.interactionCount + ")"
            }, {
                Timber.e(it)
            }))
    }

    private fun addComment(commentText: String) {
        showLoadingHUD()
        val comment = DuaaFeedComment().apply {
            text = commentText
            userId = LoginHelper.getCurrentUserUID()
            // Firebase's server-side placeholder, so the stored time comes from the server clock,
            // not the device.
            timestamp = ServerValue.TIMESTAMP
        }

        comment.fullname = LoginHelper.getCurrentUser().displayName

        // Location is optional: with no saved country and city the comment is stored without them.
        val locationCountryCity = IPLocationHelper.getInstance().lastSavedCountryCity

        if (locationCountryCity != null) {
            comment.city = locationCountryCity.city
            comment.country = locationCountryCity.country
        }

        addDisposable(RxUtils.androidDefaults(repoDuaaFeedComments.addDuaaFeedComment(comment))
            .subscribe({
                hideLoadingHUD()
                // The counter is only increased after the comment write succeeds, so a failed
                // write leaves the count unchanged.
                increaseCommentCount()
            }, {
                hideLoadingHUD()
                Toast.makeText(this, getString(R.string.empty_list_msg), Toast.LENGTH_SHORT)
                    .show()
                Timber.e(it)
            }))
    }

    private fun increaseCommentCount() {
        showLoadingHUD()

        // Not added to the screen's disposables; the loading indicator is hidden on both success
        // and failure.
        RxUtils.androidDefaults(repoDuaaFeeds.increaseDuaaFeedCommentsCount(duaaFeed))
            .subscribe({
                hideLoadingHUD()
            }, {
                hideLoadingHUD()
                Toast.makeText(this, getString(R.string.empty_list_msg), Toast.LENGTH_SHORT)
                    .show()
            })
    }

    /**
     * Called from deleteComment only after the comment has been removed, so the counter never
     * drops for a failed delete.
     */
    fun decreaseCommentCount() {
        showLoadingHUD()

        RxUtils.androidDefaults(repoDuaaFeeds.decreaseDuaaFeedCommentsCount(duaaFeed))
            .subscribe({
                hideLoadingHUD()
            }, {
                hideLoadingHUD()
                Toast.makeText(this, getString(R.string.empty_list_msg), Toast.LENGTH_SHORT)
                    .show()
            })
    }


    private fun initRv() {
        tvTitle = TextView(this)
        // Nested scrolling is turned off for this list.
        findViewById<RecyclerView>(R.id.rvComments).layoutManager = ALinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvComments).isNestedScrollingEnabled = false
        adapterComments = DuaaFeedCommentsAdapter()
        findViewById<RecyclerView>(R.id.rvComments).adapter = adapterComments
        // The feed header is the adapter's first item, which fetchComments allows for when it
        // counts comments.
        adapterComments.addHeader(item_feed)
        adapterComments.setParallaxHeader(false)
        // Adapter row actions are routed back to the activity's methods, which hold the
        // repositories and dialogs.
        adapterComments.likeClickedCallback = {
            likeComment(it)
        }

        adapterComments.complainClickedCallback = {
            complainComment(it)
        }

        adapterComments.deleteClickedCallback = {
            deleteComment(it)
        }
    }

    private fun showDuaaFeedInfo() {
        // A missing description shows as "-".
        val desc = duaaFeed.desc ?: "-"
        tvTitle.text =
            desc + "\n" + duaaFeed.fullname + "\n\nAMIN (" + duaaFeed.interactionCount + ")" + "\n\n"
    }

    private fun fetchComments() {
        findViewById<DSProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
        addDisposable(RxUtils.androidDefaults(repoDuaaFeedComments.getFeedsComments())
            .subscribe({ commentses ->
                findViewById<DSProgressBar>(R.id.pb_loading).visibility = View.GONE
                val list =
                    commentses.filter {
                        // A null complainers list counts as zero, so unreported comments always
                        // pass; a comment with 5 reports is still shown and one with 6 is not.
                        it.complainers?.size ?: 0 <= 5
                    } //listede 5den fazla sikayet alan yazilari listeleme
                // The filtered list is shown in the reverse of the order the repository returned.
                adapterComments.setItems(list.reversed())
                // Minus one discounts the header item, e.g. three comments plus the header give
                // "(3)".
                findViewById<TextView>(R.id.tv_commentTitle).text =
                    getString(R.string.comment) + " (" + (adapterComments.itemCount - 1) + ")"
            }, {
                findViewById<DSProgressBar>(R.id.pb_loading).visibility = View.GONE
                Timber.e(it)
                // If the comments cannot be loaded, the screen closes.
                finish()
            }))
    }

    private fun observeCurrentDuaaFeedChanges() {
        addDisposable(RxUtils.androidDefaults(repoDuaaFeeds.getSingleFeed(duaaFeed))
            .subscribe({ changedDuaaFeed ->
                Timber.i("DUAA FEEDS CHANGED - ")
                // The latest feed replaces the field, so later reads of duaaFeed (amin label,
                // counters, share) use the updated values.
                this.duaaFeed = changedDuaaFeed

                showDuaaFeedInfo()
            }, {
                Timber.e(it)
                // Any error on the feed stream, whether the feed was removed or the connection was
                // lost, stops this screen's subscriptions before showing a blocking dialog.
                dispose()
                showDeletedOrInternetLostDialog()
            }))
    }

    private fun showDeletedOrInternetLostDialog() {
        // Cannot be cancelled or dismissed by tapping outside, so OK is the only way out, and it
        // closes the screen.
        MaterialDialog.Builder(this)
            .content(getString(R.string.dua_removed_warning))
            .positiveText(getString(R.string.tamam))
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .onPositive { dialog, _ ->
                commentDialog?.dismiss()
                commentDialog = null
                dialog.dismiss()
                finish()
            }
            .show()
    }

    private fun likeComment(comment: DuaaFeedComment) {
        var observableRepoLike: Observable<Boolean>? = null

        // The like toggles: if the current user's UID is not a key in likes (a null map counts as
        // empty) a like is added, otherwise it is removed.
        if (!(comment.likes ?: HashMap<String, Any>()).keys.contains(LoginHelper.getCurrentUserUID())) {
            observableRepoLike = repoDuaaFeedComments.like(comment).map {
                // like emits a String, mapped to true when it is not blank so both branches give
                // Observable<Boolean>.
                !it.isBlank()
            }
        } else {
            observableRepoLike = repoDuaaFeedComments.removeLike(comment)
        }

        findViewById<DSProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
        addDisposable(RxUtils.androidDefaults(observableRepoLike).subscribe({
            findViewById<DSProgressBar>(R.id.pb_loading).visibility = View.GONE
        }, {
            Timber.e(it)
            // On failure the rows are redrawn from the adapter's data so the like state on screen
            // matches it again.
            adapterComments.notifyDataSetChanged()
            findViewById<DSProgressBar>(R.id.pb_loading).visibility = View.GONE
        }))
    }

    private fun deleteComment(comment: DuaaFeedComment) {

        MaterialDialog.Builder(this)
            .title(R.string.txt_title_yorum_sil)
            .content(R.string.txt_content_yorum_sil)
            .positiveColor(Color.WHITE)
            .negativeColor(Color.WHITE)
            .backgroundColor(Color.DKGRAY)
            .positiveText(R.string.txt_sil)
            .negativeText(R.string.txt_vazgec)
            .onPositive { dialog, which ->

                val progressDialog = ProgressDialog(this)
                // A non-cancellable progress dialog blocks input until the delete finishes.
                progressDialog.setTitle(getString(R.string.txt_islem_yapiliyor))
                progressDialog.setMessage(getString(R.string.txt_yorum_siliniyor))
                progressDialog.setIndeterminate(true)
                progressDialog.setCancelable(false)
                progressDialog.show()

                addDisposable(RxUtils.androidDefaults(repoDuaaFeedComments.deleteDuaaFeedComment(comment))
                    .subscribe({
                        // The comment counter is decreased only after the comment itself is
                        // deleted.
                        decreaseCommentCount()
                        progressDialog.dismiss()
                    }, {
                        progressDialog.dismiss()
                        // On failure the rows are redrawn and the comment stays in the list.
                        adapterComments.notifyDataSetChanged()
                    }))
            }
            .onNegative { dialog, which ->
                dialog.dismiss()
            }.show()
    }

    private fun deleteDuaaFeed() {
        MaterialDialog.Builder(this)
            .title(R.string.txt_title_dua_sil)
            .content(R.string.txt_content_dua_sil)
            .positiveColor(Color.WHITE)
            .negativeColor(Color.WHITE)
            .backgroundColor(Color.DKGRAY)
            .positiveText(R.string.txt_sil)
            .negativeText(R.string.txt_vazgec)
            .onPositive { dialog, which ->
                // Not added to this screen's disposables: removing the feed ends the feed stream,
                // whose error handler disposes them and shows the removed dialog, and the comments
                // must still be removed after the feed.
                RxUtils.androidDefaults(repoDuaaFeeds.deleteDuaaFeed(duaaFeed))
                    .flatMap { repoDuaaFeedComments.deleteAllComments() }
                    .subscribe({}, { Timber.e(it) })
            }
            .onNegative { dialog, which ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Both repositories are built on the root reference of the default Firebase database.
     */
    private fun duaFeedsRepo() = DuaaFeedRepo(FirebaseDatabase.getInstance().reference)

    private fun duaFeedCommentsRepo(duaaFeed: DuaaFeed) =
        DuaaFeedCommentRepo(FirebaseDatabase.getInstance().reference, duaaFeed.fbkey)

    companion object {
        // Intent extra key under which starter stores the feed as JSON and onCreate reads it.
        private const val keyDuaaFeed = "DF"
        // Companion-level, so it outlives any one activity instance and holds the value from the
        // last starter call.
        var isUserAdded: Boolean? = false

        @JvmStatic
        fun starter(context: Context, duaaFeed: DuaaFeed, isUserAdded: Boolean) {
            // Set before startActivity so the new instance's initTopView sees it.
            this.isUserAdded = isUserAdded
            val intent = Intent(context, DuaaFeedCommentsActivity::class.java)
            // The feed travels as JSON and is rebuilt with DuaaFeed.fromJson in onCreate.
            intent.putExtra(keyDuaaFeed, duaaFeed.toJson())
            context.startActivity(intent)
        }
    }
}
