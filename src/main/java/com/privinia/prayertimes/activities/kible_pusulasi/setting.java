/*
 * Theme picker for the qibla compass, where each of five colored rows stands for a theme code from
 * 1 to 5. onCreate loads the shared settings through KiblePusulasi.loadData, marks the stored
 * theme's circle and shows that theme's background image. A row click checks only that row's
 * circle, writes its code through the shared static editor and commits, then re-reads the stored
 * code to redraw the background. The screen slides in and out and wraps its context with the
 * chosen app language.
 */
package com.privinia.prayertimes.activities.kible_pusulasi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.LocaleContext;
import com.privinia.prayertimes.activities.language.LanguageUtils;

public class setting extends Activity implements View.OnClickListener
{
	ImageView imgViewWarning,imgViewAngle,imgViewLocation,
							imgViewGreen,imgViewBrown,imgViewOrange,imgViewSilver,imgViewBlue,imgViewAppbg;

	static ImageView imgViewLock;

	RelativeLayout rlGreen,rlBrown,rlOrange,rlSilver,rlBlue,rlLock;

	String base64EncodedPublicKey="111111";

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

		setContentView(R.layout.setting_kible_pusulasi);

		imgViewAppbg=findViewById(R.id.imgviewappbg);

		imgViewGreen=findViewById(R.id.imgviewgreen);
		imgViewBrown=findViewById(R.id.imgviewbrown);
		imgViewOrange=findViewById(R.id.imgvieworange);
		imgViewSilver=findViewById(R.id.imgviewsilver);
		imgViewBlue=findViewById(R.id.imgviewblue);


		rlGreen=findViewById(R.id.rlgreen);
		rlBrown=findViewById(R.id.rlbrown);
		rlOrange=findViewById(R.id.rlorange);
		rlSilver=findViewById(R.id.rlsilver);
		rlBlue=findViewById(R.id.rlblue);


		// All five rows share this activity's onClick, which tells them apart by view id.
		rlGreen.setOnClickListener(this);
		rlBrown.setOnClickListener(this);
		rlOrange.setOnClickListener(this);
		rlSilver.setOnClickListener(this);
		rlBlue.setOnClickListener(this);

		// Must run before the switch below and before any click, since it fills themeCode and
		// creates the static editor that onClick writes through.
		KiblePusulasi.loadData(this);

		// Code 1 shows appbg and code 5 shows theme1bg. Any other stored value leaves the
		// background and every circle as the layout set them.
		switch (KiblePusulasi.themeCode)
		{
			case 1 :

				imgViewAppbg.setImageResource(R.drawable.appbg);
				imgViewGreen.setBackgroundResource(R.drawable.circlecheck);

				break;

			case 2 :

				imgViewAppbg.setImageResource(R.drawable.theme2bg);
				imgViewBrown.setBackgroundResource(R.drawable.circlecheck);

				break;

			case 3 :

				imgViewAppbg.setImageResource(R.drawable.theme3bg);
				imgViewOrange.setBackgroundResource(R.drawable.circlecheck);

				break;

			case 4 :

				imgViewAppbg.setImageResource(R.drawable.theme4bg);
				imgViewSilver.setBackgroundResource(R.drawable.circlecheck);

				break;

			case 5 :

				imgViewAppbg.setImageResource(R.drawable.theme1bg);
				imgViewBlue.setBackgroundResource(R.drawable.circlecheck);

				break;

			default :

				break;
		}
	}




	@Override public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		// Reloading refreshes the static preferences and editor from this activity's context
		// before the write.
		KiblePusulasi.loadData(this);

		switch (v.getId())
		{
		case R.id.rlgreen:

							imgViewGreen.setBackgroundResource(R.drawable.circlecheck);
						  imgViewBrown.setBackgroundResource(R.drawable.circleuncheck);
						  imgViewOrange.setBackgroundResource(R.drawable.circleuncheck);
						  imgViewSilver.setBackgroundResource(R.drawable.circleuncheck);
												imgViewBlue.setBackgroundResource(R.drawable.circleuncheck);
						  // commit writes synchronously, so the read after the switch already sees
						  // the new code.
						  KiblePusulasi.qiblaDirectionEditor.putInt("themeCode", 1);
						  KiblePusulasi.qiblaDirectionEditor.commit();

			break;

		case R.id.rlbrown:

											imgViewGreen.setBackgroundResource(R.drawable.circleuncheck);
											imgViewBrown.setBackgroundResource(R.drawable.circlecheck);
											imgViewOrange.setBackgroundResource(R.drawable.circleuncheck);
											imgViewSilver.setBackgroundResource(R.drawable.circleuncheck);
											imgViewBlue.setBackgroundResource(R.drawable.circleuncheck);

											KiblePusulasi.qiblaDirectionEditor.putInt("themeCode", 2);
											KiblePusulasi.qiblaDirectionEditor.commit();
			break;

		case R.id.rlorange:

												imgViewGreen.setBackgroundResource(R.drawable.circleuncheck);
												imgViewBrown.setBackgroundResource(R.drawable.circleuncheck);
												imgViewOrange.setBackgroundResource(R.drawable.circlecheck);
												imgViewSilver.setBackgroundResource(R.drawable.circleuncheck);
												imgViewBlue.setBackgroundResource(R.drawable.circleuncheck);

												KiblePusulasi.qiblaDirectionEditor.putInt("themeCode", 3);
												KiblePusulasi.qiblaDirectionEditor.commit();

											break;

		case R.id.rlsilver:

													imgViewGreen.setBackgroundResource(R.drawable.circleuncheck);
													imgViewBrown.setBackgroundResource(R.drawable.circleuncheck);
													imgViewOrange.setBackgroundResource(R.drawable.circleuncheck);
													imgViewSilver.setBackgroundResource(R.drawable.circlecheck);
													imgViewBlue.setBackgroundResource(R.drawable.circleuncheck);

													KiblePusulasi.qiblaDirectionEditor.putInt("themeCode", 4);
													KiblePusulasi.qiblaDirectionEditor.commit();
											break;

		case R.id.rlblue:

														imgViewGreen.setBackgroundResource(R.drawable.circleuncheck);
														imgViewBrown.setBackgroundResource(R.drawable.circleuncheck);
														imgViewOrange.setBackgroundResource(R.drawable.circleuncheck);
														imgViewSilver.setBackgroundResource(R.drawable.circleuncheck);
														imgViewBlue.setBackgroundResource(R.drawable.circlecheck);

														KiblePusulasi.qiblaDirectionEditor.putInt("themeCode", 5);
														KiblePusulasi.qiblaDirectionEditor.commit();

											break;

		default:
			break;
		}

	// The code is re-read from storage rather than taken from the clicked row, so a click on an
	// unknown id redraws from the unchanged setting. The mapping is the same as in onCreate: a
	// click on rlblue stores 5 and shows theme1bg.
	int themeCode=KiblePusulasi.qiblaDirection.getInt("themeCode", 1);

		if(themeCode==1){

			imgViewAppbg.setImageResource(R.drawable.appbg);

		}else if(themeCode==2){

			imgViewAppbg.setImageResource(R.drawable.theme2bg);

		}else if(themeCode==3){

			imgViewAppbg.setImageResource(R.drawable.theme3bg);

		}else if(themeCode==4){

			imgViewAppbg.setImageResource(R.drawable.theme4bg);

		}else if(themeCode==5){

			imgViewAppbg.setImageResource(R.drawable.theme1bg);

		}
	}


	@Override
	protected void onPause()
	{
		// Exit animation that mirrors the pair set in onCreate.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		super.onPause();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the base context with the chosen language before any resources are resolved.
		super.attachBaseContext(LocaleContext.wrap(base, LanguageUtils.getLanguage()));//set custom language
	}

}
