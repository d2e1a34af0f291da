/*
 * Hands out Glide's request manager for a context, so callers load images and GIFs through one
 * entry point.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Image and GIF loading through Glide. */
public final class ImageRequestManager {

    private ImageRequestManager() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
