/*
 * Keeps qibla-compass settings in static fields that other classes read and write, backed by the
 * SharedPreferences file settings_pref. loadData must run before the fields or the static editor
 * are used. It reopens the file, creates a fresh editor and copies each stored value into its
 * field, falling back to a default when a key is absent. Callers write through
 * qiblaDirectionEditor, commit, and call loadData again to refresh the fields. The constructor
 * only opens the file and the editor and loads no values.
 */
package com.privinia.prayertimes.activities.kible_pusulasi;

import android.content.Context;
import android.content.SharedPreferences;

public class KiblePusulasi {
	public static boolean isGpschange;
	public static double latitude, longitude;
	public static String cityName, countryName;

	public static int themeCode;

	// Shared Preferences
	public static SharedPreferences qiblaDirection;

	// Editor for Shared preferences
	public static SharedPreferences.Editor qiblaDirectionEditor;

	// Context
	Context context;

	// Shared pref mode
	static int PRIVATE_MODE;

	// Sharedpref file name
	public static final String PREF_NAME = "settings_pref";

	public static boolean showLocation, showWarning, showAdvetisment;

	public static int locationTag, warningTag, advertismentTag, angleTag;

	public static boolean isLocation, isWarning, isAdvertismenet, isAngle, ispurchage, isRateUs;

	public static int totalPurchaseCount, totalRateCount;

	// Constructor
	public KiblePusulasi(Context context)
	{
		this.context = context;
		qiblaDirection = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		qiblaDirectionEditor = qiblaDirection.edit();
	}

	public static void loadData(Context context)
	{
		qiblaDirection = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		qiblaDirectionEditor= qiblaDirection.edit();
		cityName=qiblaDirection.getString("cityName", " ");
		countryName=qiblaDirection.getString("countryName", " ");
		// Coordinates are stored as strings and parsed here; a stored value that is not a number
		// makes parseDouble throw NumberFormatException, which loadData does not catch.
		latitude=Double.parseDouble(qiblaDirection.getString("latitude", "21.7216385"));
		longitude=Double.parseDouble(qiblaDirection.getString("longitude", "71.9579"));
		isGpschange=qiblaDirection.getBoolean("isGpschange", false);
		showLocation = qiblaDirection.getBoolean("showLocation", true);
		showWarning = qiblaDirection.getBoolean("showWarning", true);
		showAdvetisment = qiblaDirection.getBoolean("showAdvetisment", true);
		isLocation = qiblaDirection.getBoolean("isLocation", true);
		isWarning = qiblaDirection.getBoolean("isWarning", true);
		isAdvertismenet = qiblaDirection.getBoolean("isAdvertismenet", true);
		isAngle = qiblaDirection.getBoolean("isAngle", true);
		ispurchage=qiblaDirection.getBoolean("ispurchage", false);
		// Read from the key "israteus", spelled in lowercase unlike the field.
		isRateUs=qiblaDirection.getBoolean("israteus", false);
		// Defaults to 1, which the setting screen shows as the green theme with the appbg
		// background.
		themeCode = qiblaDirection.getInt("themeCode", 1);


		locationTag=qiblaDirection.getInt("locationTag", 1);
		warningTag= qiblaDirection.getInt("warningTag", 1);
		advertismentTag= qiblaDirection.getInt("advertismentTag", 1);
		angleTag= qiblaDirection.getInt("angleTag", 1);


		totalPurchaseCount=qiblaDirection.getInt("totalPurchaseCount", 0);
		totalRateCount=qiblaDirection.getInt("totalRateCount", 0);
	}


}
