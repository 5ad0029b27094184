/*
 * Static UI helpers: size and date formatting, toasts that skip repeating the same text while it
 * is still showing, locale switching, display and image width choice, layout inflation, and
 * opening PhotoViewZoomActivity with a shared-element transition. toastShort and isOldToastShowing
 * share the static toasts map, keyed by message text, with weak references so that finished toasts
 * can be collected.
 */
package com.eltedex.unsplashphoto.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.activity.PhotoViewZoomActivity;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Utils {

    /**
     * Fixed two-decimal pattern, so 1.5 prints as "1.50".
     */
    private static final DecimalFormat DF = new DecimalFormat("0.00");
    /**
     * Message text mapped to the last toast shown with it; the weak references let old Toast
     * objects be garbage-collected.
     */
    private static HashMap<String, WeakReference<Toast>> toasts = new HashMap<>();
    public static DecimalFormat formatData = new DecimalFormat("#.##");

    public static String getDownloadPerSize(long finished, long total) {
        // Divides by 1024 * 1024 as float. Example: 1572864 of 3145728 bytes gives "1.50M/3.00M".
        return DF.format(finished / (1024 * 1024F)) + "M/" + DF.format(total / (1024 * 1024F)) + "M";
    }

    public static void postDelayed(Runnable runnable, long timeDelay) {
        // The main looper means the runnable always runs on the UI thread, whichever thread calls
        // this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, timeDelay);
    }

    public static void toastShort(Context context, int strResId) {
        Utils.toastShort(context, context.getString(strResId));
    }
    public static void toastShort(Context context, String str) {
        // A null context or the same text still on screen drops the call silently.
        if (context == null || isOldToastShowing(str)) {
            return;
        }

        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
        // Replaces any earlier entry for the same text, so the check then looks at the newest
        // toast.
        toasts.put(str, new WeakReference<>(toast));
    }

    private static boolean isOldToastShowing(String str) {
        WeakReference<Toast> weakVal = toasts.get(str);
        if (weakVal != null) {
            Toast toast = weakVal.get();
            // Returns true only while the earlier toast has a view that is visible in a window. In
            // every other case the stale entry is removed and false is returned.
            if (toast != null && toast.getView() != null
                    && toast.getView().getWindowVisibility() == View.VISIBLE) {
                return true;
            }
            toasts.remove(str);
        }
        return false;
    }

    public static int getWidthDevice(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width in pixels of the default display, taken from the activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static String convertDate(String dateTime, String formatTimeInput, String formatTimeOutput, String language) {
        // The same locale is used for parsing and formatting, so month or day names in the input
        // must match that language.
        Locale locale = new Locale(language);
        SimpleDateFormat simpleDateFormatInput = new SimpleDateFormat(formatTimeInput, locale);
        SimpleDateFormat simpleDateFormatCurrentLanguage = new SimpleDateFormat(formatTimeOutput, locale);
        String resultString = null;
        try {
            Date date = simpleDateFormatInput.parse(dateTime);
            resultString = simpleDateFormatCurrentLanguage.format(date);
        } catch (ParseException e) {
            LogUtil.e(e.getMessage());
        }
        // Null when parsing fails; the error is only logged.
        return resultString;
    }

    /**
     * Changes the JVM-wide default locale as well as this context's resources. The returned object
     * is the same Configuration that was changed in place.
     */
    public static Configuration setLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return config;
    }

    public static void showViewImage(Context context, Photo photo, View view, Bitmap bitmap) {
        Intent intent = new Intent(context, PhotoViewZoomActivity.class);
        // The photo travels as JSON under "key_photo". The bitmap cannot go in the Intent this
        // way, so it is passed through a static field.
        intent.putExtra("key_photo", new Gson().toJson(photo));
        PhotoViewZoomActivity.previewBitmap = bitmap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String transitionName = context.getString(R.string.transition_app_icon);
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(
                    (FragmentActivity) context, view, transitionName);
            context.startActivity(intent, activityOptions.toBundle());
        } else {
            // Before API 21 there are no scene transitions, so a fade or slide window animation is
            // used instead.
            context.startActivity(intent);
            ((FragmentActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
        }
    }

    public static void showViewImage(Context context, Photo photo, View view) {
        Intent intent = new Intent(context, PhotoViewZoomActivity.class);
        intent.putExtra("key_photo", new Gson().toJson(photo));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String transitionName = context.getString(R.string.transition_app_icon);
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(
                    (FragmentActivity) context, Pair.create(view, transitionName));
            context.startActivity(intent, activityOptions.toBundle());
        } else {
            context.startActivity(intent);
            ((FragmentActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
        }
    }

    /**
     *
     * @param widthDevice Width Master Device.
     * @return width optimal units from 360, 540, 720 based on widthDevice / 2, maximum 720
     * pixel and minimum 360 pixel
     */
    public static int optimalImageWidth(int widthDevice) {
        // Half the device width is snapped to 360, 540 or 720. Examples: 1080 gives 540, which
        // returns 540; 1440 gives 720, which returns 720; 600 gives 300, which returns 360.
        int optimalWidth = widthDevice / 2;
        if (optimalWidth < 720) {
            if (optimalWidth >= 540) {
                return 540;
            } else if (optimalWidth >= 360) {
                return 360;
            } else {
                return 360;
            }
        } else {
            return 720;
        }
    }

    /**
     * This function will round abc.xyz to abc.xy (two decimals).
     * @param inputDouble double number round .
     * @return String number round.
     */
    public static String roundUpString(double inputDouble) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Scales by 100, rounds half up to a long, then scales back. Example: 1.256 becomes 125.6,
        // then 126, then "1.26", and 3 prints as "3.00".
        long d = Math.round(inputDouble * 100);
        return df.format(d / 100.0);
    }

    public static String convertByteToOtherType(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat ("#.##");
        double kilobytes = bytes / 1024.0;
        double megabytes = bytes / 1024.0 / 1024.0;
        double gigabytes = bytes / 1024.0 / 1024.0 / 1024.0;
        double terabytes = bytes / 1024.0 / 1024.0 / 1024.0 / 1024.0;
        // The comparisons are strictly greater than 1, so exactly 1024 bytes prints as "1024 B".
        // 1536 bytes gives "1.5 KB", because "#.##" drops trailing zeros.
        if (terabytes > 1) {
            return decimalFormat.format (Math.round(100*terabytes)/100.0) + " TB";
        } else if (gigabytes > 1) {
            return decimalFormat.format (Math.round(100*gigabytes)/100.0) + " GB";
        } else if (megabytes > 1) {
            return decimalFormat.format (Math.round(100*megabytes)/100.0) + " MB";
        } else if (kilobytes > 1){
            return decimalFormat.format (Math.round(100*kilobytes)/100.0) + " KB";
        } else {
            return decimalFormat.format (Math.round(bytes * 100.0)/100.0) + " B";
        }
    }

    public static void showShort(Context context, String string) {
        // Unlike toastShort, this does not check for an identical toast already showing.
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }

    @NonNull
    public static View inflate(@NonNull ViewGroup parent, int layoutRes, boolean attachToRoot) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot true, LayoutInflater returns the parent; with false, it returns the
        // new view, using the parent only for layout params.
        return inflater.inflate(layoutRes, parent, attachToRoot);
    }

}
