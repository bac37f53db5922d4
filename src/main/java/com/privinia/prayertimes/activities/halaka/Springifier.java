/*
 * Gives views a press effect. Each springified view gets a rebound Spring that moves toward 1 on
 * touch down and back to 0 on release or cancel. Its value is mapped linearly to a scale from 1
 * down to backTo. An instance keeps one SpringSystem and the list of springs it created, so
 * destroy can detach their listeners together. The static helpers do a similar effect, or a
 * horizontal move, each with a new SpringSystem of its own.
 */
package com.privinia.prayertimes.activities.halaka;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import java.util.ArrayList;
import java.util.List;

public class Springifier {
	/**
	 * Used whenever a caller passes a null config: origami tension 200, friction 5.
	 */
	private static final SpringConfig ORIGAMI_SPRING_CONFIG = SpringConfig.fromOrigamiTensionAndFriction(200, 5);
	/**
	 * Default scale reached while pressed; 0.7 shrinks the view to about 70%.
	 */
	private double backTo = 0.7f;
	private Springifier() {
	}

	public static Springifier create() {
		return new Springifier();
	}

	private SpringSystem springSystem = SpringSystem.create();
	private List<Spring> mSpringList = new ArrayList<>();

	public List<Spring> getSprings() {
		return mSpringList;
	}

	public Springifier addSprings(List<Spring> springList) {
		mSpringList.addAll(springList);
		return this;
	}

	/**
	 * Copies the other instance's springs into this list, so destroy here also strips their
	 * listeners.
	 */
	public Springifier addSprings(Springifier springifier) {
		addSprings(springifier.getSprings());
		return this;
	}

	private Spring setOnClickedAnimation(View view, SpringConfig config, double backTo) {
		final Spring mSpring = springSystem.createSpring();
		mSpring.setSpringConfig(config == null ? ORIGAMI_SPRING_CONFIG : config);
		mSpring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				// Maps spring value 0..1 linearly to scale 1..backTo. With backTo 0.7, a value of
				// 0.5 gives 1 + 0.5 × (0.7 − 1) = 0.85.
				float mAppliedScale = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, backTo);
				view.setScaleX(mAppliedScale);
				view.setScaleY(mAppliedScale);
			}
		});

		// Replaces any touch listener already on the view.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mSpring.setEndValue(1d);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mSpring.setEndValue(0);
						break;
				}

				return false; // return false to continue touch flow
			}
		});
		return mSpring;
	}

	public Springifier springify(View view) {
		// Null views are skipped here. The config overloads below pass the view on without this
		// check.
		if (view != null) {
			mSpringList.add(setOnClickedAnimation(view, null, backTo));
		}
		return this;
	}

	public Springifier springify(View... views) {

		for (View view : views) {
			springify(view);
		}
		return this;
	}

	public Springifier springify(View view, SpringConfig config) {
		mSpringList.add(setOnClickedAnimation(view, config, backTo));
		return this;
	}

	public Springifier springify(View view, SpringConfig springConfig, double backTo) {
		mSpringList.add(setOnClickedAnimation(view, springConfig, backTo));
		return this;
	}

	/**
	 * Removes listeners from the springs and the system. The touch listeners stay on the views, so
	 * touches still move the springs but no longer rescale anything.
	 */
	public void destroy() {
		for (Spring spring : mSpringList) {
			spring.removeAllListeners();

		}
		springSystem.removeAllListeners();
	}

	/**
	 * Same press effect with a fixed 0.7. It uses its own new SpringSystem, and the spring is not
	 * tracked by any instance.
	 */
	public static Spring quickSpringify(View view, SpringConfig config) {
		final Spring mSpring = SpringSystem.create().createSpring();
		mSpring.setSpringConfig(config == null ? ORIGAMI_SPRING_CONFIG : config);
		mSpring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				float mAppliedScale = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 0.7);
				view.setScaleX(mAppliedScale);
				view.setScaleY(mAppliedScale);
			}
		});

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mSpring.setEndValue(1d);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mSpring.setEndValue(0);
						break;
				}
				return false;
			}
		});
		return mSpring;
	}

	public static Spring quickShake(View view, SpringConfig config) {
		SpringSystem springSystem = SpringSystem.create();
		Spring spring = springSystem.createSpring();
		spring.setSpringConfig(config == null ? ORIGAMI_SPRING_CONFIG : config);
		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				float value = (float) spring.getCurrentValue();
				SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 0.7);
				// Each update puts the view's X at the spring's current value.
				view.setX(value);
			}
		});
		// The target is the view's own current X, so the view travels with the spring toward where
		// it started, overshooting and settling as the config allows.
		spring.setEndValue(view.getX());

		return spring;
	}

}
