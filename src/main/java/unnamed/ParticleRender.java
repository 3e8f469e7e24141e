package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.taobao.cainiao.logistic.ui.view.partictal.base.BaseRandom;
import com.taobao.cainiao.logistic.ui.view.partictal.base.BaseRender;
import com.taobao.cainiao.logistic.ui.view.partictal.base.PartictalPoint;
import com.taobao.cainiao.logistic.ui.view.partictal.random.CommonRandom;

/**
 * Canvas particles (rain, snow) of the weather marker. Every value is drawn at random from the
 * builder's ranges.
 */
public class ParticleRender extends BaseRender {

    public BaseRandom random = new CommonRandom();

    @Override
    public float getDirection() {
        return random.getRandom(minDirection, maxDirection);
    }

    @Override
    public float getOriginSpeed() {
        return random.getRandom(minSpeed, maxSpeed);
    }

    @Override
    public float getAlpha() {
        return random.getRandom(minAlpha, maxAlpha);
    }

    @Override
    public float getAcceleration() {
        return random.getRandom(minAcceleration, maxAcceleration);
    }

    /**
     * A copy scaled into a random width by height box (aspect kept, at least one pixel a side);
     * the bitmap itself when no size range is set.
     */
    @Override
    public Bitmap getBitmap() {
        if (bitmap == null || (minWidthSize == 0 && maxWidthSize == 0 && minHeightSize == 0 && maxHeightSize == 0)) {
            return bitmap;
        }
        float width = random.getRandom(minWidthSize, maxWidthSize);
        float height = random.getRandom(minHeightSize, maxHeightSize);
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale * bitmap.getWidth() < 1 ? 1.0f / bitmap.getWidth() : scale,
                scale * bitmap.getHeight() < 1 ? 1.0f / bitmap.getHeight() : scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A random point from minX to width and from minY to height.
     */
    @Override
    public PartictalPoint getOriginalPosition(float minX, float width, float minY, float height) {
        return new PartictalPoint(random.getRandom(minX, width), random.getRandom(minY, height));
    }

    @Override
    public PartictalPoint getResetPosition(Bitmap bitmap) {
        if (partictalRestListenr == null) {
            return new PartictalPoint(0, 0);
        }
        return random.getRandom(partictalRestListenr.getRestPositionArea(bitmap));
    }

    @Override
    public long getRenderDelay() {
        return 16L;
    }
}
