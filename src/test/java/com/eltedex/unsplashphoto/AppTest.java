package com.eltedex.unsplashphoto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import apistub.PhotoApiServer;

/**
 * Base of the tests that run the app against the API stand-in of stubs/: starts it once and
 * points the app's API host at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PhotoApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        if (api == null) {
            api = PhotoApiServer.start(0);
            System.setProperty(BaseApplication.API_HOST_PROPERTY, api.getHost());
        }
    }

    /** Clicks the view, then lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the app's requests come back. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }
}
