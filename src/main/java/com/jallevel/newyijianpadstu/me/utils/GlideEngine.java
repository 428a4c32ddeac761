/*
 * Backs the EasyPhotos image-engine interface with Glide, so the picker loads still photos,
 * first-frame GIF thumbnails, full GIFs and cached bitmaps through one shared loader. A single
 * lazily created instance is handed out through getInstance, and the constructor is private so
 * callers cannot create others.
 */
package com.jallevel.newyijianpadstu.me.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    private static GlideEngine instance = null;

    private GlideEngine() {
    }

    /**
     * The unlocked check skips synchronization once the instance exists, and the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static GlideEngine getInstance() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String photo, ImageView imageView) {
        Glide.with(context)
                .load(photo)
                .transition(DrawableTransitionOptions.withCrossFade()) //渐入渐出
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifUri, ImageView imageView) {
        // asBitmap decodes only the first frame, so a GIF appears as a still image here.
        Glide.with(context)
                .asBitmap()
                .load(gifUri)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifUri, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(gifUri)
                .transition(DrawableTransitionOptions.withCrossFade()) //渐入渐出
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String uri, int maxWidth, int maxHeight) throws Exception {
        // get() blocks the calling thread until Glide finishes loading or fails; a failed load
        // comes back as an exception thrown by get(), which this method passes on to its caller.
        return Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(maxWidth, maxHeight)
                .get();
    }
}
