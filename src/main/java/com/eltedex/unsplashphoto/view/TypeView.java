/*
 * Defines three fixed constants, ADJUST, SQUARE and FULL, carrying no extra state.
 */
package com.eltedex.unsplashphoto.view;

public enum TypeView {

    ADJUST, SQUARE, FULL;
}
