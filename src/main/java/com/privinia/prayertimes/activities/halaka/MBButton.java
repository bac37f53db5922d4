/*
 * A button that counts clicks and reports them two ways. Each click is reported at once through
 * OnEverClickListener with the running count. Once clicks pause for emitEveryMilli milliseconds,
 * the total so far goes through OnAccumulatedRequestsRead and the count returns to zero. The click
 * listener lives inside an RxJava Observable built by initClickObservable and started by
 * subscribe, so those two are always called in that order whenever the listeners or the delay
 * change. mCounter is shared between the click handler and the subscriber. The MBViewBase methods
 * forward visibility changes and rotations to AnimationHelper.
 */
package com.privinia.prayertimes.activities.halaka;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.privinia.prayertimes.activities.halaka.listener.IDoOnEndOfWholeAnimation;
import com.alnolin.utilcommon.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MBButton extends AppCompatButton implements MBViewBase {
	public MBButton(Context context) {
		super(context);
	}

	public MBButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MBButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Clicks since the last accumulated report. Each click increments it and the subscriber reads
	 * and zeroes it in one atomic step, so a click lands in exactly one batch.
	 */
	private AtomicInteger mCounter = new AtomicInteger(0);
	private Observable<Object> observable;
	/**
	 * Debounce window in milliseconds. It is captured when the Observable is built, so a new value
	 * only takes effect after a rebuild, as setEmitEveryMilliseconds does.
	 */
	private int emitEveryMilli = 1000;
	private Disposable mDisposable;


	private MBButton.OnEverClickListener mOnEverClickListener;
	private MBButton.OnAccumulatedRequestsRead mOnAccumulatedRequestsRead;

	/**
	 * Stores both listeners, then builds and subscribes a fresh stream. This takes over the
	 * button's click listener and replaces any set earlier with setOnClickListener. Either
	 * listener may be null and is then skipped.
	 */
	public void setAccumulatedClickListeners(MBButton.OnEverClickListener mOnEverRequest, MBButton.OnAccumulatedRequestsRead onAccumulatedRequestsRead) {
		setOnAccumulatedRequestsRead(onAccumulatedRequestsRead);
		setOnEverClickListener(mOnEverRequest);
		initClickObservable();
		subscribe();
	}

	/**
	 * Disposing runs the emitter's cancellable, which clears the click listener, so clicks stop
	 * being counted until subscribe runs again.
	 */
	public void disposeAccumulatedClickListeners() {
		if (mDisposable != null)
			mDisposable.dispose();
	}

	private boolean shouldDisposeOnDetachFromWindow = false;

	/**
	 * When true, the stream is disposed on detach and rebuilt on the next attach.
	 */
	public void shouldDisposeOnDetachFromWindow(boolean value) {
		shouldDisposeOnDetachFromWindow = value;
	}

	private void initClickObservable() {
		// Each subscription installs its own click listener on this button, and the cancellable
		// removes it when that subscription is disposed. With the default 1000 ms debounce, clicks
		// at 0, 400 and 900 ms pass a single event at about 1900 ms, and the subscriber then reads
		// 3 from mCounter.
		observable = Observable.create(emitter -> {
			emitter.setCancellable(() -> MBButton.this.setOnClickListener(null));

			try {
				MBButton.this.setOnClickListener(v -> {
					try {
						// The counter is bumped before the per-click callback, so the first click
						// after a report passes 1.
						int current = mCounter.incrementAndGet();

						if (mOnEverClickListener != null)
							mOnEverClickListener.onEveryClickListener(current);
						// Each event restarts the debounce timer, so only the last click of a
						// burst reaches the subscriber.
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
		// Disposing the previous subscription first clears its click listener. Subscribing
		// afterwards installs the new one, so the new listener is the one left on the button.
		if (mDisposable != null)
			mDisposable.dispose();
		observable = RxUtils
				.androidDefaults(observable);

		// During this call, doOnSubscribe stores the upstream disposable. The disposable returned
		// here then overwrites it and is the one later disposed. The error handler is empty, so an
		// error ends the stream without reaching either listener.
		mDisposable = observable.subscribe(o -> {
			try {
				// Reads the batch total and zeroes it in one step; clicks that arrive after this
				// start the next batch.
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
		// Rebuilds the stream because the debounce window was fixed when it was built; subscribe
		// disposes the old one.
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
		 * Whenever user clicks on a view after a certain number of milliseconds (provided as {@link MBButton#setEmitEveryMilliseconds(int)}) this method will be called. All clicks clicked so far will be
		 * released as int
		 */
		void onAccumulatedRequestsReady(int counter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Disposes only when opted in; otherwise the subscription and its click listener survive
		// detachment.
		if (shouldDisposeOnDetachFromWindow)
			if (mDisposable != null)
				mDisposable.dispose();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds only if a subscription existed and is now disposed, so a button that was never
		// given listeners stays without a click stream.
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
		// Showing the view first lets the in-animation play on screen. Any other value is applied
		// only after the out-animation ends, and the caller's callback runs after it.
		if (visibility == VISIBLE) {
			setVisibility(View.VISIBLE);
			animate(animationType, true, animationCallBack);
		} else {
			animate(animationType, false, () -> {
				setVisibility(visibility);
				if (animationCallBack != null)
					animationCallBack.doIt();
			});
		}
	}

	private void animate(int animationType, boolean visible, IDoOnEndOfWholeAnimation
			onEndOfWholeAnimation) {
		// Cancels a running view animation so the new one does not overlap it. A type other than
		// the three handled here, such as ANIM_TYPE_ROTATE, animates nothing and never calls the
		// end callback, so a hide with it leaves visibility unchanged.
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
		// Uses a fixed duration of 150 and no end callback.
		AnimationHelper.animateRotation(this, from, todegrees, 150, null);
	}

	@Override
	public void rotate(float from, float todegrees, int duration) {
		AnimationHelper.animateRotation(this, from, todegrees, duration, null);
	}

	@Override
	public void rotate(float from, float todegrees, int duration, IDoOnEndOfWholeAnimation onEndOfWholeAnimation) {
		AnimationHelper.animateRotation(this, from, todegrees, duration, onEndOfWholeAnimation);
	}

	@Override
	public void rotateTopDown(boolean rotated, IDoOnEndOfWholeAnimation onEndOfWholeAnimation) {
		// The rotated flag picks the direction, with the same fixed duration of 150.
		AnimationHelper.animateRotationTopDown(this, rotated, 150, onEndOfWholeAnimation);
	}

	@Override
	public void rotateTopDown(boolean rotated) {
		AnimationHelper.animateRotationTopDown(this, rotated, 150, null);
	}


}
