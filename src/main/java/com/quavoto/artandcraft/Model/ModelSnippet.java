/*
 * Immutable holder for one video's snippet fields, all set by the constructor.
 * RecyclerAdapterYoutube reads the title, channel title and thumbnails; channelId has no getter.
 */
package com.quavoto.artandcraft.Model;

/** The snippet part of a video from the YouTube Data API. */
public class ModelSnippet {
    private final String channelId;
    private final String videoTitle;
    private final String videoDescription;
    /**
     * Holds the thumbnail sizes; video rows take getMediumThumb().getUrl() from it.
     */
    private final ModelThumbnails thumbnails;
    private final String channelTitle;

    public ModelSnippet(String channelId, String videoTitle, String videoDescription, ModelThumbnails thumbnails,
                        String channelTitle) {
        this.channelId = channelId;
        this.videoTitle = videoTitle;
        this.videoDescription = videoDescription;
        this.thumbnails = thumbnails;
        this.channelTitle = channelTitle;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public ModelThumbnails getThumbnails() {
        return thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }
}
