/* Stand-in for the image library's entry point: Glide.with(context) gives the loader that brings a picture from its URL into a view. */
package com.bumptech.glide;

import android.content.Context;

import unnamed.ImageLoader;

public final class Glide {
    /**
     * Makes a new loader on each call; the library's Glide.with gives a RequestManager kept for
     * the context.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }
}
