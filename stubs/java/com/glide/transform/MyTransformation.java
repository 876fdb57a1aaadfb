// Stand-in for an image transformation helper: written for this project from its callers; not the original code.
package com.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Glide transformation: scales the bitmap to the target width, keeping its aspect ratio. */
public class MyTransformation extends BitmapTransformation {

    public MyTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int targetWidth = outWidth > 0 ? outWidth : source.getWidth();
        if (source.getWidth() == 0 || targetWidth == source.getWidth()) {
            return source;
        }
        int targetHeight = (int) ((long) targetWidth * source.getHeight() / source.getWidth());
        if (targetHeight <= 0) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
    }

    @Override
    public String getId() {
        return "com.glide.transform.MyTransformation";
    }
}
