/*
 * Gson-mapped model of a collection, plus a static cache keyed by collection id that the whole
 * process shares. fromJson parses a JSON string into a new Collection. Callers store parsed
 * instances with addToCache and later look them up with getFromCache. @SerializedName maps
 * snake_case JSON keys onto the camelCase fields.
 */
package com.eltedex.unsplashphoto.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Collection {

    public String id;
    public String title;
    @SerializedName("published_at")
    public String publishedAt;
    public boolean curated;
    @SerializedName("total_photos")
    public int totalPhotos;
    @SerializedName("cover_photo")
    public Photo coverPhoto;
    public User user;
    public Links links;
    /**
     * Static, so every caller shares it for the life of the process; the class offers no way to
     * remove entries.
     */
    private static final HashMap<String, Collection> CACHE = new HashMap<String, Collection>();

    /**
     * Replaces any earlier entry with the same id. A null id becomes HashMap's single null key.
     */
    public static void addToCache(Collection collection) {
        CACHE.put(collection.id, collection);
    }

    /**
     * Returns null when nothing was cached under this id.
     */
    public static Collection getFromCache(String id) {
        return CACHE.get(id);
    }

    /**
     * Creates a new Gson on every call. Fields whose keys are missing from the JSON keep their
     * Java defaults.
     */
    public static Collection fromJson(String json) {
        return new Gson().fromJson(json, Collection.class);
    }

    public class User {

        public String id;
        public String username;
        public String name;
        public String bio;
        @SerializedName("profile_image")
        public ProfileImage profileImage;
        public Links links;
    }

    public class Links {

        public String self;
        public String photos;
        public String likes;
        public String html;
        public String download;
    }

    public class ProfileImage {

        public String small;
        public String medium;
        public String large;
    }

    public class Urls {

        public String raw;
        public String full;
        public String regular;
        public String small;
        public String thumb;
    }
}
