/*
 * Serializable photo record holding metadata and nested owner, location, EXIF and URL types, plus
 * mutable download state in downloadPerSize, progress and status. getPhotoSrc and getRatioHeight
 * work out a display URL and a scaled height from the screen width. status takes one of the
 * STATUS_ codes declared below.
 */
package com.eltedex.unsplashphoto.model;

import com.eltedex.unsplashphoto.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class Photo implements Serializable {

    public String id;
    public String created_at;
    public int width;
    public int height;
    private String downloadPerSize;
    public String color;
    public int likes;
    /**
     * Inside Photo, the simple name Category resolves to the nested Photo.Category, not
     * model.Category. In the same way, User and Links here name the nested types.
     */
    public ArrayList<Category> categories;
    public boolean likedByUser;
    public User user;
    public Location location;
    public Urls urls;
    public Links links;
    public Exif exif;

    public String getPhotoSrc(int screenWidth) {
        // The width is appended with '&', so urls.full must already carry a query string, and urls
        // must not be null. The width value comes from Utils.optimalImageWidth.
        return urls.full + "&w=" + Utils.optimalImageWidth(screenWidth);
    }

    public int getRatioHeight(int screenWidth) {
        // Keeps the aspect ratio in int arithmetic, multiplying before dividing. With width 4000,
        // height 3000 and screenWidth 1080, this gives 3000*1080/4000 = 810. A zero width would
        // divide by zero, so the method returns screenWidth instead, as for a square. The product
        // height*screenWidth must fit in an int.
        return width != 0 ? height * screenWidth / width : screenWidth;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    /**
     * Starts at 0 until setProgress is called.
     */
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * The int default of 0 equals STATUS_NOT_DOWNLOAD, so a new Photo starts in that state.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Codes run from 0 to 7; setStatus stores any int without checking it against this range.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECT_ERROR = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_DOWNLOAD_ERROR = 5;
    public static final int STATUS_COMPLETE = 6;
    public static final int STATUS_INSTALLED = 7;

    public class Exif implements Serializable {
        public String make;
        public String model;
        public String exposure_time;
        public String aperture;
        public String focal_length;
        public int iso;
    }

    public class Location implements Serializable {

        public String city;
        public String country;
        public Position position;

        @Override
        public String toString() {
            // A null city or country prints as the word "null", for example "null , France".
            return city + " , " + country;
        }
    }

    public class Position implements Serializable {
        public double latitude;
        public double longitude;
    }

    public class User implements Serializable {

        public String id;
        public String username;
        public String name;
        public String bio;
        public ProfileImage profile_image;
        public Links links;
    }

    /**
     * The only static nested type here, so it can be created without an enclosing Photo.
     */
    public static class Urls implements Serializable {

        public String raw;
        public String full;
        public String regular;
        public String small;
        public String thumb;
    }

    public class ProfileImage implements Serializable {

        public String small;
        public String medium;
        public String large;
    }

    public class Links implements Serializable {

        public String self;
        public String html;
        public String download;
        public String likes;
        public String photos;
    }

    public class Category implements Serializable {
        public int id;
        public String title;
        public int photoCount;
        public Links links;

        /**
         * Shadows Photo.Links inside Category, so Category.links carries only self and photos.
         */
        public class Links implements Serializable {
            public String self;
            public String photos;
        }
    }
}
