package com.eltedex.unsplashphoto.util;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.Transition;
import android.transition.TransitionInflater;

import com.eltedex.unsplashphoto.R;

public class FragmentUtil {

    // Push fragment - added to back stack, can back
    public static void pushFragment(FragmentActivity activity, @NonNull Fragment fragment) {
        showFragment(activity, fragment, true, null);
    }
    // Push fragment - added to back stack, can back
    public static void pushFragment(FragmentActivity activity, @NonNull Fragment fragment, String tag) {
        showFragment(activity, fragment, true, tag);
    }
    // Replace fragment - not added to back stack
    public static void replaceFragment(FragmentActivity activity, @NonNull Fragment fragment) {
        showFragment(activity, fragment, false, null);
    }
    // Replace fragment - not added to back stack
    public static void replaceFragment(FragmentActivity activity, @NonNull Fragment fragment, String tag) {
        showFragment(activity, fragment, false, tag);
    }

    /**
     * Show fragment
     * @param activity FragmentActivity
     * @param fragment Fragment
     * @param isPushInsteadOfReplace boolean
     *            true adds the transaction to the back stack
     * @param tag String tag of the fragment, may be null
     */
    public static void showFragment(FragmentActivity activity, @NonNull Fragment fragment, boolean isPushInsteadOfReplace, @Nullable String tag) {
        if (activity == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Transition inflateTransitionEnter = TransitionInflater.from(activity)
                    .inflateTransition(R.transition.enter_transition);
            final Transition inflateTransitionExit = TransitionInflater.from(activity)
                    .inflateTransition(R.transition.exit_transition);
            fragment.setEnterTransition(inflateTransitionEnter);
            fragment.setExitTransition(inflateTransitionExit);
            fragment.setReturnTransition(inflateTransitionExit);
            fragment.setAllowEnterTransitionOverlap(true);
            fragment.setAllowReturnTransitionOverlap(true);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.fade_forward, R.anim.fade_back);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        fragmentTransaction.replace(R.id.container, fragment, tag);
        if (isPushInsteadOfReplace) fragmentTransaction.addToBackStack(null);
        try {
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            LogUtil.e("Can not perform this action after onSaveInstanceState!");
        }
    }
    // Pop entire fragment backstack
    public static void popEntireFragmentBackStack(@NonNull FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            fragmentManager.popBackStack();
        }
    }

    // Pop the last fragment from fragment stack
    public static void popFragmentBackStack(@NonNull FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStack();
    }
    // Pop all fragment in stack except fragment is 1st
    public static void popLevel1FragmentBackStack(@NonNull FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackCount - 1; i++) {
            fragmentManager.popBackStack();
        }
    }
}
