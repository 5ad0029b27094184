package com.eltedex.unsplashphoto.util;

import android.app.Activity;
import android.view.View;

public class UIToolUtil {

    /**
     * Lays the screen out behind the status and navigation bars and hides them.
     */
    public static void enableFullScreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
