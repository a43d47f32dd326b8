package org.zenrarex.trivandrumheritage.utils;

import android.content.Context;

/**
 * The About screen's image loader; it keeps the context it was made with.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
