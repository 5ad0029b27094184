/*
 * Resolves the download folder from the saved output path, creating it and a "temp" child when
 * they are missing, and sums file sizes recursively.
 */
package com.eltedex.unsplashphoto.util;

import java.io.File;

public class FileUtil {

    public static String OUTPUT_FOLDER = "BWallpaper";

    public static File getDefaultAppFolder() {
        // The path comes from PreferenceUtil, whose default is external storage plus
        // OUTPUT_FOLDER. The mkdirs result is ignored.
        File folderUnsplashPhoto = new File(PreferenceUtil.getOutputPath());
        if (!checkFileExists(folderUnsplashPhoto)) {
            folderUnsplashPhoto.mkdirs();
        }
        return folderUnsplashPhoto;
    }

    public static String getOutputPath() {
        // Going through getDefaultAppFolder means that just reading the path creates the folder.
        return getDefaultAppFolder().getAbsolutePath();
    }

    public static File getDefaultTempFolder() {
        File parent = getDefaultAppFolder();
        File folderTemp = new File(parent.getAbsolutePath() + File.separator + "temp");
        if (!checkFileExists(folderTemp)) {
            folderTemp.mkdirs();
        }
        return folderTemp;
    }

    /**
     * Recursive: a directory sums its children, and a file returns its length. Example: two files
     * of 100 and 200 bytes plus a subfolder holding 50 bytes give 350.
     */
    public static long getFolderSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                size += getFolderSize(file);
            }
        } else {
            size = f.length();
        }
        return size;
    }

    public static boolean checkFileExists(File file) {
        return file.exists();
    }
}
