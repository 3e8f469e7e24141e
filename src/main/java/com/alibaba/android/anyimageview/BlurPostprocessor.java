/*
 * A Fresco postprocessor that blurs each decoded image. process first shrinks the source by
 * sampling, then blurs the small copy with RenderScript's ScriptIntrinsicBlur at the configured
 * radius. It scales the result back to the destination size and lets the base class copy it into
 * dest.
 */
package com.alibaba.android.anyimageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.facebook.imagepipeline.request.BasePostprocessor;

public class BlurPostprocessor extends BasePostprocessor {
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts, so the one-argument constructor gives
     * the strongest blur with no downsampling.
     */
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    private Context mContext;
    private int radius ;
    private int sampling ;
    public BlurPostprocessor(Context context) {
        this(context, MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurPostprocessor(Context context, int radius) {
        this(context, radius, DEFAULT_DOWN_SAMPLING);
        mContext = context.getApplicationContext();
    }

    /**
     * Neither value is checked: sampling must be at least 1, and radius must lie within the range
     * ScriptIntrinsicBlur takes.
     */
    public BlurPostprocessor(Context context, int radius, int sampling) {
        mContext = context.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;

    }

    /**
     * ScriptIntrinsicBlur needs API level 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void process(Bitmap dest, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        // This is integer division: a 1000x600 source with sampling 4 gives a 250x150 bitmap,
        // while a side shorter than sampling yields a zero dimension, which createBitmap rejects.
        Bitmap scaleBitmap = Bitmap.createBitmap(width / sampling, height / sampling, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(scaleBitmap);
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        RenderScript renderScript = RenderScript.create(mContext);
        try {
            Allocation yuvInputAllocation = Allocation.createFromBitmap(renderScript, scaleBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation yuvRgbOutAllocation = Allocation.createTyped(renderScript, yuvInputAllocation.getType());

            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(yuvInputAllocation);
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.forEach(yuvRgbOutAllocation);

            yuvRgbOutAllocation.copyTo(scaleBitmap);
        } finally {
            // Destroying the context also releases its allocations and script.
            renderScript.destroy();
        }

        // Stretching the small blurred copy back to dest size spreads the blur further, so a
        // larger sampling blurs more and costs less work.
        Bitmap result = Bitmap.createScaledBitmap(scaleBitmap, dest.getWidth(), dest.getHeight(), true);
        scaleBitmap.recycle();

        super.process(dest, result);
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

}
