/*
 * Holds one library entry for the about list: its name, a short description and its page address.
 */
package com.eltedex.unsplashphoto.model;

public class OpenSource {

    public String name;
    public String content;
    public String url;

    public OpenSource(String name, String content, String url) {
        this.name = name;
        this.content = content;
        this.url = url;
    }
}
