package com.eltedex.unsplashphoto.event;

/**
 * Mutable holder for one string; the no-argument constructor leaves it null.
 */
public class StringEvent {
    public String str;

    public StringEvent(String str) {
        this.str = str;
    }

    public StringEvent() {
    }
}
