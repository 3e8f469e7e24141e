/*
 * Sizes an ImageView so that its height is its measured width divided by a width-to-height ratio
 * kept between 1.5 and 2.0. Callers pass the size they want to setWantedWidthAndHeight, which
 * stores the clamped ratio, and onMeasure reads that ratio on each measure pass to force an exact
 * height.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.math.BigDecimal;

/**
 * 自定义banner图片view，按宽高比计算高度
 */
public class BannerImageView extends ImageView {

    private final BigDecimal defaultRatio = BigDecimal.valueOf(1.5);
    private final BigDecimal maxRatio = BigDecimal.valueOf(2.0);
    private final BigDecimal minRatio = BigDecimal.valueOf(1.5);
    /**
     * Starts at the default of 1.5, so the view gets a ratio even if setWantedWidthAndHeight is
     * never called.
     */
    private double ratio = defaultRatio.doubleValue();

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 宽高比限制在[minRatio, maxRatio]之间，非法尺寸使用默认值
    public void setWantedWidthAndHeight(int width, int height) {
        // A portrait or square-less-than-wide size, and any non-positive side, falls back to 1.5;
        // for example 300x400 gives 1.5.
        if (height <= 0 || width <= 0 || width < height) {
            ratio = defaultRatio.doubleValue();
        } else {
            // For example, 1000x600 gives 1.666…, which lies inside the bounds and is kept, while
            // 1200x400 gives 3.0 and is clamped to 2.0.
            BigDecimal tmpRatio = BigDecimal.valueOf(width * 1.0 / height);
            if (tmpRatio.compareTo(maxRatio) >= 0) {
                ratio = maxRatio.doubleValue();
            } else if (tmpRatio.compareTo(minRatio) <= 0) {
                ratio = minRatio.doubleValue();
            } else {
                ratio = tmpRatio.doubleValue();
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured first; getDefaultSize(0, …) gives the spec size under EXACTLY or
        // AT_MOST and 0 under UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // For example, a width of 900 and a ratio of 1.5 force an exact height of 600; the int
        // cast truncates any fraction.
        int tmpHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, tmpHeightMeasureSpec);
    }
}
