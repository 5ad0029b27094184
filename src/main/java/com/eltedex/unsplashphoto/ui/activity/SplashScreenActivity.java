/*
 * Shows the splash layout for two seconds and then starts either the intro or the main screen,
 * depending on the first-launch preference that IntroActivity clears. onDestroy cancels the timer
 * so that a splash screen which has already closed does not launch anything.
 */
package com.eltedex.unsplashphoto.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Gravity;

import com.eltedex.unsplashphoto.MainActivity;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.ui.BaseActivity;
import com.eltedex.unsplashphoto.util.PreferenceUtil;

public class SplashScreenActivity extends BaseActivity {
    private CountDownTimer timer;

    @Override
    public int setContentViewId() {
        return R.layout.splash_screen;
    }

    @Override
    public void initView() {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initTransition() {
        // Entry transition
        Fade fadeTransition = new Fade();
        fadeTransition.setDuration(500);
        getWindow().setReenterTransition(fadeTransition);
        getWindow().setEnterTransition(fadeTransition);

        // Exit transition
        Slide slide = new Slide();
        slide.setDuration(250);
        slide.setSlideEdge(Gravity.RIGHT);
        getWindow().setExitTransition(slide);
    }

    @Override
    public void initData() {

        // Runs for 2000 ms with a 1000 ms tick interval; onTick does nothing, so only onFinish,
        // after two seconds, has any effect.
        timer = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent intent;
                // show the intro on first launch, otherwise go straight to the main screen
                if (PreferenceUtil.getFirstTime()) {
                    intent = new Intent(SplashScreenActivity.this.getContext(), IntroActivity.class);
                } else
                    intent = new Intent(SplashScreenActivity.this.getContext(), MainActivity.class);
                // Clearing the task takes the splash off the back stack, so Back from the next
                // screen exits instead of returning here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops onFinish from starting a screen after the splash is gone;
        // the timer is created in initData, so this relies on initData having run.
        timer.cancel();
        super.onDestroy();
    }

}
