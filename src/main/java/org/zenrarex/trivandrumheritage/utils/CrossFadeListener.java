/*
 * Glide listener that cross-fades from the image already shown to each newly loaded one. It keeps
 * the previous resource in a field, so one instance must serve the successive loads into the same
 * view for the fade to happen.
 */
package org.zenrarex.trivandrumheritage.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class CrossFadeListener implements RequestListener<String, GlideDrawable> {
    /**
     * Null until the first resource arrives; after that, each load fades in instead of letting
     * Glide swap the image.
     */
    Drawable last = null;

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // False leaves failures to Glide's own handling.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The cast assumes Glide is loading into an ImageView target; any other target type throws
        // here.
        ImageViewTarget<GlideDrawable> transitionDrawableTarget = (ImageViewTarget<GlideDrawable>) target;
        Drawable current = transitionDrawableTarget.getCurrentDrawable();
        if (last != null) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{current, resource});
            td.setCrossFadeEnabled(true);
            td.startTransition(1000);
            transitionDrawableTarget.setDrawable(td);
        }
        // Returning true tells Glide this listener has handled the resource; the first one is left
        // to Glide to show.
        boolean handled = last != null;
        last = resource;
        return handled;
    }
}
