/*
 * Builds URL templates for the Unsplash REST API by joining the host, a path and the client_id
 * query string when the class loads. Templates that contain %1$s or %2$s are meant for
 * String.format, which fills in its arguments by position.
 */
package com.eltedex.unsplashphoto.api;

public class API_CONSTANT {
    public static final String HOST = "https://api.unsplash.com";
    public static final String CLIENT_ID = "?client_id=YOUR_UNSPLASH_CLIENT_ID";
    /**
     * This has no format placeholder, so the order value is appended after it. For example,
     * ORDER_BY + TypeOrder.POPULAR gives "&order_by=popular".
     */
    public static final String ORDER_BY = "&order_by=";
    public static final String PAGE = "&page=%1$s";
    /**
     * CLIENT_ID starts with '?', so this must come straight after a path. Formatting with 2 ends
     * the URL with the client_id parameter followed by "&page=2".
     */
    public static final String PAGE_CLIENT_ID = CLIENT_ID + PAGE;
    public static final String NEW_PHOTOS = "/photos";
    public static final String FEATURED_PHOTOS = "/photos/curated";
    public static final String CATEGORIES = "/categories";
    public static final String COLLECTIONS = "/collections/curated";
    public static final String STATS = "/stats";
    public static final String LIST_PHOTOS = HOST + NEW_PHOTOS + PAGE_CLIENT_ID;
    public static final String LIST_NEW_PHOTOS = HOST + NEW_PHOTOS + PAGE_CLIENT_ID;
    public static final String LIST_FEATURED_PHOTOS = HOST + FEATURED_PHOTOS + PAGE_CLIENT_ID;
    public static final String LIST_CATEGORIES = HOST + CATEGORIES + CLIENT_ID;
    public static final String LIST_COLLECTIONS = HOST + COLLECTIONS + PAGE_CLIENT_ID;
    /**
     * Takes two positional arguments. String.format(GET_PHOTOS_BY_CATEGORY, 4, 3) gives
     * "/categories/4/photos" plus the client_id parameter, then "&page=3".
     */
    public static final String GET_PHOTOS_BY_CATEGORY = HOST + CATEGORIES + "/%1$s/photos" + CLIENT_ID + "&page=%2$s";
    public static final String GET_PHOTO_STATS = HOST + NEW_PHOTOS + "/%1$s" + STATS + CLIENT_ID;
    public static final String GET_PHOTO_DETAIL = HOST + NEW_PHOTOS + "/%1$s" + CLIENT_ID;

    public static final String LIST_PHOTOS_OF_COLLECTION = HOST + COLLECTIONS + "/%1$s/photos" + CLIENT_ID;
    public static final String RANDOM_PHOTO = HOST + NEW_PHOTOS + "/random" + CLIENT_ID;
    public static final String RANDOM_PHOTO_BY_USER = HOST + NEW_PHOTOS + "/random" + CLIENT_ID + "&username=%1$s";
    public static final String SEARCH_PHOTO = HOST + NEW_PHOTOS + "/search" + CLIENT_ID + "&query=%1$s";
    public static final String GET_USER = HOST + "/users/%1$s";
    public static final String GET_USER_DETAIL = HOST + "/users/%1$s" + CLIENT_ID;
}
