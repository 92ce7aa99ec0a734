package com.renvaria.utils.utility;

/**
 * Told by {@link GlideUtils} when an image has been loaded into its view.
 */
public interface ImageLodeListener {
    void onImageLoaded();
}
