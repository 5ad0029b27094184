/*
 * Gson-parsed user profile whose snake_case field names match the JSON keys directly, plus a
 * static cache that the whole process shares. addToCache files a user under its username, and
 * getFromCache looks it up by that same key.
 */
package com.eltedex.unsplashphoto.model;

import com.google.gson.Gson;

import java.util.HashMap;

public class User {

    public String username;
    public String first_name;
    public String last_name;
    public String portfolio_url;
    public String bio;
    public String location;
    public int total_likes;
    public int total_photos;
    public int total_collections;
    public Badge badge;
    public ProfileImage profile_image;
    public Links links;
    /**
     * Shared by all callers. Adding a second user with the same username replaces the first.
     */
    private static final HashMap<String, User> CACHE = new HashMap<String, User>();

    public static void addToCache(User user) {
        CACHE.put(user.username, user);
    }

    /**
     * The key must be the username that addToCache used, despite the parameter's name. Returns
     * null when absent.
     */
    public static User getFromCache(String id) {
        return CACHE.get(id);
    }

    public static User fromJson(String json) {
        return new Gson().fromJson(json, User.class);
    }

    public class ProfileImage {

        public String small;
        public String medium;
        public String large;
    }

    public class Links {

        public String self;
        public String html;
        public String photos;
        public String likes;
    }

    public class Badge {

        public String title;
        public boolean primary;
        public String slug;
        public String link;
    }
}
