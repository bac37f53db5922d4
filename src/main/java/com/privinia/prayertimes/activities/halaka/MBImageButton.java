/*
 * An image button that counts clicks and reports them two ways. Each click is reported at once
 * with the running count, and once clicks stop for emitEveryMilli milliseconds the batch total is
 * reported and the count is reset to zero. initClickObservable builds an RxJava Observable that
 * owns the button's click listener, and subscribe starts it. Rebuilding and resubscribing in that
 * order is required whenever listeners or the delay change, or the view reattaches after disposal.
 * The visibility and rotation methods of MBViewBase are forwarded to AnimationHelper.
 */
package com.privinia.prayertimes.activities.halaka;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.privinia.prayertimes.activities.halaka.listener.IDoOnEndOfWholeAnimation;
import com.alnolin.utilcommon.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MBImageButton extends AppCompatImageButton implements MBViewBase {

	/**
	 * Every constructor calls init because mCounter has no field initializer; without it the first
	 * click would hit a null counter.
	 */
	public MBImageButton(Context context) {
		super(context);
		init();
	}

	public MBImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MBImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mCounter = new AtomicInteger(0);
	}

	/**
	 * Shared between the click handler, which increments it, and the subscriber, which reads and
	 * zeroes it atomically.
	 */
	private AtomicInteger mCounter;
	private Observable<Object> observable;
	/**
	 * Debounce window in milliseconds. It is read only while the Observable is built.
	 */
	private int emitEveryMilli = 1000;
	private Disposable mDisposable;

	private OnEverClickListener mOnEverClickListener;
	private OnAccumulatedRequestsRead mOnAccumulatedRequestsRead;

	/**
	 * Stores the listeners, then builds and subscribes a stream that replaces any click listener
	 * already set on this button. A null listener is simply not called.
	 */
	public void setAccumulatedClickListeners(OnEverClickListener mOnEverRequest, OnAccumulatedRequestsRead onAccumulatedRequestsRead) {
		setOnAccumulatedRequestsRead(onAccumulatedRequestsRead);
		setOnEverClickListener(mOnEverRequest);
		initClickObservable();
		subscribe();
	}

	/**
	 * Disposal clears the click listener through the emitter's cancellable, so clicks go uncounted
	 * until a new subscribe.
	 */
	public void disposeAccumulatedClickListeners() {
		if (mDisposable != null)
			mDisposable.dispose();
	}

	private boolean shouldDisposeOnDetachFromWindow = false;

	public void shouldDisposeOnDetachFromWindow(boolean value) {
		shouldDisposeOnDetachFromWindow = value;
	}

	private void initClickObservable() {
		// Every subscription sets its own click listener, and the cancellable nulls it out when
		// that subscription ends.
		observable = Observable.create(emitter -> {
			emitter.setCancellable(() -> MBImageButton.this.setOnClickListener(null));

			try {
				MBImageButton.this.setOnClickListener(v -> {
					try {
						// Incremented before the per-click callback, so the first click after a
						// reset reports 1.
						int current = mCounter.incrementAndGet();

						if (mOnEverClickListener != null)
							mOnEverClickListener.onEveryClickListener(current);
						// Each click restarts the debounce wait. For example, with 1000 ms, clicks
						// at 0, 500 and 800 ms yield one event at about 1800 ms, and the
						// subscriber collects 3.
						emitter.onNext(new Object());
					} catch (Exception e) {
						emitter.onError(e);
						e.printStackTrace();
					}

				});
			} catch (Exception e) {
				emitter.onError(e);

			}
		})
				.doOnSubscribe(d -> this.mDisposable = d)
				.debounce(emitEveryMilli, TimeUnit.MILLISECONDS);
	}

	private void subscribe() {
		// The stream passes through RxUtils.androidDefaults before the old subscription is
		// disposed. Disposal still comes before the new subscribe, so the old click listener is
		// cleared before the new one is set.
		observable = RxUtils
				.androidDefaults(observable);

		if (mDisposable != null)
			mDisposable.dispose();
		// doOnSubscribe stores the upstream disposable during this call, and the returned one then
		// overwrites it. Errors go to the empty handler and end the stream silently.
		mDisposable = observable.subscribe(o -> {
			try {
				// Takes the batch total and zeroes it in one atomic step; later clicks belong to
				// the next batch.
				int value = mCounter.getAndSet(0);
				if (mOnAccumulatedRequestsRead != null)
					mOnAccumulatedRequestsRead.onAccumulatedRequestsReady(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, e -> {
		});
	}

	/**
	 * @param emitEveryMilliseconds every milliseconds after which {@link OnAccumulatedRequestsRead#onAccumulatedRequestsReady(int)} is called
	 */
	public void setEmitEveryMilliseconds(int emitEveryMilliseconds) {
		// The stream must be rebuilt, since debounce captured the old window; subscribe then
		// disposes the previous stream.
		this.emitEveryMilli = emitEveryMilliseconds;
		initClickObservable();
		subscribe();
	}

	private void setOnEverClickListener(OnEverClickListener onEveryClickListener) {
		this.mOnEverClickListener = onEveryClickListener;
	}

	private void setOnAccumulatedRequestsRead(OnAccumulatedRequestsRead onAccumulatedRequestsRead) {
		this.mOnAccumulatedRequestsRead = onAccumulatedRequestsRead;
	}

	public interface OnEverClickListener {
		/**
		 * @param counter number of times user clicked on a view, if this result is ignored, it might be treated as a single event (multiplier of 1)
		 */
		void onEveryClickListener(int counter);
	}

	public interface OnAccumulatedRequestsRead {
		/**
		 * Whenever user clicks on a view after a certain number of milliseconds (provided as {@link MBImageButton#setEmitEveryMilliseconds(int)}) this method will be called. All clicks clicked so far will be
		 * released as int
		 */
		void onAccumulatedRequestsReady(int counter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without the opt-in flag, the subscription outlives detachment.
		if (shouldDisposeOnDetachFromWindow)
			if (mDisposable != null)
				mDisposable.dispose();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds only when a disposed subscription exists; a view that never got listeners is
		// left alone.
		if (shouldDisposeOnDetachFromWindow)
			if (mDisposable != null && mDisposable.isDisposed()) {
				initClickObservable();
				subscribe();
			}
	}

	@Override
	public void setVisibilityScaling(int visibility) {
		setAnimatedVisibility(visibility, ANIM_TYPE_SCALE, null);

	}

	@Override
	public void setVisibilityFading(int visibility) {
		setAnimatedVisibility(visibility, ANIM_TYPE_FADE, null);
	}

	@Override
	public void setVisibilityTranslation(int visibility) {
		setAnimatedVisibility(visibility, ANIM_TYPE_TRANSLATE_IN_TOP, null);
	}

	@Override
	public void setVisibilityScaling(int visibility, IDoOnEndOfWholeAnimation animationCallBack) {
		setAnimatedVisibility(visibility, ANIM_TYPE_SCALE, animationCallBack);
	}

	@Override
	public void setVisibilityFading(int visibility, IDoOnEndOfWholeAnimation animationCallBack) {
		setAnimatedVisibility(visibility, ANIM_TYPE_FADE, animationCallBack);
	}

	@Override
	public void setVisibilityTranslation(int visibility, IDoOnEndOfWholeAnimation animationCallBack) {
		setAnimatedVisibility(visibility, ANIM_TYPE_TRANSLATE_IN_TOP, animationCallBack);
	}

	private void setAnimatedVisibility(int visibility, int animationType, IDoOnEndOfWholeAnimation animationCallBack) {
		// Becoming visible sets visibility before animating in. Hiding animates out first and
		// applies the new visibility in the end callback, followed by the caller's callback.
		if (visibility == VISIBLE) {
			setVisibility(View.VISIBLE);
			animate(animationType, true, animationCallBack);
		} else {
			animate(animationType, false, () -> {
				setVisibility(visibility);
				if (animationCallBack != null) {
					animationCallBack.doIt();
				}
			});
		}
	}

	private void animate(int animationType, boolean visible, IDoOnEndOfWholeAnimation
			onEndOfWholeAnimation) {
		// Stops any running view animation first. An unhandled type does no animation and skips
		// the end callback, so hiding with it never changes visibility.
		clearAnimation();
		if (animationType == ANIM_TYPE_SCALE)
			AnimationHelper.animateWithScale(this, visible, onEndOfWholeAnimation);

		else if (animationType == ANIM_TYPE_FADE)
			AnimationHelper.animateWithFade(this, visible, onEndOfWholeAnimation);

		else if (animationType == ANIM_TYPE_TRANSLATE_IN_TOP)
			AnimationHelper.animateTranslateTop(this, visible, onEndOfWholeAnimation);
	}


	@Override
	public void rotate(float from, float todegrees) {
		// Fixed duration of 150 and no end callback.
		AnimationHelper.animateRotation(this, from, todegrees, 150, null);
	}

	@Override
	public void rotate(float from, float todegrees, int duration) {
		AnimationHelper.animateRotation(this, from, todegrees, duration, null);
	}

	@Override
	public void rotate(float from, float todegrees, int duration, IDoOnEndOfWholeAnimation
			onEndOfWholeAnimation) {
		AnimationHelper.animateRotation(this, from, todegrees, duration, onEndOfWholeAnimation);
	}

	@Override
	public void rotateTopDown(boolean rotated, IDoOnEndOfWholeAnimation onEndOfWholeAnimation) {
		AnimationHelper.animateRotationTopDown(this, rotated, 150, onEndOfWholeAnimation);
	}

	@Override
	public void rotateTopDown(boolean rotated) {
		AnimationHelper.animateRotationTopDown(this, rotated, 150, null);
	}


}
