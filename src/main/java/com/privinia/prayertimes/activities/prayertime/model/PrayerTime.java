/*
 * Holds one day's prayer schedule as strings, filled either from JSON through the Gson names or
 * from the PRAYER_TIME table by PrayerTimeDao. It turns the six daily times into Date values on
 * today's calendar date. getNextTimeIndex compares those dates with the current moment, and
 * getNextTime and getCurrentTimeIndex build on it. A static lookup fetches the row whose date
 * string matches today's.
 */
package com.privinia.prayertimes.activities.prayertime.model;

import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrayerTime {

    @SerializedName("date")
    private String date;
    @SerializedName("hDate")
    private String hDate;
    @SerializedName("imsak")
    private String imsak;
    @SerializedName("gunes")
    private String gunes;
    @SerializedName("ogle")
    private String ogle;
    @SerializedName("ikindi")
    private String ikindi;
    @SerializedName("aksam")
    private String aksam;
    @SerializedName("yatsi")
    private String yatsi;
    /**
     * Count of times returned by getTimesAsArray; it sizes the array in getPrayerTimesAsDateArray,
     * so the two must stay in step.
     */
    public static final int NUM_OF_PRAYERS = 6;

    /**
     * The order here, from imsak to yatsi, defines the indices used by the next and current time
     * methods.
     */
    public String[] getTimesAsArray(){
        String[] returnValue = new String[]{
                imsak,
                gunes,
                ogle,
                ikindi,
                aksam,
                yatsi
        };
        return returnValue;
    }

    /**
     * Primary key, null until the row is inserted; PrayerTimeDao fills it with the row id
     * afterwards.
     */
    private Long Id;

    public PrayerTime(Long id, String date, String hDate, String imsak, String gunes, String ogle, String ikindi, String aksam, String yatsi) {
        this.Id = id;
        this.date = date;
        this.hDate = hDate;
        this.imsak = imsak;
        this.gunes = gunes;
        this.ogle = ogle;
        this.ikindi = ikindi;
        this.aksam = aksam;
        this.yatsi = yatsi;
    }

    public PrayerTime() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHDate() {
        return hDate;
    }

    public void setHDate(String hDate) {
        this.hDate = hDate;
    }

    public String getImsak() {
        return imsak;
    }

    public void setImsak(String imsak) {
        this.imsak = imsak;
    }

    public String getGunes() {
        return gunes;
    }

    public void setGunes(String gunes) {
        this.gunes = gunes;
    }

    public String getOgle() {
        return ogle;
    }

    public void setOgle(String ogle) {
        this.ogle = ogle;
    }

    public String getIkindi() {
        return ikindi;
    }

    public void setIkindi(String ikindi) {
        this.ikindi = ikindi;
    }

    public String getAksam() {
        return aksam;
    }

    public void setAksam(String aksam) {
        this.aksam = aksam;
    }

    public String getYatsi() {
        return yatsi;
    }

    public void setYatsi(String yatsi) {
        this.yatsi = yatsi;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    /**
     * This primitive overload is what PrayerTimeDao.updateKeyAfterInsert calls with its long row
     * id.
     */
    public void setId(long Id){
        this.Id = Id;
    }

    /**
     * Each time string must be hour:minute in 24-hour form; "05:42" becomes today at 05:42:00.000
     * in the default time zone. A null time throws NullPointerException, and a part that is not a
     * number throws NumberFormatException rather than ParseException.
     */
    public Date[] getPrayerTimesAsDateArray() throws ParseException {
        String[] prayerTimesAsArray = getTimesAsArray();
        Date[] returnValue = new Date[NUM_OF_PRAYERS];

        int i = 0;
        for (String time: prayerTimesAsArray) {
            String[] timeSplit = time.split(":");

            Calendar myCal = Calendar.getInstance();
            myCal.setTime(myCal.getTime());
            myCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0])); // 24 hour format
            myCal.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
            myCal.set(Calendar.SECOND, 0);
            myCal.set(Calendar.MILLISECOND, 0);
            returnValue[i] = myCal.getTime();
            i++;
        }

        return returnValue;
    }

    /**
     * Performs the same conversion as getPrayerTimesAsDateArray but collects the results in a
     * list.
     */
    public List<Date> getPrayerTimesAsListOfDate() throws ParseException {
        String[] prayerTimesAsArray = getTimesAsArray();
        List<Date> returnValue = new ArrayList<>();

        for (String time: prayerTimesAsArray) {
            String[] timeSplit = time.split(":");

            Calendar myCal = Calendar.getInstance();
            myCal.setTime(myCal.getTime());
            myCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0])); // 24 hour format
            myCal.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
            myCal.set(Calendar.SECOND, 0);
            myCal.set(Calendar.MILLISECOND, 0);
            returnValue.add(myCal.getTime());
        }

        return returnValue;
    }

    /**
     * Returns the Date at the index chosen by getNextTimeIndex. When no time is left today, that
     * index is 0, so the result is today's imsak even though it has already passed.
     */
    public Date getNextTime(){
        try {
            Date[] prayerTimes = getPrayerTimesAsDateArray();
            return prayerTimes[getNextTimeIndex()];

        } catch (ParseException e) {
            return Calendar.getInstance().getTime();  //Same as: new_var_for_today = new Date()
        }
    }

    /**
     * Scans neighbouring pairs of times and returns i+1 for the first pair with now strictly
     * between them. With ogle at 13:00, ikindi at 16:00 and now at 13:30, it returns 3. If now is
     * before imsak, after yatsi or exactly on a time, no pair matches, and the last pass sets 0.
     */
    public int getNextTimeIndex() {
        int nextIndex = -1;
        Date now = new Date();
        Date prayerTime = null;
        try {
            Date[] prayerTimes = getPrayerTimesAsDateArray();
            for (int i = 0; i < prayerTimes.length; i++) {
                prayerTime = prayerTimes[i];
                if (i == prayerTimes.length - 1) {
                    nextIndex = 0;
                } else {
                    if (now.after(prayerTime)){
                        if(now.before(prayerTimes[i+1])){
                            return i+1;
                        }
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure yields 0, which points at imsak.
            e.printStackTrace();
            nextIndex = 0;
        }
        return nextIndex;
    }

    /**
     * Maps the next index to the one before it and wraps 0 to 5 (yatsi). A next index of 3 gives
     * 2, and any time before imsak also gives 5.
     */
    public int getCurrentTimeIndex(){
        int nextTimeIndex = getNextTimeIndex();
        if (nextTimeIndex == 0){
            return 5;
        }else{
            return nextTimeIndex - 1;
        }
    }

    /**
     * Returns the first stored row whose DATE equals today's string from DateUtils, or null if
     * there is none. Several matches are not an error; only the first in query order is used.
     */
    public static PrayerTime GetTodayPrayertime(PrayerTimeDao dao) {
        String todaysDate = DateUtils.GetTodaysDateNVFormate();

        List<PrayerTime> todayPrayerTimeList = dao.queryBuilder()
                .where(PrayerTimeDao.Properties.Date.eq(todaysDate))
                .list();

        if (todayPrayerTimeList.size() >= 1) {
            return todayPrayerTimeList.get(0);
        }
        return null;
    }

}
