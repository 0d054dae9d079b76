/*
 * Sets circular images on an ImageView, either from a drawable resource at once or from a URL
 * downloaded on a fresh thread.
 */
package com.hfd.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageLoaderManager {
    public static void loadCircleImage(Context context, int resId, ImageView imageView) {
        imageView.setImageDrawable(circle(context, BitmapFactory.decodeResource(context.getResources(), resId)));
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // One new thread per call; nothing cancels it, so a late result still lands on the view.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for bytes that are not an image, which leaves the view
                // as it was.
                if (bitmap != null) {
                    // View.post runs the update on the view's UI thread, since views must not be
                    // touched from this worker.
                    imageView.post(() -> imageView.setImageDrawable(circle(context, bitmap)));
                }
            } catch (Exception ignored) {
                // the placeholder stays
            }
        }).start();
    }

    private static RoundedBitmapDrawable circle(Context context, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        return drawable;
    }
}
