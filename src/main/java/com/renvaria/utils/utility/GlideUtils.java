/*
 * Loads a remote image into an ImageView through Glide, cropped to a circle, and can report when
 * the bitmap is set.
 */
package com.renvaria.utils.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    /**
     * Only static helpers; no instances.
     */
    private GlideUtils() {
    }

    /**
     * Loads the image at url into imageView cropped to a circle, then tells the listener.
     */
    public static void loadCircularImage(Context context, String url, ImageView imageView, final ImageLodeListener listener) {
        Glide.with(context).asBitmap().load(url).apply(RequestOptions.circleCropTransform())
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is put into the view before the optional listener runs, so a
                        // listener can rely on the view showing it.
                        super.setResource(resource);
                        if (listener != null) {
                            listener.onImageLoaded();
                        }
                    }
                });
    }
}
