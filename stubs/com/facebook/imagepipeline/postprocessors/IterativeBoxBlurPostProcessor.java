// Stand-in for Fresco's IterativeBoxBlurPostProcessor (not in the served Fresco 1.13.0): blurs the
// decoded image in place with the served IterativeBoxBlurFilter, iterations passes of blurRadius.
package com.facebook.imagepipeline.postprocessors;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class IterativeBoxBlurPostProcessor extends BasePostprocessor {

    private final int iterations;
    private final int blurRadius;

    public IterativeBoxBlurPostProcessor(int blurRadius) {
        this(3, blurRadius);
    }

    public IterativeBoxBlurPostProcessor(int iterations, int blurRadius) {
        this.iterations = iterations;
        this.blurRadius = blurRadius;
    }

    @Override
    public void process(Bitmap bitmap) {
        IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, iterations, blurRadius);
    }

    @Override
    public String getName() {
        return "IterativeBoxBlurPostProcessor(" + iterations + "," + blurRadius + ")";
    }
}
