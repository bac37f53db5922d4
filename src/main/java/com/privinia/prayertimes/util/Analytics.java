/*
 * Static helpers that send events to Firebase Analytics and exceptions to Crashlytics. purchase
 * and event each build a Bundle of parameters and log it under an event name.
 */
package com.privinia.prayertimes.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.math.BigDecimal;
import java.util.Currency;

public class Analytics {
	public static final String ID_PREFIX = "NV-Android-";

	/**
	 * Logs a "Purchase" event priced in USD.
	 *
	 * @param price Event price
	 * @param name  Event name
	 * @param type  Event type
	 * @param id    Event identifier (not logged)
	 */
	public static void purchase(final double price, final String name, final String type, final String id, Context context) {
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("type", type);
		// Currency.toString gives the ISO code, so the stored value is "USD".
		bundle.putString("currency", java.util.Currency.getInstance("USD").toString());
		// Every purchase logged here is marked successful.
		bundle.putBoolean("success",true);
		bundle.putDouble("price", BigDecimal.valueOf(price).doubleValue());
		FirebaseAnalytics.getInstance(context).logEvent("Purchase", bundle);
	}

	public static void eventPaid(String item, String productName, String caller, String type, int price) {
	}

	public static void event(String name, String type, Context context) {
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("type", type);
		// The name is both the event name and its "name" parameter, so it must meet Firebase's
		// event-name rules to be recorded.
		FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
	}

	public static void event(String device, String cid, String uid) {
	}

	public static void eventCustom(String eventName) {
	}

	public static void exception(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
	}
}
