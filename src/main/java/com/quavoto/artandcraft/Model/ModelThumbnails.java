/*
 * Keeps the five thumbnail entries of one video in final fields set once by the constructor; only
 * the medium and maxres entries can be read back, each as a ModelThumdUrls.
 */
package com.quavoto.artandcraft.Model;

/** The thumbnails of a video, smallest to largest. */
public class ModelThumbnails {
    private final ModelThumdUrls defaultThumb;
    private final ModelThumdUrls mediumThumb;
    private final ModelThumdUrls highThumb;
    private final ModelThumdUrls standardThumb;
    private final ModelThumdUrls maxresThumb;

    /**
     * Arguments go straight into the fields in the order default, medium, high, standard, maxres;
     * nothing is checked, so a null argument makes its getter return null.
     */
    public ModelThumbnails(ModelThumdUrls defaultThumb, ModelThumdUrls mediumThumb, ModelThumdUrls highThumb,
                           ModelThumdUrls standardThumb, ModelThumdUrls maxresThumb) {
        this.defaultThumb = defaultThumb;
        this.mediumThumb = mediumThumb;
        this.highThumb = highThumb;
        this.standardThumb = standardThumb;
        this.maxresThumb = maxresThumb;
    }

    public ModelThumdUrls getMediumThumb() {
        return mediumThumb;
    }

    public ModelThumdUrls getMaxresThumb() {
        return maxresThumb;
    }
}
