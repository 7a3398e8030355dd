/*
 * Immutable pairing of a video id with its ModelSnippet; both are fixed at construction and
 * returned as given, null included.
 */
package com.quavoto.artandcraft.Model;

/** One video: its id and snippet. */
public class ModelYoutubeItem {
    private final String videoId;
    private final ModelSnippet snippet;

    public ModelYoutubeItem(String videoId, ModelSnippet snippet) {
        this.videoId = videoId;
        this.snippet = snippet;
    }

    public String getVideoId() {
        return videoId;
    }

    public ModelSnippet getSnippet() {
        return snippet;
    }
}
