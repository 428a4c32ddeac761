/*
 * Parses the HTML once for each into call. Each image starts as a transparent 1x1 level in a
 * LevelListDrawable. When Glide delivers the bitmap, the drawable switches level and the text is
 * set again so the new size takes effect. Unlike the library, there are no click, cache or size
 * options.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RichText (zzhoujay): shows HTML in a TextView through android.text.Html and loads each
 * &lt;img&gt; with Glide, fitted to the TextView's width; recycle() stops the loads still running.
 */
public class RichText {
    private static final List<Target<Bitmap>> targets = new ArrayList<>();
    private static Context appContext;
    private final String source;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfigBuild(source);
    }

    public static RichTextConfigBuild from(String source) {
        return fromHtml(source);
    }

    public static void recycle() {
        for (Target<Bitmap> target : targets) {
            Glide.with(appContext).clear(target);
        }
        targets.clear();
    }

    private void into(final TextView textView) {
        appContext = textView.getContext().getApplicationContext();
        textView.setText(Html.fromHtml(source, src -> {
            final LevelListDrawable drawable = new LevelListDrawable();
            drawable.addLevel(0, 0, new ColorDrawable(0));
            drawable.setBounds(0, 0, 1, 1);
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    targets.remove(this);
                    int width = bitmap.getWidth(), height = bitmap.getHeight();
                    int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    if (max > 0 && width > max) {
                        height = height * max / width;
                        width = max;
                    }
                    drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                    drawable.setBounds(0, 0, width, height);
                    drawable.setLevel(1);
                    textView.setText(textView.getText());
                }
            };
            targets.add(target);
            Glide.with(appContext).asBitmap().load(src).into(target);
            return drawable;
        }, null));
    }

    public static class RichTextConfigBuild {
        private final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Glide loads the images side by side either way. */
        public RichTextConfigBuild singleLoad(boolean singleLoad) {
            return this;
        }

        /** The loads are not tied to the tag; recycle() stops them. */
        public RichTextConfigBuild bind(Object tag) {
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(source);
            richText.into(textView);
            return richText;
        }
    }
}
