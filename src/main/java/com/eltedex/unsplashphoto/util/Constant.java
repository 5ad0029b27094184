/*
 * Shared static settings: a language code list that stays null until assigned, a status bar alpha,
 * and numbered screen IDs, with TAG holding the current one.
 */
package com.eltedex.unsplashphoto.util;

import java.util.List;

public class Constant {

    public static List<String> LANGUAGE_CODE;
    public static double DARKER_STATUS_BAR_VALUE_ALPHA = 0.8;

    public static final int NEW_PHOTO_FRAGMENT = 1;
    public static final int FEATURED_PHOTO_FRAGMENT = 2;
    public static final int COLLECTION_PHOTO_FRAGMENT = 3;
    public static final int CATEGORY_FRAGMENT = 4;
    public static final int FAVORITE_FRAGMENT = 5;
    public static final int SETTING_FRAGMENT = 6;
    public static final int ABOUT_FRAGMENT = 7;

    /**
     * Mutable; starts at NEW_PHOTO_FRAGMENT.
     */
    public static int TAG = NEW_PHOTO_FRAGMENT;
}
