/*
 * An immutable triple set in the constructor; name and url have getters, while path is stored
 * without one.
 */
package com.quavoto.artandcraft.Model;

/** A category from the content server: its name, icon URL and folder path. */
public class ModelList {
    private final String name;
    private final String url;
    private final String path;

    public ModelList(String name, String url, String path) {
        this.name = name;
        this.url = url;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
