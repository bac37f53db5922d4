/*
 * Shows a list of story posts full screen in a horizontal pager and moves through them on a timer,
 * with a progress bar that fills over eight seconds per story. The companion's start receives the
 * list and index as intent extras, and onCreate builds the pager and the progress animator from
 * them. Page-change and scroll callbacks, touch events and the lifecycle methods pause, resume or
 * restart that one shared animator, and when it ends it moves to the next page or closes on the
 * last one. Each page can share its story as an image file or as plain text.
 */
package com.privinia.prayertimes.activities

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.transition.Slide
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.halaka.listener.SimpleAnimatorListener
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.privinia.prayertimes.db.StoryPost
import com.privinia.prayertimes.util.CustomFlipTransformer
import com.privinia.prayertimes.util.loadImage
import com.alnolin.hfradapter.HFRAdapter
import com.alnolin.utilcommon.AndroidVersionUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import timber.log.Timber
import com.privinia.prayertimes.db.StoryType

class StoryViewActivity : BaseActivityBannerAds() {
    companion object {
        /**
         * Extra keys shared by start (writer) and onCreate (reader); both sides must use the same
         * constants.
         */
        private const val keyStories = "sts"
        private const val keySelectedIndex = "si"
        /**
         * Set true in onResume and false in onPause, so it is true only while this screen is in
         * the foreground.
         */
        @JvmField var IS_ACTIVE = false
        /**
         * Set true in onCreate and not cleared anywhere in this class.
         */
        @JvmField var WAS_ACTIVE = false
        @JvmStatic
        fun start(context: Context?, stories: List<StoryPost>, selectedStory: Int = 0, view: View) {
            context?.let {
                val intent = Intent(it, StoryViewActivity::class.java)
                intent.putParcelableArrayListExtra(keyStories, ArrayList(stories))
                intent.putExtra(keySelectedIndex, selectedStory)
                if (it is Activity) {
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(it, view, "trans$selectedStory")
                    it.startActivity(intent, options.toBundle())
                }else it.startActivity(intent)
            }
        }
    }
    var stories: List<StoryPost> = emptyList()
    var selectedIndex: Int = 0
    lateinit var pagesAdapter: StoryPageAdapter
    /**
     * Page shown at the last idle scroll state; comparing it with the current item tells
     * resumeAnimation whether to restart the timer.
     */
    var prevPageIndex: Int = 0
    /**
     * The single progress animator that pause, resume and restart all act on; it is null until
     * initAnimation runs.
     */
    var animation : ObjectAnimator? = null
    override fun hasActionBar(): Boolean = false

    override fun activityInAnimation() {
    }
    override fun activityOutAnimation() {
        overridePendingTransition(0,R.anim.slide_down)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // or requestFeature throws.
        if (AndroidVersionUtils.isLollipopOrMore()){
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Slide()
            window.exitTransition = Slide()
        }
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_story_view)
        WAS_ACTIVE = true
        // Without the stories extra the screen closes and returns before any setup, so animation
        // stays null and the later ?. calls do nothing.
        if (!intent.hasExtra(keyStories)){
            finish()
            runOnUiThread(object:Runnable{
                override fun run() {
                    Toast.makeText(this@StoryViewActivity, "Bilinmeyen bir hata ile karşılaşıldı", Toast.LENGTH_LONG).show()
                }
            })
            return
        }
        // The enter transition is held back until the pager is filled, and is released at the end
        // of onCreate.
        supportPostponeEnterTransition()
        findViewById<ImageView>(R.id.vExit).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
               finish()
            }
        })
        findViewById<ConstraintLayout>(R.id.vContainer).layoutTransition?.setAnimateParentHierarchy(false)
        initAnimation()
        stories = intent.getParcelableArrayListExtra<StoryPost>(keyStories) ?: emptyList()
        selectedIndex = intent.getIntExtra(keySelectedIndex, 0)
        prevPageIndex = selectedIndex
        findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.storyViewPager).apply {
            offscreenPageLimit = 3
            isUserInputEnabled = true
            requestDisallowInterceptTouchEvent(true)
            pagesAdapter = StoryPageAdapter(stories)
            adapter = pagesAdapter
            // The delay applies only to this first run; restartAnimation builds a new animator
            // that starts at once.
            this@StoryViewActivity.animation?.startDelay = 1000
            this@StoryViewActivity.animation?.start()
            // Jumps without smooth scrolling so no scroll states fire and the timer is not
            // restarted during setup.
            setCurrentItem(selectedIndex, false)
            // selectedIndex must be a valid index into stories; an empty list or an out-of-range
            // index throws here.
            GlobalStories.readStory(stories[selectedIndex])
            setPageTransformer(CustomFlipTransformer())
            registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) { }
                override fun onPageSelected(position: Int) {
                    Timber.i("onPageSelected: position $position")
                    GlobalStories.readStory(stories[position])
                }
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE -> {
                            Timber.i("onPageScrollStateChanged: SCROLL_STATE_IDLE")
                            val currentPager = this@apply
                            // Restarts the timer from zero only if the settled page differs from
                            // the one before the drag, e.g. prev 1 and current 2 gives true; a
                            // drag that snaps back to page 1 just resumes the paused animator.
                            this@StoryViewActivity.resumeAnimation(prevPageIndex!=currentPager.currentItem)
                            prevPageIndex = currentPager.currentItem
                        }
                        androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING -> {
                            // Dragging hides the bar and exit button and freezes the timer until
                            // the pager is idle again.
                            this@StoryViewActivity.pauseAnimation()
                        }
                        androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING ->{
                            Timber.i("onPageScrollStateChanged: SCROLL_STATE_SETTLING")
                        }
                    }
                }
            })
        }
        supportStartPostponedEnterTransition()
    }

    override fun onResume() {
        resumeAnimation()
        super.onResume()
        IS_ACTIVE = true
    }
    override fun onPause() {
        pauseAnimation()
        super.onPause()
        IS_ACTIVE = false
    }
    private fun initAnimation() {
        animation?.removeAllListeners()
        // Animates progress linearly from 0 to 400 over 8000 ms, 50 units per second, so after 4 s
        // the bar is at 200 of max 400.
        animation = ObjectAnimator.ofInt(findViewById<MaterialProgressBar>(R.id.progressBar), "progress", 0, 400).apply {
            this.duration = 8_000
            findViewById<MaterialProgressBar>(R.id.progressBar).max = 400
            this.interpolator = LinearInterpolator()
            addListener(object : SimpleAnimatorListener(){
                // On the last page the screen closes; otherwise it smooth-scrolls to the next
                // page, and the idle state that follows sees a changed page and restarts the
                // timer.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.storyViewPager).apply {
                        if (currentItem == stories.size - 1){
                            finish()
                            return
                        }else setCurrentItem(currentItem+1);
                    }
                }
            })
        }
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise advance the pager a second time.
     */
    private fun restartAnimation(){
        animation?.removeAllListeners()
        animation?.cancel()
        findViewById<MaterialProgressBar>(R.id.progressBar).apply {
            this.progress = 0
            clearAnimation()
            animate().alpha(1f).start()
        }
        findViewById<ImageView>(R.id.vExit).apply {
            animate().alpha(1f).start()
        }

        initAnimation()
        animation?.start()
    }
    fun pauseAnimation() {
        findViewById<MaterialProgressBar>(R.id.progressBar).animate().alpha(0f).start()
        findViewById<ImageView>(R.id.vExit).animate().alpha(0f).start()

        // API 19 added pause and resume; below that, the play time is saved and the animator
        // cancelled so resumeAnimation can start it again from the same point.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            animation?.pause()
        } else {
            mAnimationTime = animation?.currentPlayTime ?: 0
            // Listeners are copied, detached during cancel so onAnimationEnd does not fire and
            // change the page, then attached again for the next start.
            val listeners = animation?.listeners?.let { ArrayList(it) }
            animation?.removeAllListeners()
            animation?.cancel()
            listeners?.forEach { animation?.addListener(it) }
        }
    }
    private var mAnimationTime: Long = 0
    /**
     * With pageHasChanged false (touch up, onResume, or a drag back to the same page) the animator
     * continues from where it paused; with true it starts over at zero.
     */
    private fun resumeAnimation(pageHasChanged : Boolean = false) {
        findViewById<MaterialProgressBar>(R.id.progressBar).animate().alpha(1f).start()
        findViewById<ImageView>(R.id.vExit).animate().alpha(1f).start()
        if (pageHasChanged){
            restartAnimation()
        }else if (android.os.Build.VERSION.SDK_INT >= 19) {
            animation?.resume()
        } else {
            animation?.start()
            // Setting the play time after start skips ahead to the saved point, e.g. 3000 ms saved
            // means the bar resumes at 150.
            animation?.currentPlayTime = mAnimationTime
        }
    }
    override fun onDestroy() {
        // Listeners go first so that cancelling does not trigger onAnimationEnd
        animation?.removeAllListeners()
        animation?.cancel()
        super.onDestroy()
    }

    inner class StoryPageAdapter(stories : List<StoryPost>) : HFRAdapter<StoryPost, StoryVH>(stories) {
        override fun layoutId(type: Int): Int = R.layout.item_story_page
        /**
         * ViewPager2 requires each page to fill the pager, which is why the binder below forces
         * MATCH_PARENT on every item view.
         */
        override fun viewHolder(view: View?, type: Int): StoryVH = StoryVH(view!!)
        override fun onBindItemViewHolder(viewHolder: StoryVH?, position: Int, type: Int) {
            viewHolder?.bind(items[position], position == items.size -1)
            viewHolder?.itemView?.let {
                (it as? ViewGroup?)?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
    inner class StoryVH(view: View) : RecyclerView.ViewHolder(view){
        fun bind(storyPost: StoryPost, isLastItem: Boolean) {
            if (AndroidVersionUtils.isLollipopOrMore() )
                // Gives the page the same name start passed to makeSceneTransitionAnimation, so
                // the opened page is the shared element.
                itemView.transitionName = "trans$adapterPosition"
            val llBg = itemView.findViewById<LinearLayout>(R.id.ll_bg)
            // && binds tighter than ||, so the background is hidden when both title and content
            // are blank, or whenever imageUrl is blank, e.g. title "A", content null and imageUrl
            // "" gives GONE.
            if (storyPost.title.isNullOrBlank() && storyPost.content.isNullOrBlank() || storyPost.imageUrl.isNullOrBlank()) {
                llBg.visibility = View.GONE
            } else llBg.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvTitle).text =  storyPost.content
            itemView.findViewById<TextView>(R.id.tvSubtitle).text =  storyPost.title
            itemView.findViewById<ImageView>(R.id.storyImage).loadImage(storyPost.imageUrl)
            itemView.findViewById<ImageView>(R.id.btnShare).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    // Image stories are shared as an image, all others as text
                    if (storyPost.type == StoryType.Image) {
                        // Only a BitmapDrawable is shared; if the image has not loaded or is
                        // another drawable type, the click does nothing.
                        itemView.findViewById<ImageView>(R.id.storyImage).drawable?.let {
                            if (it is android.graphics.drawable.BitmapDrawable){
                                it.bitmap?.let {  bm ->
                                    prepareShareIntent(bm)
                                }
                            }
                        }
                    }else
                        share(itemView.context,
                            R.string.app_name,
                            "${storyPost.title}\n${storyPost.content}")
                }
            })
            itemView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        // Returning true on down claims the gesture so this view also receives the
                        // up event that resumes the timer.
                        MotionEvent.ACTION_DOWN -> {
                            Timber.i("vTouchHolder ACTION_DOWN: pause")
                            this@StoryViewActivity.pauseAnimation()
                            return true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            Timber.i("vTouchHolder ACTION_MOVE: resume")
                            // Returning false on move lets the event go on to the pager so a drag
                            // still turns pages.
                            return false
                        }
                        MotionEvent.ACTION_UP -> {
                            // Resumes without restarting, so a press and release continues the
                            // current story's timer.
                            this@StoryViewActivity.resumeAnimation()
                            Timber.i("vTouchHolder ACTION_UP: resume")
                            return true
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            // A cancelled gesture is passed to the pager so it can finish any
                            // scroll it had begun; its scroll callbacks then handle the timer.
                            this@StoryViewActivity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.storyViewPager)
                                .onTouchEvent(event)
                            Timber.i("vTouchHolder ACTION_CANCEL: resume")
                            return false
                        }
                    }
                    return false
                }
            })
        }
        /**
         * The URI can be null if the file could not be written, and the chooser is still shown
         * with that value as the stream.
         */
        private fun prepareShareIntent(bmp : Bitmap) {
            val bmpUri: Uri? = getLocalBitmapUri(bmp)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name))
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            shareIntent.type = "image/*"
            // The grant flags let the app picked in the chooser open the FileProvider URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
        }
        private fun getLocalBitmapUri(bmp: Bitmap): Uri? {
            var bmpUri: Uri? = null
            // The millisecond timestamp gives every share its own file in the app's external
            // pictures folder, so earlier shares are not overwritten.
            val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "athkari_story_" + System.currentTimeMillis() + ".jpg")
            try {
                val out = FileOutputStream(file)
                // Writes the bitmap as JPEG at quality 90 before the URI is built, so the
                // receiving app reads a complete file.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)
                try {
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // From Lollipop up the file is exposed through a FileProvider whose authority is
                // the package name plus ".provider"; older versions use a plain file URI.
                bmpUri = if (AndroidVersionUtils.isLollipopOrMore())
                    FileProvider.getUriForFile(
                        itemView.context,
                        itemView.context.applicationContext.packageName+".provider" , file)
                else
                    Uri.fromFile(file)
            } catch (e: FileNotFoundException) {
                // If the file cannot be opened, bmpUri stays null and that null is returned.
                e.printStackTrace()
            }
            return bmpUri
        }
    }

    /**
     * A null context returns without sharing; the chooser title comes from the string resource
     * titleId.
     */
    fun share(context: Context?, titleId: Int, content: String){
        context?:return
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, content)
        }
        context.startActivity(Intent.createChooser(shareIntent, context.getString(titleId)))
    }
}
