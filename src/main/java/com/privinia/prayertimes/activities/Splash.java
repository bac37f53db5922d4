/*
 * Shows a full-screen splash layout, resets the daily reminder alarm on a background thread, and
 * after 500 ms leaves for the next screen. If a language has already been chosen, it initialises
 * OneSignal push handling and opens BottomMainActivity. Otherwise it opens the language picker. In
 * both cases the splash finishes itself.
 */
package com.privinia.prayertimes.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.language.LanguageActivity;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.gunlukhatirlatici.GunlukDuaHatirlatma;
import com.onesignal.OneSignal;

import timber.log.Timber;

public class Splash extends Activity  {  



	private static String TAG = Splash.class.getName();
	private static long SLEEP_TIME = 2;	// Sleep for some time
	Context context;
	@Override  
	protected void onCreate(Bundle savedInstanceState)  
	{  
		super.onCreate(savedInstanceState);   
		// The title feature is requested before setContentView, because Android only accepts
		// window features before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		setContentView(R.layout.splashscreen);
		context=this;
		setupAlarm();
		// The delay is fixed at 500 ms and does not use SLEEP_TIME.
		new Handler().postDelayed(() -> {
			if (LanguageUtils.isLanguageSelected()) {
				OneSignal.startInit(Splash.this)
						.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
						.unsubscribeWhenNotificationsAreDisabled(true)
						.init();
				startActivity(new Intent(Splash.this, BottomMainActivity.class));
				finish();
				Timber.i(OneSignal.getUserDevice().getUserId());
			} else {
				LanguageActivity.start(Splash.this);
			}
			finish();
		}, 500);

	}


	void setupAlarm(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// Reminder hour, minute and on/off flag are read from saved preferences on a
					// worker thread, so the splash screen is not held up by this work.
					int minute=EasySharedPreferences.getHatirlatmaBildirimDakika(context);
					int hour=EasySharedPreferences.getHatirlatmaBildirimSaati(context);
					boolean status=EasySharedPreferences.getHatirlatmaBildirim(context);
					GunlukDuaHatirlatma gdh=new GunlukDuaHatirlatma(context);
					// The existing alarm is always cancelled first. When the saved flag is off,
					// nothing is started, so the reminder stays off. Any exception is swallowed,
					// so a failure here never stops the splash.
					gdh.cancelAlarm();
					if (status)
						gdh.startAlarm(hour, minute);
				}catch(Exception ex){

				}
			}
		}).start();
	}


}
