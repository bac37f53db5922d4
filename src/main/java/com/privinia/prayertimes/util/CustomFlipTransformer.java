package com.privinia.prayertimes.util;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class CustomFlipTransformer implements ViewPager2.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		//soldaki sayfalar sağ kenardan, diğerleri sol kenardan döner
		page.setPivotX(position < 0 ? page.getWidth() : 0f);
		//ortadan döndür
		page.setPivotY(page.getHeight() * 0.5f);
		// For the neighbouring pages, position runs from -1 to 1, giving -50° to 50°; position 0.5
		// turns the page 25°.
		page.setRotationY(50f * position);
	}
}
