package com.eltedex.unsplashphoto.api;

/**
 * Enumerates four data kinds: new, featured, photos and liked.
 */
public enum TypeData {
    NEW,
    FEATURED,
    PHOTOS,
    LIKED
}
