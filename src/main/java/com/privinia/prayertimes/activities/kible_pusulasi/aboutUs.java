/*
 * Plain activity that only inflates the qibla compass about-page layout and adds no behavior of
 * its own.
 */
package com.privinia.prayertimes.activities.kible_pusulasi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.privinia.prayertimes.R;

public class aboutUs extends Activity 
{

	RelativeLayout rlAppbg;
	WebView webView;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_kible_pusulasi);
	}
}
