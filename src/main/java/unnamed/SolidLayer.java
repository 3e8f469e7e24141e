/*
 * Draws a layer as a single filled rectangle in the model's solid color, scaled by that color's
 * alpha, the transform opacity and the parent alpha. The paint and rectangle are reused across
 * calls, and updateRect maps the rectangle through a matrix before each draw or bounds query.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

/**
 * A layer for a solid colored rectangle.
 */
public class SolidLayer extends BaseLayer {

    private final RectF rect = new RectF();
    private final Paint paint = new Paint();

    private final Layer layer;

    SolidLayer(final LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);

        this.layer = layerModel;

        // Starts fully transparent; draw sets the real alpha on every frame.
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(layerModel.getSolidColor());
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int layerAlpha = Color.alpha(layer.getSolidColor());
        if (layerAlpha == 0) {
            // Transparent.
            return;
        }
        // Opacity is a 0 to 100 percentage combined with two 0 to 255 alphas; for example, opacity
        // 50 with both alphas at 255 gives 0.5 × 255 = 127.5, truncated to 127.
        int opacity = (int) (((Integer) transform.getOpacity().getValue()).intValue() * (layerAlpha / 255f) / 100f * (parentAlpha / 255f) * 255f);
        paint.setAlpha(opacity);

        if (opacity > 0) {
            updateRect(parentMatrix);
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        updateRect(boundsMatrix);
        outBounds.set(rect);
    }

    private void updateRect(Matrix parentMatrix) {
        rect.set(0, 0, layer.x(), layer.w());
        parentMatrix.mapRect(rect);
    }

    @Override
    public void addColorFilter(@Nullable String layerName, @Nullable String contentName, @Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
