/*
 * Immutable holder of one thumbnail's URL with its width and height, all three kept as strings
 * exactly as passed in.
 */
package com.quavoto.artandcraft.Model;

/** One thumbnail of a video: its URL and size as the YouTube Data API gives them. */
public class ModelThumdUrls {
    private final String url;
    private final String width;
    private final String height;

    public ModelThumdUrls(String url, String width, String height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }
}
