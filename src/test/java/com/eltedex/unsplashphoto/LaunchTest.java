/*
 * Checks that the splash screen picks its next activity from the stored first-run flag: the intro
 * on a first run, the main screen once the flag is false.
 */
package com.eltedex.unsplashphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltedex.unsplashphoto.ui.activity.IntroActivity;
import com.eltedex.unsplashphoto.ui.activity.SplashScreenActivity;
import com.eltedex.unsplashphoto.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash starts its next activity only after the main looper has run for a while, so
        // the looper is advanced two seconds before the started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // If nothing was started by then, this is null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherOpensIntroOnFirstRunAndMainLater() {
        assertEquals(IntroActivity.class.getName(), launch());
        // Each launch builds a new splash, so clearing the flag between the two calls is what
        // turns the second launch into a later run.
        PreferenceUtil.setFirstTime(false);
        assertEquals(MainActivity.class.getName(), launch());
    }
}
