/*
 * An ImageView whose height is computed from its measured width and a stored width-to-height
 * ratio, which the banner sets from the ad's pixel size before layout.
 */
package com.milavan.wireless.ads.view.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

import java.math.BigDecimal;

public class YlhSdkBannerImageView extends ImageView {
    public static transient volatile IpChange $ipChange;

    /**
     * BigDecimal holds the bounds for comparison; the ratio starts at 16:9 (about 1.778) until a
     * size is set.
     */
    private final BigDecimal defaultRatio = BigDecimal.valueOf((double)16 / 9);
    private final BigDecimal maxRatio = BigDecimal.valueOf(2);
    private final BigDecimal minRatio = BigDecimal.valueOf((double) 1);
    private double aspectRatio = defaultRatio.doubleValue();

    public YlhSdkBannerImageView(Context context) {
        super(context);
    }

    public YlhSdkBannerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YlhSdkBannerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YlhSdkBannerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Clamps the width/height ratio to [1, 2]; falls back to 16:9 for invalid or portrait sizes.
    public void setYlhSdkBannerWidthAndHeight(int width, int height) {
        // Examples: 1280x720 keeps about 1.778, 600x200 (ratio 3) clamps to 2, 500x500 gives 1,
        // and 720x1280 fails width < height and falls back to 16:9.
        if (height <= 0 || width <= 0 || width < height) {
            aspectRatio = defaultRatio.doubleValue();
        } else {
            BigDecimal ratio = BigDecimal.valueOf(1.0 * width / height);
            if (ratio.compareTo(maxRatio) >= 0) {
                aspectRatio = maxRatio.doubleValue();
            } else if (ratio.compareTo(minRatio) <= 0) {
                aspectRatio = minRatio.doubleValue();
            } else {
                aspectRatio = ratio.doubleValue();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, and
        // that 0 carries into the computed height.
        final int width = getDefaultSize(0, widthMeasureSpec);
        final int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // A measured width of 1080 at ratio 2 gives an exact height of 540, and super then
        // measures with that height fixed.
        final int newHeightSpec = MeasureSpec.makeMeasureSpec((int) (this.getMeasuredWidth() / aspectRatio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }
}
