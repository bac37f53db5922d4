/*
 * Keeps a list of story posts in memory, backed by a JSON file in app storage and a last-update
 * time in the "stories" shared preferences. getStories chooses between the memory list, the file
 * cache and a network fetch. A fetch numbers posts by position, writes them to the file and
 * records the time. Marking a story seen changes the post in memory and pings a subject whose
 * debounce writes the whole list back to the file. Separate preference keys hold one Friday post
 * and its update time.
 */
package com.privinia.prayertimes.activities

import android.content.Context
import android.content.SharedPreferences
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.db.RestResult
import com.privinia.prayertimes.db.StoryPost
import com.privinia.prayertimes.util.Analytics
import com.privinia.prayertimes.util.get
import com.privinia.prayertimes.util.isToday
import com.privinia.prayertimes.util.isYesterday
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object GlobalStories
{
    // Both getFromFileStories and saveToFileStories resolve this name inside the app's files
    // directory, so they read and write the same file.
    private const val storiesCacheFileName = "stories_cache"
    private var saveCacheSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // Each onNext restarts a 4 second timer, and the save runs only after 4 quiet seconds. It
        // writes the current stories rather than the emitted value, so a burst of readStory calls
        // gives one write.
        saveCacheSubject.debounce(4, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe({
                    saveToFileStories(stories)
                }, {
                    Timber.e(it)
                    Analytics.exception(it)
                })
    }

    // Only true forces a fetch, and getStories clears it on use, so it covers a single call.
    var refreshNextTime: Boolean? = false

    private var stories: List<StoryPost> = ArrayList()

    fun getStories() : Observable<List<StoryPost>>
    {
        // A forced refresh wins even when stories are already in memory.
        return if (refreshNextTime == true)
        {
            refreshNextTime = false
            getFromServiceAndWriteToFile()
        }
        else if (stories.isEmpty())
        {
            if (hasCachedUpdatedStories())
            {
                // The file read emits true only when the file existed and parsed. The isNotEmpty
                // check also sends an empty cached list to the network.
                getFromFileStories().flatMap {
                    if (it && stories.isNotEmpty())
                    {
                        Observable.just(stories)
                    }
                    else
                    {
                        getFromServiceAndWriteToFile()
                    }
                }
            }
            else
            {
                getFromServiceAndWriteToFile()
            }
        }
        else
        {
            Observable.just(stories)
        }
    }

    fun getInMemStories() : List<StoryPost>
    {
        return stories
    }

    internal fun getFromServiceAndWriteToFile() : Observable<List<StoryPost>>
    {
        val mb = MyApp.instance?.netComponent?.provideMBService()
        val failedResult = RestResult<List<StoryPost>>()
        failedResult.data = listOf()
        // Network errors become failedResult with an empty list, so subscribers get an empty list
        // instead of an error. The identity check below tells this case apart.
        return mb?.stories()?.onErrorReturn {
            it.printStackTrace()
            failedResult
        }!!.map {storiesResult ->
            stories = storiesResult.data
            // give IDs to posts
            stories.forEachIndexed { index, storyPost -> storyPost.id = index }

            // attempt to save it to cache storage for later use
            if (storiesResult !== failedResult && saveToFileStories(stories))
            {
                // The timestamp is written only for real data that reached the file. A failed
                // fetch leaves stories empty without making the cache look fresh.
                setLastTimeUpdated(Date())
            }

            stories
        }
    }

    private fun hasCachedUpdatedStories() : Boolean
    {
        getLastTimeUpdated()?.let { lastTimeUpdated ->
            if (lastTimeUpdated.isToday)
            {
                val cacheHour = lastTimeUpdated.get(Calendar.HOUR_OF_DAY)
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

                // A cache made before 9 today serves only until 9; one made from 9 on serves the
                // rest of the day. For example, cached at 07:30 and now 10:00 gives false, so the
                // stories are fetched again.
                return if (cacheHour < 9 && hour < 9)
                    true
                else
                    return cacheHour >= 9
            }
            else if (lastTimeUpdated.isYesterday)
            {
                // A cache from any time yesterday serves until 9 today. For example, now 08:15
                // gives true and now 09:00 gives false.
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

                return hour < 9
            }
        }
        // No saved time, or a time older than yesterday, counts as stale.
        return false
    }

    internal fun setLastTimeUpdated(date: Date?)
    {
        if (date == null) return
        val edit = getStoriesPrefs()?.edit()
        edit?.putLong("lst_dt", date.time)!!.apply()
    }


    private fun getLastTimeUpdated() : Date?
    {
        val l: Long? = getStoriesPrefs()?.getLong("lst_dt", -1)
        // -1 is the default for a missing key and means no successful save yet.
        if (l != null && l == -1L) return null

        return Date(l ?: -1)
    }

    private fun getStoriesPrefs() : SharedPreferences?
    {
        return MyApp.instance?.getSharedPreferences("stories", Context.MODE_PRIVATE)
    }



    private fun getFromFileStories() : Observable<Boolean>
    {
        return Observable.create {
            try
            {
                val file = File(MyApp.instance!!.filesDir, storiesCacheFileName)

                if (file.exists())
                {
                    val inputStream = FileInputStream(file)
                    // use closes the reader and, through it, the file stream.
                    val text = BufferedReader(InputStreamReader(inputStream)).use { it.readText() }

                    val typeToken = object : TypeToken<List<StoryPost>>() {}
                    val readStories: List<StoryPost>? = Gson().fromJson(text, typeToken.type)

                    // Loaded posts are sorted unseen first, since false sorts before true.
                    refreshStories(readStories)

                    // send success result with true
                    it.onNext(true)
                    it.onComplete()
                } else {
                    // send success result with false
                    it.onNext(false)
                    it.onComplete()
                }
            } catch (e: Exception) {
                // Any failure, such as bad JSON, emits false instead of an error, so getStories
                // falls back to the network.
                Timber.e(e)
                // send unsuccessful false
                it.onNext(false)
                it.onComplete()
            }
        }
    }

    internal fun saveToFileStories(mc: List<StoryPost>?) : Boolean
    {
        if (mc == null) return false
        return try {
            val fos = MyApp.instance!!.openFileOutput(storiesCacheFileName, Context.MODE_PRIVATE)
            // MODE_PRIVATE replaces the whole file with the full list on each save.
            fos.write(Gson().toJson(mc).toByteArray())
            fos.close()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    internal fun refreshStories(mc: List<StoryPost>?)
    {
        // Null input clears the list.
        stories = mc?.sortedBy { it.seen } ?: kotlin.collections.emptyList()
    }

    fun readStory(storyPost: StoryPost)
    {
        // Posts are matched by id, which getFromServiceAndWriteToFile sets from list position.
        stories
                .firstOrNull { it.id == storyPost.id }.let {

                    // let is inline, so return exits readStory. An already seen post causes no
                    // save.
                    if (it?.seen == true) return

                    it?.seen = true
                    saveCacheSubject.onNext(true)
                }
    }

    /*
     * ----------------------------------------------------------------------------
     * Friday posts code
     * ----------------------------------------------------------------------------
     */

    fun setLastTimeFridayPostUpdated(date: Date?)
    {
        if (date == null) return
        getStoriesPrefs()?.edit()?.putLong("lst_f_dt", date.time)?.apply()
    }

    fun getLastTimeFridayPostUpdated() : Date?
    {
        val l: Long? = getStoriesPrefs()?.getLong("lst_f_dt", -1)
        if (l != null && l == -1L) return null

        // With no app instance, l is null and the epoch date comes back instead of null.
        return Date(l ?: 0)
    }

    fun setFridayPost(post: StoryPost?)
    {
        if (post == null) return
        // Saving a post also stamps "lst_f_dt" with the current time, the key that
        // setLastTimeFridayPostUpdated writes.
        getStoriesPrefs()?.edit()?.putLong("lst_f_dt", Date().time)?.putString("fpost", Gson().toJson(post))?.apply()
    }

    fun getFridayPost() : StoryPost?
    {
        val s: String? = getStoriesPrefs()?.getString("fpost", "")
        // A missing key reads as "", so no saved post gives null.
        if (s.isNullOrEmpty()) return null

        return try {
            // Malformed JSON is logged and yields null.
            Gson().fromJson<StoryPost>(s, StoryPost::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
    }
}
