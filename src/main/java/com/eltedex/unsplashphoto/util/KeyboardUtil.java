/*
 * Hides or shows the soft keyboard through the system InputMethodManager, either for a given view
 * or for the activity's focused view.
 */
package com.eltedex.unsplashphoto.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide against, so nothing happens.
        if (focus != null) {
            dismissKeyboard(focus);
        }
    }

    public static void dismissKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void requestKeyboard(View view) {
        // The view takes focus first, because the keyboard is shown for the focused view;
        // SHOW_IMPLICIT lets the input method decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
