package com.eltedex.unsplashphoto.model;

/**
 * Plain holder for download, view and like counts plus three link strings.
 */
public class Stat {

    public int downloads;
    public int views;
    public int likes;
    public Links links;

    public class Links {
        public String self;
        public String html;
        public String download;
    }
}
