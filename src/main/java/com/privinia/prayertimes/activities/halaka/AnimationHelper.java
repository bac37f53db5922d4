/*
 * Animates one view into and out of sight, either through an instance bound to one view and a
 * string type key, or through static helpers. The constructor stores the view and type and calls
 * setupAnimation at once, which puts the view into a hidden start pose for that type.
 * showNotification then animates back to the resting pose, and hideNotification animates to an
 * exit pose and hands the caller's listener to the view's property animator. Static scale runs a
 * Rebound spring and records it in a shared weak map keyed by view, so a zoom-type hide can stop a
 * show spring that is still running. The other static helpers start one-off view animations or a
 * background colour animator and call an optional callback at the end.
 */
package com.privinia.prayertimes.activities.halaka;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.privinia.prayertimes.activities.halaka.listener.IDoOnEndOfWholeAnimation;
import com.privinia.prayertimes.activities.halaka.listener.SimpleAnimationListner;
import com.privinia.prayertimes.activities.halaka.listener.SimpleAnimatorListener;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class AnimationHelper {
    /**
     * Bounce levels only select tension and friction in scale: LOW gives 200/12, MID 400/10 and
     * HIGH 600/15, and any other int falls through to MID.
     */
    public static final int BOUNCE_LOW = 1;
    public static final int BOUNCE_MID = 2;
    public static final int BOUNCE_HIGH = 3;

    /**
     * These keys are matched with a string switch, so an unknown key leaves the view untouched in
     * setupAnimation and makes show and hide do nothing beyond cancelling; a null key makes the
     * switch throw NullPointerException.
     */
    private final String ANIM_TYPE_ZOOM = "zoom";
    private final String ANIM_TYPE_FADE = "fade";
    private final String ANIM_TYPE_STRETCH_UD = "strcUD";
    private final String ANIM_TYPE_STRETCH_LR = "strcLR";
    private final String ANIM_TYPE_SLIDE_UD = "slideUD";
    private final String ANIM_TYPE_SLIDE_LR = "slideLR";
    private final String ANIM_TYPE_BOUNCE = "bounc";

    private View view;

    // Latest spring started by scale for each view, so a later hide can stop it.
    private static final WeakHashMap<View, WeakReference<Spring>> viewSprings = new WeakHashMap<>();

    // Animation Configurations Here
    private int mAnimDuration = 1000;
    /**
     * The longer duration is used only by the bounce show; the bounce hide uses mAnimDuration.
     */
    private int mAnimBounceDuration = 1100;

    private String selectedAnimatinType = ANIM_TYPE_ZOOM;

    /**
     * Translations are in pixels: slide LR starts 700 to the right, rests at 0 and exits back to
     * the same 700, so startX and endX must match for a repeated show to slide in again.
     */
    private float startX = 700;
    private float toX = 0;
    private float endX = 700;

    /**
     * Slide UD and bounce both start 700 above the resting spot and exit back to it.
     */
    private float startY = -700;
    private float toY = 0;
    private float endY = -700;

    private Interpolator accelerateDecelerateInterpolator;
    private Interpolator accelerateInterpolator;


    /**
     * The view must be non-null here for any listed type, because setupAnimation writes to it
     * immediately.
     */
    public AnimationHelper(View view, String animationType) {

        this.view = view;
        this.selectedAnimatinType = animationType;

        //Interpolators
        accelerateInterpolator = new AccelerateInterpolator();
        accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();


        setupAnimation();
    }


    /**
     * Only the scale is zeroed and visibility is left alone, so a following scaleFromZero grows
     * the view from nothing.
     */
    public static void prepareToScaleFromZero(final View view) {

        view.setScaleX(0f);
        view.setScaleY(0f);

    }

    /**
     * Scales the view up to full size.
     */
    public static void scaleFromZero(final View view) {
        view.setVisibility(View.VISIBLE);
        // Passing a null listener drops the GONE-on-end listener that scaleFromOne leaves on the
        // view's animator; without it the view would turn GONE when this grow finishes.
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .setListener(null)
                .start();
    }

    /**
     * The opposite of {@link #scaleFromZero}.
     * Scales the view down to zero and then sets it GONE.
     */
    public static void scaleFromOne(final View view) {

        // Visibility becomes GONE only from onAnimationEnd, so the view stays laid out while it
        // shrinks.
        view.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(600)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }


    /**
     * Runs a new Rebound spring whose value is copied to both scale axes. startScale is written to
     * the view directly; the spring itself is given only the end value. springTYpe picks tension
     * and friction, and delay postpones setting the end value.
     */
    public static void scale(final View view, final float startScale, final float scaleTo, int springTYpe, int delay) {

        double tension, friction;

        // Higher tension pulls toward the target harder and lower friction damps it less, so MID
        // (400/10) overshoots more than LOW (200/12).
        switch (springTYpe) {
            case BOUNCE_LOW:
                tension = 200;
                friction = 12;
                break;
            case BOUNCE_HIGH:

                tension = 600;
                friction = 15;

                break;
            case BOUNCE_MID:
            default:
                tension = 400;
                friction = 10;

        }

        // The start pose and VISIBLE are applied before any delay, so during a delay the view sits
        // visible at startScale.
        view.setScaleX(startScale);
        view.setScaleY(startScale);
        view.setVisibility(View.VISIBLE);

        // A separate SpringSystem is created for each call.
        final Spring mSpring = SpringSystem.create()
                .createSpring();

        // Replaces any earlier spring for this view. Both the key and the value are weak, so the
        // map keeps neither the view nor the spring alive.
        viewSprings.put(view, new WeakReference<>(mSpring));
        mSpring.setSpringConfig(new SpringConfig(tension, friction));
        mSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Writing the same value to X and Y keeps the scaling uniform.
                float value = (float) spring.getCurrentValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // The exact float compare works because the hide helpers pass a literal 0. On rest
                // at 0 the listeners are dropped and the view is set GONE so it no longer takes
                // space; any other target leaves it VISIBLE.
                if (scaleTo == 0) {
                    spring.removeAllListeners();
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Delays under 10 ms start immediately
        if (delay < 10) {
            mSpring.setEndValue(scaleTo);
        } else {
            // Example: scaleShowDelay(v, BOUNCE_HIGH, 300) shows v at scale 0 at once, then after
            // 300 ms on the view's handler sets the end value 1, and the 600/15 spring drives the
            // scale.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSpring.setEndValue(scaleTo);
                }
            }, delay);
        }


    }

    /**
     * A simple spring function to scale up the notification view from zero with bounce.
     * The entities this is called on will turn visible
     */
    public static void scaleShowDelay(final View view, int springType, int millisBeforeStart) {
        // Shows by scaling 0 to 1 after the given delay.
        scale(view, 0, 1f, springType, millisBeforeStart);
    }

    /**
     * Counterpart to {@link #scaleShowDelay}.
     * This will "put down" the notification view to zero, removing the spring listeners
     * and setting the visibility to gone so it wont get in the way
     */
    public static void scaleHideDelay(final View view, int springType, int millisBeforeStart) {
        // Hides by scaling 1 to 0 after the delay; the 0 target makes onSpringAtRest set the view
        // GONE.
        scale(view, 1f, 0, springType, millisBeforeStart);
    }


    public static void scaleShow(View view, int springType) {
        // A delay of 0 takes the immediate branch in scale.
        scale(view, 0, 1f, springType, 0);
    }

    public static void scaleHide(View view, int springType) {
        scale(view, 1f, 0, springType, 0);
    }


    /**
     * Sets the start pose for the selected type. Stretch LR zeros only X so the view widens from a
     * line, and stretch UD zeros only Y. Bounce shares the slide UD start. The method can be
     * called again to reset the view before a later show.
     */
    public void setupAnimation() {
        switch (selectedAnimatinType) {
            case ANIM_TYPE_FADE:
                view.setAlpha(0.0f);
                break;
            case ANIM_TYPE_SLIDE_LR:
                view.setTranslationX(startX);
                break;
            case ANIM_TYPE_SLIDE_UD:
                view.setTranslationY(startY);
                break;
            case ANIM_TYPE_STRETCH_LR:
                view.setScaleX(0.0f);
                view.setScaleY(1.0f);
                break;
            case ANIM_TYPE_STRETCH_UD:
                view.setScaleX(1.0f);
                view.setScaleY(0.0f);
                break;
            case ANIM_TYPE_BOUNCE:
                view.setTranslationY(startY);
                break;
            case ANIM_TYPE_ZOOM:
                view.setScaleX(0.0f);
                view.setScaleY(0.0f);
                break;
            default:
                break;
        }

    }


    public void showNotification() {

        // Unlike hideNotification, a null view is tolerated here.
        if (view == null)
            return;

        view.animate().cancel();
        // Clears any listener left by hideNotification, so the caller's hide callback does not
        // fire when this show ends.
        view.animate().setListener(null);

        switch (selectedAnimatinType) {
            case ANIM_TYPE_ZOOM:
                // Zoom is driven by the spring with BOUNCE_LOW, not by the property animator, so
                // mAnimDuration does not apply to it.
                scaleShow(view, BOUNCE_LOW);
                break;
            case ANIM_TYPE_FADE:
                view.animate()
                        .alpha(1.0f)
                        .setInterpolator(accelerateInterpolator)
                        .setDuration(mAnimDuration)
                        .start();
                break;
            case ANIM_TYPE_STRETCH_UD:
                view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setInterpolator(accelerateInterpolator)
                        .setDuration(mAnimDuration)
                        .start();
                break;
            case ANIM_TYPE_STRETCH_LR:
                // Both stretch types share the same target because only the axis zeroed in
                // setupAnimation moves.
                view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)

                        .setInterpolator(accelerateInterpolator)
                        .setDuration(mAnimDuration)
                        .start();
                break;
            case ANIM_TYPE_SLIDE_LR:
                view.animate()
                        .setDuration(mAnimDuration)
                        .translationX(toX)
                        .setInterpolator(accelerateDecelerateInterpolator)
                        .start();
                break;
            case ANIM_TYPE_SLIDE_UD:
                view.animate()
                        .setDuration(mAnimDuration)
                        .translationY(toY)
                        .setInterpolator(accelerateDecelerateInterpolator)
                        .start();
                break;
            case ANIM_TYPE_BOUNCE:
                // Drops from startY to 0 and bounces at the bottom over the longer bounce
                // duration.
                view.animate()
                        .setDuration(mAnimBounceDuration)
                        .translationY(toY)
                        .setInterpolator(new BounceInterpolator())
                        .start();
                break;
            default:
                break;
        }

    }


    /**
     * The view must be non-null; there is no guard here. The listener stays set on the view's
     * property animator after this animation, until showNotification clears it.
     */
    public void hideNotification(Animator.AnimatorListener animatorListener) {

        view.animate().cancel();

        // Every case ends in the same pose that setupAnimation sets for that type, so
        // showNotification can run again without a new setup.
        switch (selectedAnimatinType) {
            case ANIM_TYPE_ZOOM:
                // Listeners are removed before the spring is stopped, so spring updates cannot
                // keep writing the scale while the property animator shrinks the view. Removing
                // the entry also forgets the spring.
                WeakReference<Spring> springRef = viewSprings.remove(view);
                Spring showSpring = springRef != null ? springRef.get() : null;
                if (showSpring != null) {
                    showSpring.removeAllListeners();
                    showSpring.setAtRest();
                }
                // This shrink leaves visibility unchanged; the caller's listener decides what
                // happens after it.
                view.animate()
                        .scaleX(0)
                        .scaleY(0)
                        .setDuration(mAnimDuration)
                        .setListener(animatorListener)
                        .setInterpolator(accelerateInterpolator)
                        .start();
                break;
            case ANIM_TYPE_FADE:
                view.animate()
                        .alpha(0f)
                        .setDuration(mAnimDuration)
                        .setListener(animatorListener)
                        .setInterpolator(accelerateInterpolator)
                        .start();
                break;
            case ANIM_TYPE_STRETCH_UD:
                // Collapses Y back to 0 and keeps X at 1, which mirrors the stretch UD start pose.
                view.animate()
                        .scaleX(1.0f)
                        .scaleY(0.0f)
                        .setDuration(mAnimDuration)
                        .setListener(animatorListener)
                        .setInterpolator(accelerateInterpolator)
                        .start();
                break;
            case ANIM_TYPE_STRETCH_LR:
                // Collapses X back to 0 and keeps Y at 1, which mirrors the stretch LR start pose.
                view.animate()
                        .scaleX(0.0f)
                        .scaleY(1.0f)
                        .setDuration(mAnimDuration)
                        .setListener(animatorListener)
                        .setInterpolator(accelerateInterpolator)
                        .start();
                break;
            case ANIM_TYPE_SLIDE_LR:
                view.animate()
                        .setDuration(mAnimDuration)
                        .translationX(endX)
                        .setListener(animatorListener)
                        .setInterpolator(accelerateDecelerateInterpolator)
                        .start();

                break;
            case ANIM_TYPE_SLIDE_UD:
                view.animate()
                        .setDuration(mAnimDuration)
                        .translationY(endY)
                        .setListener(animatorListener)

                        .setInterpolator(accelerateDecelerateInterpolator)
                        .start();
                break;

            case ANIM_TYPE_BOUNCE:
                // The exit uses the plain duration and accelerate-decelerate curve, not the bounce
                // used on the way in.
                view.animate()
                        .setDuration(mAnimDuration)
                        .translationY(endY)
                        .setListener(animatorListener)
                        .setInterpolator(accelerateDecelerateInterpolator)
                        .start();
                break;
            default:
                break;
        }


    }


    /**
     * Scales about the view's centre (pivot 0.5, 0.5 relative to itself) over 150 ms. Fill-after
     * is not set, so once it ends the view draws at normal size again unless the callback hides
     * it.
     */
    public static void animateWithScale(View view, boolean show, final IDoOnEndOfWholeAnimation doOnFinish) {
        ScaleAnimation scaleAnimation;
        if (show) scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        else scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setAnimationListener(new SimpleAnimationListner() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (doOnFinish != null) doOnFinish.doIt();
            }
        });
        // Clearing first removes any earlier view Animation so the new one replaces it.
        view.clearAnimation();
        view.setAnimation(scaleAnimation);
    }

    public static void animateWithFade(View view, boolean show, final IDoOnEndOfWholeAnimation doOnFinish) {
        // Uses a default duration of 300 ms.
        animateWithFade(view, show, 300, doOnFinish);
    }

    public static void animateWithFade(View view, boolean show, int duration, final IDoOnEndOfWholeAnimation doOnFinish) {
        AlphaAnimation animation;
        // Fading in decelerates toward full opacity, and fading out accelerates toward
        // transparent.
        if (show) {
            animation = new AlphaAnimation(0, 1);
            animation.setInterpolator(new DecelerateInterpolator());
        } else {
            animation = new AlphaAnimation(1, 0);
            animation.setInterpolator(new AccelerateInterpolator());
        }
        animation.setDuration(duration);
        animation.setAnimationListener(new SimpleAnimationListner() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (doOnFinish != null) doOnFinish.doIt();
            }
        });
        view.clearAnimation();
        view.setAnimation(animation);
    }

    public static void animateTranslateTop(View view, boolean show, final IDoOnEndOfWholeAnimation doOnFinish) {
        TranslateAnimation animation;
        // The Y values are in parent heights: -1 is one full parent height above, so showing
        // slides down from above the parent and hiding slides back up; X stays at 0.
        if (show) animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0.0f);
        else
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1);
        animation.setDuration(150);
        animation.setAnimationListener(new SimpleAnimationListner() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (doOnFinish != null) doOnFinish.doIt();
            }
        });
        view.clearAnimation();
        view.setAnimation(animation);
    }

    public static void animateRotationTopDown(View view, boolean up, int duration, final IDoOnEndOfWholeAnimation doOnFinish) {
        // up rotates 0 to 180 degrees and down rotates 180 back to 0.
        animateRotation(view, up ? 0.0f : 180.0f, up ? 180.0f : 0.0f, duration, doOnFinish);
    }

    public static void animateRotation(View view, float fromDegree, float toDegree, int duration, final IDoOnEndOfWholeAnimation doOnFinish) {
        RotateAnimation rotate = new RotateAnimation(fromDegree, toDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        // Unlike the other helpers, fill-after keeps the final angle once the rotation ends.
        rotate.setFillAfter(true);
        rotate.setAnimationListener(new SimpleAnimationListner() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (doOnFinish != null) doOnFinish.doIt();
            }
        });
        view.clearAnimation();
        view.setAnimation(rotate);
    }

    public static void animateColors(final View view, int colorFrom, int colorTo, final IDoOnEndOfWholeAnimation doOnFinish) {
        // Uses a default duration of 250 ms.
        animateColors(view, colorFrom, colorTo, 250, doOnFinish);
    }

    public static void animateColors(final View view, int colorFrom, int colorTo, int duration, final IDoOnEndOfWholeAnimation doOnFinish) {
        view.clearAnimation();
        // ArgbEvaluator blends each colour channel separately. For example, black to white reaches
        // a mid grey at the halfway point, and each frame is written as the background colour.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(animator -> view.setBackgroundColor((int) animator.getAnimatedValue()));
        // The end listener is attached only when a callback is given.
        if (doOnFinish != null)
            colorAnimation.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    doOnFinish.doIt();
                }
            });
        colorAnimation.start();
    }
}
