/*
 * Checks persisted data through the app's own stores: the greenDAO prayer-time DAO from the app
 * session, the Room habit DAO from the app database, and the API token built from the user id.
 * Each DAO call that returns an RxJava type is blocked on, so its work has finished before the
 * assertions run.
 */
package com.privinia.prayertimes;

import com.privinia.prayertimes.activities.prayertime.Constants;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTimeDao;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.activities.prayertime.utils.DigestUtils;
import com.privinia.prayertimes.db.Habit;
import com.privinia.prayertimes.db.dao.HabitDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** What the app keeps: greenDAO prayer times, Room habits, preferences and the API identity. */
public class StoreTest extends AppTest {

    @Test
    public void todaysPrayerTimeIsFoundByDate() {
        PrayerTimeDao dao = MyApp.Companion.getInstance().getSession().getPrayerTimeDao();
        // Before any insert, no row is found for today.
        assertNull(PrayerTime.GetTodayPrayertime(dao));
        // The row dated 2000-01-01 must be passed over. Only the row whose date equals today's
        // formatted date matches, so its first time, 05:01, is returned.
        dao.insertInTx(Arrays.asList(
                new PrayerTime(null, "2000-01-01", "", "05:00", "06:30", "12:00", "15:00", "17:30", "19:00"),
                new PrayerTime(null, DateUtils.GetTodaysDateNVFormate(), "", "05:01", "06:31", "12:01", "15:01", "17:31", "19:01")));
        assertEquals("05:01", PrayerTime.GetTodayPrayertime(dao).getImsak());
    }

    @Test
    public void habitsOfAWeekdayAndTheDailyReset() {
        HabitDao dao = MyApp.Companion.getInstance().getAppDatabase().habitDao();
        dao.addHabit(new Habit(null, "Kuran", "0,2,4", 5, 3, "quran", new java.util.Date())).blockingAwait();
        dao.addHabit(new Habit(null, "Su", "6", 8, 1, "drink_water", new java.util.Date())).blockingAwait();
        Habit paused = new Habit(null, "Oruç", "2", 1, 0, "fasting", new java.util.Date());
        paused.setActive(false);
        dao.addHabit(paused).blockingAwait();
        // Weekday 2 is in the day lists of Kuran ("0,2,4") and of the paused Oruç ("2") but not of
        // Su ("6"). Leaving out the inactive habit leaves exactly one.
        List<Habit> wednesday = dao.getTodayHabits(2).blockingGet();
        assertEquals(1, wednesday.size());
        assertEquals("Kuran", wednesday.get(0).getName());
        // After the reset, every stored habit, the paused one included, must report a current of
        // 0.
        dao.resetCurrents().blockingAwait();
        for (Habit h : dao.getAll().blockingFirst()) assertEquals(0, h.getCurrent());
    }

    @Test
    public void apiTokenIsTheDigestOfTheUserId() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // The token must be the MD5 hex digest of the token prefix followed by the user id, and
        // both sides read the same user id from the context.
        assertEquals(DigestUtils.md5Hex(Constants.NV_TOKEN_PREFIX + Constants.GetUserID(ctx)), Constants.GetUserToken(ctx));
    }
}
