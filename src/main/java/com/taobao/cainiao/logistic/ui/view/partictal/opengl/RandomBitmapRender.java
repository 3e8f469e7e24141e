/*
 * Supplies per-particle values for a bitmap particle renderer by drawing each one at random from
 * bound pairs held in the base renderer: direction, initial speed, alpha, acceleration, plus a
 * transformed copy of the bitmap and start and reset positions. getBitmap builds a Matrix that
 * scales the source within the size bounds and rotates it from a random direction, and returns the
 * source itself when neither is configured. Positions come from areas supplied by
 * partictalRestListenr, or are (0, 0) when it is absent. In every method, a non-null static
 * $ipChange takes over the call: the method passes a fixed key and its arguments to ipc$dispatch
 * and returns that result instead.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.ui.view.partictal.base.BaseRandom;
import com.taobao.cainiao.logistic.ui.view.partictal.base.PartictalPoint;

import com.taobao.cainiao.logistic.ui.view.partictal.random.CommonRandom;

public class RandomBitmapRender extends OpenglBaseRender {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared source of all random draws; getBitmap returns the untouched bitmap if this is set to
     * null.
     */
    public BaseRandom randomizer = new CommonRandom();

    @Override
    public float getDirection() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.randomizer.getRandom(this.minDirection, this.maxDirection) : ((Number) ipChange.ipc$dispatch("bba20b1b", new Object[]{this})).floatValue();
    }

    @Override
    public float getOriginSpeed() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.randomizer.getRandom(this.minSpeed, this.maxSpeed) : ((Number) ipChange.ipc$dispatch("bbb0229c", new Object[]{this})).floatValue();
    }

    @Override
    public float getAlpha() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.randomizer.getRandom(this.minAlpha, this.maxAlpha) : ((Number) ipChange.ipc$dispatch("dbf8c81f", new Object[]{this})).floatValue();
    }

    @Override
    public float getAcceleration() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.randomizer.getRandom(this.minAcceleration, this.maxAcceleration) : ((Number) ipChange.ipc$dispatch("bbbe3a1d", new Object[]{this})).floatValue();
    }

    private boolean hasScale() {
        IpChange ipChange = $ipChange;
        // Scaling is on if any one of the four size bounds is nonzero.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (this.minHeightSize == 0.0f && this.minWidthSize == 0.0f && this.maxHeightSize == 0.0f && this.maxWidthSize == 0.0f) ? false : true : ((Boolean) ipChange.ipc$dispatch("bbf69835", new Object[]{this})).booleanValue();
    }

    private boolean hasRotation() {
        IpChange ipChange = $ipChange;
        // Rotation is off only when both direction bounds equal 270 exactly; any other pair, even
        // with min equal to max, turns it on.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (this.minDirection == 270.0f && this.maxDirection == 270.0f) ? false : true : ((Boolean) ipChange.ipc$dispatch("bc04afb6", new Object[]{this})).booleanValue();
    }

    @Override
    public Bitmap getBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("c5e4890a", new Object[]{this});
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && this.randomizer != null) {
            // Fast path: with no size bounds and the fixed 270 direction, the shared source bitmap
            // is returned rather than a copy.
            if (!hasScale()) {
                if (!hasRotation()) {
                    return this.bitmap;
                }
            }
            Matrix matrix = new Matrix();
            if (hasScale()) {
                // Target width comes from minWidthSize..maxWidthSize and target height from
                // minHeightSize..maxHeightSize.
                float random = this.randomizer.getRandom(this.minWidthSize, this.maxWidthSize);
                float random2 = this.randomizer.getRandom(this.minHeightSize, this.maxHeightSize);
                // Both draws being zero means there is no target size, so the source is returned
                // as is, and any rotation is skipped too.
                if (random == 0.0f && random2 == 0.0f) {
                    return this.bitmap;
                }
                int width = this.bitmap.getWidth();
                int height = this.bitmap.getHeight();
                // One factor for both axes keeps the aspect ratio and fits the image inside the
                // drawn box: a 100x50 bitmap with a 20x20 target gives min(0.2, 0.4) = 0.2, so the
                // result is 20x10.
                float min = Math.min(random / width, random2 / height);
                // Never scale a side below one pixel
                float scaleX = width * min < 1.0f ? 1.0f / width : min;
                // Example: a 100x2 bitmap at factor 0.2 would be 0.4 px high, so scaleY becomes
                // 0.5 and the height ends at 1 px while the width is 20.
                float scaleY = height * min < 1.0f ? 1.0f / height : min;
                matrix.postScale(scaleX, scaleY);
            }
            if (hasRotation()) {
                // The angle is 270 minus a fresh random direction, separate from any value
                // getDirection returned, so a direction of 270 gives no turn and 180 gives 90
                // degrees; postRotate applies it after the scale.
                matrix.postRotate(270.0f - this.randomizer.getRandom(this.minDirection, this.maxDirection));
            }
            try {
                // Filtered copy of the full source through the matrix; on any failure the stack
                // trace is printed and null is returned, so callers must handle a null bitmap.
                return Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return this.bitmap;
    }

    @Override // com.taobao.cainiao.logistic.ui.view.partictal.opengl.OpenglBaseRender
    public PartictalPoint getResetPosition(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        // With no partictalRestListenr the point is always (0, 0). Otherwise it is a random point in the
        // listener's area for this bitmap.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.partictalRestListenr == null ? new PartictalPoint(0.0f, 0.0f) : this.randomizer.getRandom(this.partictalRestListenr.getRestPositionArea(bitmap)) : (PartictalPoint) ipChange.ipc$dispatch("57172b5b", new Object[]{this, bitmap});
    }

    @Override // com.taobao.cainiao.logistic.ui.view.partictal.opengl.OpenglBaseRender
    public PartictalPoint getOriginalPosition(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        // Same rule as getResetPosition, but the point is drawn from the listener's
        // original-position area.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.partictalRestListenr == null ? new PartictalPoint(0.0f, 0.0f) : this.randomizer.getRandom(this.partictalRestListenr.getOriginalPositionArea(bitmap)) : (PartictalPoint) ipChange.ipc$dispatch("a60ededd", new Object[]{this, bitmap});
    }

    // Patch hook for super calls; this class has none that can be dispatched.
    public static Object ipc$super(RandomBitmapRender render, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Always throws, naming the requested method and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/cainiao/logistic/ui/view/partictal/opengl/b"));
    }

    @Override // com.taobao.cainiao.logistic.ui.view.partictal.opengl.OpenglBaseRender
    public long getRenderDelay() {
        IpChange ipChange = $ipChange;
        // Fixed 16 on every call, with no random draw.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 16L : ((Number) ipChange.ipc$dispatch("bbcc51a2", new Object[]{this})).longValue();
    }
}
