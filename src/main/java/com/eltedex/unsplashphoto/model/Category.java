package com.eltedex.unsplashphoto.model;

/**
 * Plain holder for a category's id, title, photo count and two link strings.
 */
public class Category {

    public int id;
    public String title;
    public int photo_count;
    public Links links;

    public class Links {
        public String self;
        public String photos;
    }
}
