package com.eltedex.unsplashphoto.util;

import android.os.Environment;

import com.eltedex.unsplashphoto.model.Photo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferenceUtil {

    // Key Preference
    private static String FIRST_TIME = "first_time";
    private static String KEY_TYPE_VIEW = "key_type_view";
    private static String OUTPUT_PATH = "output_path";
    private static String LANGUAGE = "language";
    private static String QUALITY = "quality";
    private static String CACHE = "cache";

    /**
     * First time start app.
     * @return true is first time start app, else is not first time start app.
     */
    public static boolean getFirstTime() {
        return Remember.getBoolean(FIRST_TIME, true);
    }

    /**
     * Set data case first time.
     * @param value boolean || true is first time start app, else is not first time start app.
     */
    public static void setFirstTime(boolean value) {
        Remember.putBoolean(FIRST_TIME, value);
    }

    /**
     * Get type view for fragment.
     * @return int type view, default is 1.
     */
    public static int getTypeView() {
        return Remember.getInt(KEY_TYPE_VIEW, 1);
    }

    /**
     * Set type view for fragment.
     * @param value int type view.
     */
    public static void setTypeView(int value) {
        Remember.putInt(KEY_TYPE_VIEW, value);
    }

    /**
     * Get Output path for save file download default is path external storage.
     * @return String path output.
     */
    public static String getOutputPath() {
        return Remember.getString(OUTPUT_PATH, Environment.getExternalStorageDirectory() + File.separator + FileUtil.OUTPUT_FOLDER);
    }

    /**
     * Set Output path for save file download.
     * @param value String path output.
     */
    public static void setOutputPath(String value) {
        Remember.putString(OUTPUT_PATH, value);
    }

    /**
     * Get Language default is English.
     * @return String language code.
     */
    public static String getLanguage() {
        return Remember.getString(LANGUAGE, "en");
    }

    /**
     * Set Language.
     * @param value String language code.
     */
    public static void setLanguage(String value) {
        Remember.putString(LANGUAGE, value);
    }

    /**
     * Get Quality, default is 3.
     * @return int quality.
     */
    public static int getQuality() {
        return Remember.getInt(QUALITY, 3);
    }

    /**
     * Set Quality.
     * @param value int quality.
     */
    public static void setQuality(int value) {
        Remember.putInt(QUALITY, value);
    }

    /**
     * Get Cache, default is 2.
     * @return int cache option.
     */
    public static int getCache() {
        return Remember.getInt(CACHE, 2);
    }

    /**
     * Set Cache.
     * @param value int cache option.
     */
    public static void setCache(int value) {
        Remember.putInt(CACHE, value);
    }

    /**
     * Add photo to favorite.
     * @param photo Photo
     */
    public static void addFavorite(Photo photo) {
        RememberF.putString(photo.id, new Gson().toJson(photo));
    }

    /**
     * Delete photo in favorite.
     * @param photo Photo
     */
    public static void deleteFavorite(Photo photo) {
        RememberF.remove(photo.id);
    }

    /**
     * Get all favorite.
     * @return List<Photo>.
     */
    public static List<Photo> getAllFavorite() {
        List<Photo> photos = new ArrayList<>();
        Map<String, ?> keys = RememberF.getAllData();
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            photos.add(new Gson().fromJson(entry.getValue().toString(), Photo.class));
        }
        return photos;
    }

    /**
     * Check photo is favorite ?
     * @param photo Photo
     * @return true if photo is favorite, else photo is not favorite.
     */
    public static boolean isFavorite(Photo photo) {
        return RememberF.containsKey(photo.id);
    }

    /**
     * Add if photo not in favorite else delete if photo is in favorite.
     * @param photo Photo.
     */
    public static void toggleFavorite(Photo photo) {
        if (isFavorite(photo)) deleteFavorite(photo);
        else addFavorite(photo);
    }

    public static void removeAllFavorite() {
        RememberF.clear();
    }
}
