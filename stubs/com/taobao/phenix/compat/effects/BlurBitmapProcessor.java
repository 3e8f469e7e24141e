// Stand-in for the image loader's (Phenix) blur effect: blurs the picture by shrinking it by the
// radius and drawing it back at full size with filtering.
package com.taobao.phenix.compat.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class BlurBitmapProcessor implements BitmapProcessor {
    private final int radius;

    public BlurBitmapProcessor(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    public String getId() {
        return "blur" + radius;
    }

    @Override
    public Bitmap process(String url, Bitmap source) {
        if (radius <= 1 || source == null) {
            return source;
        }
        int w = Math.max(1, source.getWidth() / radius);
        int h = Math.max(1, source.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
