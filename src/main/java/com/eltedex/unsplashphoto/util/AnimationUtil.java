/*
 * Static helpers that start one-shot animations on a view right away: a background color blend,
 * vertical slides and alpha fades. Two Android animation systems are mixed. The slide methods that
 * take an explicit height and duration use TranslateAnimation, which moves only where the view is
 * drawn. The header slides and the fades use property animators, which change translationY or
 * alpha on the view itself. Some helpers also change visibility: fadeOut and the three-argument
 * slideUpAndHide set GONE when they end, while fadeIn and the three-argument slideDownAndShow set
 * VISIBLE before the motion is seen.
 */
package com.eltedex.unsplashphoto.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * Duration in milliseconds for animateViewColor, which has no duration parameter.
     */
    public static final int COLOR_ANIMATION_DURATION = 1000;
    public static final int DEFAULT_DELAY = 0;

    /**
     * animate background color of a view with colorFrom to colorTo custom
     * duration of animation, default is COLOR_ANIMATION_DURATION.
     * @param view View
     * @param colorFrom int value color background old
     * @param colorTo int value color background new
     */
    public static void animateViewColor(View view, int colorFrom, int colorTo) {
        // "backgroundColor" is resolved to setBackgroundColor(int) by reflection. ArgbEvaluator
        // blends each color channel separately, so the frames in between are real color mixes
        // rather than a plain interpolation of the packed integers.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(view,
                "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
        // PathInterpolator exists only from API 21, so older devices keep the animator's default
        // interpolator.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            objectAnimator.setInterpolator(new PathInterpolator(0.4f, 0f, 1f, 1f));
        }
        objectAnimator.setDuration(COLOR_ANIMATION_DURATION);
        objectAnimator.start();
    }

    public static void slideUpAndHide(final View view, int height, int duration) {
        // Moves the drawn view from its place up to -height pixels on the Y axis; its layout
        // position does not change.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);
        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the view would be drawn back in place when the animation ends,
                // so hiding it here stops it from jumping back.
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        view.startAnimation(translateAnimation);
    }

    public static void slideDownAndShow(final View headerView) {

        // getHeight() is 0 before the first layout pass; then the animator runs from 0 to 0 and
        // nothing moves.
        int height = headerView.getHeight();
        // Example: height 200 animates translationY from -200 to 0 over 500 ms, so the view ends
        // in its layout position.
        ValueAnimator animator = ValueAnimator.ofFloat(-height, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a boxed Float; the cast unboxes it.
                float value = (float) animation.getAnimatedValue();
                headerView.setTranslationY(value);
            }
        });
        animator.start();
    }

    public static void slideUpAndHide(final View headerView) {
        int height = headerView.getHeight();
        // The view stays at translationY -height after the end, and its visibility is untouched,
        // so it still takes up its layout space.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -height);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                headerView.setTranslationY(value);
            }
        });
        animator.start();
    }

    public static void slideDownAndShow(View view, int height, int duration) {
        // Made visible first so the slide-in is drawn at all.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        translateAnimation.setDuration(duration);
        view.startAnimation(translateAnimation);
    }

    /**
     * No listener and no fillAfter, so once the duration passes the view is drawn back at its
     * original spot and its visibility is unchanged.
     */
    public static void slideUp(View view, int height, int duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);
        translateAnimation.setDuration(duration);
        view.startAnimation(translateAnimation);
    }

    public static void slideDown(View view, int height, int duration) {
        // Starts height pixels above and slides to the layout position; visibility is not touched.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        translateAnimation.setDuration(duration);
        view.startAnimation(translateAnimation);
    }

    public static void fadeOut(View view, int timeDuration) {
        // The duration set on the AnimatorSet overrides the child animator's own duration.
        final AnimatorSet mAnimationSet = new AnimatorSet();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}
            @Override
            public void onAnimationEnd(Animator animator) {
                // Also reached after cancel(), because a cancelled Animator still calls
                // onAnimationEnd. Alpha stays 0, and fadeIn restores it by always starting from 0.
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animator) {}
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        fadeOut.setInterpolator(new LinearInterpolator());
        mAnimationSet.play(fadeOut);
        mAnimationSet.setDuration(timeDuration);
        mAnimationSet.start();
    }

    public static void fadeOut(View view) {
        // Default fade of 500 ms.
        fadeOut(view, 500);
    }

    public static void fadeIn(View view, int timeDuration) {
        final AnimatorSet mAnimationSet = new AnimatorSet();
        // Always starts from alpha 0, so a view that is already visible first jumps to
        // transparent.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Set when the fade starts, so a GONE view is shown while its alpha rises.
                view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animator) {

            }
            @Override
            public void onAnimationCancel(Animator animator) {}
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        fadeIn.setInterpolator(new LinearInterpolator());
        mAnimationSet.play(fadeIn);
        mAnimationSet.setDuration(timeDuration);
        mAnimationSet.start();
    }

    public static void fadeIn(View view) {
        // Default fade of 500 ms.
        fadeIn(view, 500);
    }
}
