/*
 * A render that draws each per-particle value from a CommonRandom over the configured ranges. It
 * hands each particle its own bitmap, scaled to a random size and rotated toward a random
 * direction. Positions come from the areas the position listener returns.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.taobao.cainiao.logistic.ui.view.partictal.base.BaseRandom;
import com.taobao.cainiao.logistic.ui.view.partictal.base.PartictalPoint;
import com.taobao.cainiao.logistic.ui.view.partictal.random.CommonRandom;

public class RainRenderOpengl extends OpenglBaseRender{

    public BaseRandom random;

    public RainRenderOpengl(){
        super();
        random = new CommonRandom();
    }

    @Override
    public float getDirection() {
        return random.getRandom(minDirection, maxDirection);
    }

    public float getOriginSpeed(){
        return random.getRandom(minSpeed, maxSpeed);
    }

    public float getAlpha(){
        return random.getRandom(minAlpha, maxAlpha);
    }

    public float getAcceleration(){ return random.getRandom(minAcceleration, maxAcceleration);}

    /**
     * Size randomising is on when any size bound is non-zero.
     */
    private boolean isSetSizeChange(){
        return !(minHeightSize == 0 && minWidthSize == 0 && maxHeightSize == 0 && maxWidthSize == 0);
    }

    /**
     * Rotation is on unless both direction bounds equal the 270 default.
     */
    private boolean isSetDirectionChange(){
        return !(minDirection == DEAULT_DIRECTION && maxDirection == DEAULT_DIRECTION);
    }

    /**
     * Returns the shared bitmap unchanged when neither option applies; otherwise it makes a new
     * bitmap on each call. The scale keeps the aspect ratio inside width by height: a 20x40 bitmap
     * with 10x10 gives min(0.5, 0.25) = 0.25, so 5x10. If a side would fall below one pixel, that
     * axis is scaled to exactly 1 px instead.
     */
    @Override
    public Bitmap getBitmap() {
        if(bitmap == null || random == null)
            return bitmap;
        if(isSetSizeChange() || isSetDirectionChange()) {
            Matrix matrix = new Matrix();
            if(isSetSizeChange()) {
                float width = random.getRandom(minWidthSize, maxWidthSize);
                float height = random.getRandom(minHeightSize, maxHeightSize);
                if(width == 0 && height == 0)
                    return bitmap;
                int bWidth = bitmap.getWidth();
                int bHeight = bitmap.getHeight();
                float scale = Math.min( width / bWidth, height / bHeight);
                //防止缩放值太小，导致所有bitmap计算为0.0像素宽高。这时将宽高扩展为1.0像素，避免null发生。
                matrix.postScale(scale * bWidth <1 ? 1.0f/bWidth : scale,
                        scale * bHeight < 1 ? 1.0f/bHeight : scale);
            }
            if(isSetDirectionChange()) {
                // The rotation takes its own draw from the direction range. Android rotates
                // positive angles clockwise, so a drawn direction of 250 gives a 20 degree turn.
                matrix.postRotate(DEAULT_DIRECTION - random.getRandom(minDirection, maxDirection));
            }
            Bitmap templeBitmap;
            try {
                // If createBitmap throws, the stack trace is printed and null is returned.
                templeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
                templeBitmap = null;
            }
            return templeBitmap;
        }
        return bitmap;
    }

    @Override
    public PartictalPoint getResetPosition(Bitmap bitmap) {
        // Without a listener every particle restarts at (0, 0).
        if(partictalRestListenr == null)
            return new PartictalPoint(0, 0);
        return random.getRandom(partictalRestListenr.getRestPositionArea(bitmap));
    }

    @Override
    public PartictalPoint getOriginalPosition(Bitmap bitmap) {
        if(partictalRestListenr == null)
            return new PartictalPoint(0, 0);
        return random.getRandom(partictalRestListenr.getOriginalPositionArea(bitmap));
    }

    @Override
    public long getRenderDelay() {
        // 16 ms, about one frame at 60 Hz.
        return 16l;
    }
}
