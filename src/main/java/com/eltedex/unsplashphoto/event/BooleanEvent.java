package com.eltedex.unsplashphoto.event;

/**
 * Mutable holder for one boolean flag; the no-argument constructor leaves it false.
 */
public class BooleanEvent {
    public boolean event;

    public BooleanEvent(boolean event) {
        this.event = event;
    }

    public BooleanEvent() {
    }
}
