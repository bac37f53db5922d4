/*
 * Static date helpers built on java.util.Calendar and SimpleDateFormat in the device time zone,
 * plus Hijri month and date text from UmmalquraCalendar. Most helpers compare a given Date against
 * the current moment or move its time of day onto today or tomorrow. The formatting helpers return
 * today's day, month, year or whole date in fixed patterns.
 */
package com.privinia.prayertimes.activities.prayertime.utils;

import com.privinia.prayertimes.util.Analytics;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Calendar arithmetic carries across months and years, so Jan 31 plus 1 gives Feb 1; a
     * negative count goes back.
     */
    public static Date addDaysToDate(Date date, int daysCount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, daysCount);
        return calendar.getTime();
    }

    /**
     * Absolute difference in milliseconds, so the order of the two dates does not change the
     * result.
     */
    public static long diffBetweenDatesByMilliSec(Date endDate, Date startDate) {
        long diff = endDate.getTime() - startDate.getTime();
        if (diff < 0)
            diff = startDate.getTime() - endDate.getTime();
        return diff;
    }

    public static long diffBetweenNowAnd(Date futureDate) {
        return diffBetweenDatesByMilliSec(futureDate, new Date());
    }

    /**
     * Only hour-of-day and day-of-year are compared, so 14:05 and 14:59 on the same day match.
     */
    public static boolean isWithinSameHourAndSameDay(Date time) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(time);

        Date now = Calendar.getInstance().getTime();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(now);
        int d2 = calendar2.get(Calendar.DAY_OF_YEAR);
        int h2 = calendar2.get(Calendar.HOUR_OF_DAY);

        return (h2 == calendar1.get(Calendar.HOUR_OF_DAY) && d2 == calendar1.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Takes today's date and copies hour, minute and second from time; milliseconds stay from the
     * current moment, e.g. time 05:30:00 gives today at 05:30:00.
     */
    public static Date getTodayWithSameTime(Date time) {
        Date now = Calendar.getInstance().getTime();
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(time);
        today.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, calendar1.get(Calendar.SECOND));
        return today.getTime();
    }

    /**
     * Inclusive at both ends: a test date equal to the start or end counts as in range.
     */
    public static boolean isWithinRange(Date testDate, Date startDate, Date endDate) {
        return !(testDate.before(startDate) || testDate.after(endDate));
    }

    public static boolean isRamadan() {
        try {
            UmmalquraCalendar c = new UmmalquraCalendar();
            int month = c.get(Calendar.MONTH);
            // Ramadan is the ninth Hijri month (zero-based index 8)
            return month == 8;
        } catch (Exception e) {
            // Fall back to a fixed date range
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            try {
                Date date1 = sdf.parse("26/05/2017 00:00");
                Date date2 = sdf.parse("25/06/2017 00:00");
                return isWithinRange(new Date(), date1, date2);
            } catch (ParseException e1) {
                e1.printStackTrace();
                Analytics.exception(e1);
                return false;
            }
        }
    }

    public static String todayHijriArabic() {
        try {
            UmmalquraCalendar gCal = new UmmalquraCalendar();
            int hijriYear = gCal.get(Calendar.YEAR);
            int hijriMonth = gCal.get(Calendar.MONTH);
            int hijriDay = gCal.get(Calendar.DAY_OF_MONTH);
            String monthName = gCal.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar"));
            // Gives "day- month name - year", with the month name in Arabic and the numbers from
            // the Hijri calendar; any failure is reported and gives "".
            return String.format("%s- %s - %s", hijriDay, monthName, hijriYear);
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.exception(e);
            return "";
        }
    }

    public static String dateTimeFormattedArabic(Date date) {
        // Formats as dd/MM/yyyy HH:mm with a Turkish locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("tr"));
        return sdf.format(date);
    }

    public static boolean isToday(Date date) {
        Calendar timeProvided = Calendar.getInstance();
        timeProvided.setTime(date);
        Calendar now = Calendar.getInstance();
        // Only day-of-year is compared; the year is not checked.
        return now.get(Calendar.DAY_OF_YEAR) == timeProvided.get(Calendar.DAY_OF_YEAR);
    }

    public static String GetThisDay() {
        // Two-digit day of the current date in the default locale; the month and year helpers
        // below work the same way.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(new Date());
    }

    public static String GetThisMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(new Date());
    }

    public static String GetThisYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date());
    }

    public static int GetWeekday() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        // Calendar numbers the days 1 for Sunday through 7 for Saturday.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Tomorrow's date with hour and minute taken from time; seconds and milliseconds stay from the
     * current moment.
     */
    public static Date getTomorrowWithSameHours(Date time) {
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.setTime(now.getTime());
        today.add(Calendar.DATE, 1);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(time);
        today.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE));
        return today.getTime();
    }

    public static String GetTodaysDateFormate() {
        String pattern = "dd-MM-yyyy";
        // Uses the default locale, while the yyyy-MM-dd variant below fixes English.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date().getTime());
    }

    public static String GetTodaysDateNVFormate() {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return simpleDateFormat.format(new Date().getTime());
    }
}
