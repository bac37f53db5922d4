/*
 * Shows six content pages inside a CoolMenuFrameLayout, each paired by index with a title read
 * from string resources, and handles a banner ad and a screen-view hit. onCreate builds the
 * titles, the fragments, the adapter and the ad request, and stores the analytics tracker.
 * onResume then sends a screen view each time the activity comes to the front, so it depends on
 * the tracker that onCreate stored.
 */
package com.privinia.prayertimes.orucrehberi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.dxtt.coolmenu.CoolMenuFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrucMainActivity extends AppCompatActivity {
	CoolMenuFrameLayout coolMenuFrameLayout;
	List<Fragment> fragments = new ArrayList<>();
	List<String> titleList = null;
	Button bt;
	boolean open;

	private AdView mAdView;
	private Tracker mTracker;
	String screenName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_oruc_rehberi);
		coolMenuFrameLayout = findView(R.id.rl_main);
		// Titles and the fragments added below are matched by position, so both lists must keep
		// the same order and length: position 2 gets the oruc_mekruh title and Fragment3.
		titleList = Arrays.asList(getString(R.string.hadis_ayetler), getString(R.string.oruc_bozmayan),
				getString(R.string.oruc_mekruh), getString(R.string.oruc_kaza_kefaret), getString(R.string.oruc_kaza),
				getString(R.string.oruc_kisimlari));
		coolMenuFrameLayout.setTitles(titleList);

		fragments.add(new Fragment1());
		fragments.add(new Fragment2());
		fragments.add(new Fragment3());
		fragments.add(new Fragment4());
		fragments.add(new Fragment5());
		fragments.add(new Fragment6());

		FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Returns the single instance built in onCreate for that position rather than
				// creating a new one.
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		coolMenuFrameLayout.setAdapter(adapter);

		mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("570CD5BF92053A3AFEC5F15162887495")
				.build();

		// Only the loadAd call depends on this check; the tracker lines after it run for every
		// user.
		if (!EasySharedPreferences.isVipUser(this))
			mAdView.loadAd(adRequest);
			MyApp application = (MyApp) getApplication();
			mTracker = application.getDefaultTracker();
			screenName="Oruç Rehberi";
	}

	/**
	 * Unchecked cast: the assignment target picks T, and a view of another class fails with
	 * ClassCastException at that assignment.
	 */
	private <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mTracker.setScreenName("Activity :" + screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
