/*
 * Drives a CNThemeImageView from keyed attributes: string, double and int setters store image
 * source, border color, name, URL, local path, border width, corner radius, priority and scale
 * type, and send unmatched keys to the base class. f(Context, View) pushes the image identifiers
 * and priority to the view and maps the scale code to an ImageView.ScaleType. It then parses the
 * two color strings with ColorUtil and hands border width and corner radius to the base setters
 * after DensityUtil.dip2px. It finishes with renderView. a(DXWidgetNode, boolean) copies all nine
 * fields from a previous node of this class.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.theme.widget.CNThemeImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import unnamed.ColorUtil;

public class ThemeImageWidgetNode extends DXWidgetNode {

    /**
     * 属性名称为key的hash值
     */
    public static final long EXTRA_KEY = 4508840005068325402L;
    public static final long IMAGE_SOURCE_KEY = -7838253434742695693L;
    public static final long BORDER_COLOR_KEY = -414411699317053619L;
    public static final long BORDER_WIDTH_KEY = -2266378298757038532L;
    public static final long CORNER_RADIUS_KEY = -3003892564323556944L;
    public static final long IMAGE_NAME_KEY = 8842287408427345805L;
    public static final long IMAGE_URL_KEY = 3520785955321526846L;
    public static final long PRIORITY_TYPE_KEY = -6245348485448721360L;
    public static final long SCALE_TYPE_KEY = 1015096712691932083L;
    public static final long LOCAL_PATH_KEY = 5324735645107935333L;
    /**
     * 上面是属性名称的key值。
     * 下面是属性值的key值
     */
    public static final int SCALE_FIT_CENTER = 0;
    public static final int SCALE_FIT_XY = 1;
    public static final int SCALE_FIT_CENTER_VALUE = 0;
    public static final int SCALE_FIT_XY_VALUE = 1;
    public static final int SCALE_CENTER_CROP = 2;

    private String borderColor;
    /**
     * Held in dip units. It is only converted in f, and a value of 0 is treated as unset.
     */
    private double borderWidth;
    private double cornerRadius;
    private String localPath;
    private String imageName;
    private int priorityType;
    private String imageSource;
    private String imageUrl;
    /**
     * Defaults to 0, which equals SCALE_FIT_CENTER, so a node without a SCALE_TYPE_KEY value gets
     * FIT_CENTER in f.
     */
    private int scaleType;


    @Override
    public DXWidgetNode build(Object tag) {
        return new ThemeImageWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean unique) {

        // A null argument also fails instanceof, so no state is copied in that case either.
        if (!(oldWidgetNode instanceof ThemeImageWidgetNode)) {
            return;
        }

        super.a(oldWidgetNode, unique);
        /**
         * 子类自定义要在这里进行oldWidgetNode到当前实例的数据拷贝
         */
        ThemeImageWidgetNode backed = (ThemeImageWidgetNode) oldWidgetNode;
        // Every field is reassigned, including ones the old node never set. The strings are shared
        // by reference.
        this.imageSource = backed.imageSource;
        this.borderColor = backed.borderColor;
        this.borderWidth = backed.borderWidth;
        this.cornerRadius = backed.cornerRadius;
        this.imageName = backed.imageName;
        this.imageUrl = backed.imageUrl;
        this.priorityType = backed.priorityType;
        this.scaleType = backed.scaleType;
        this.localPath = backed.localPath;
    }

    @Override
    public View cP(Context context) {
        return new CNThemeImageView(context);
    }

    @Override
    public void f(Context context, View view) {

        if (view == null) {
            return;
        }

        CNThemeImageView imageView = (CNThemeImageView) view;
        imageView.setImageUrl(imageUrl);
        imageView.setImageName(imageName);
        imageView.setLocalPath(localPath);
        imageView.setPriorityType(priorityType);

        // A code outside 0 to 2, for example 5, matches no case and leaves the view's current
        // scale type untouched.
        switch (scaleType) {
            case SCALE_CENTER_CROP:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case SCALE_FIT_CENTER:
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case SCALE_FIT_XY:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }

        // Becomes true only when one of the two color strings below parses successfully. It
        // decides whether bi(view) runs.
        boolean needRefreshImageView = false;
        // The parsed res is used only when the result is non-null and its success flag is set.
        // Otherwise nothing from imageSource is applied.
        ColorUtil.ColorResult imgResult = ColorUtil.parseColor(imageSource);

        if (null != imgResult && imgResult.success) {
            tR(imgResult.res);
            needRefreshImageView = true;
        }

        // The test is != 0, so negative widths are still converted. For example, 1.5 is passed as
        // 1.5f to dip2px along with the context.
        if (borderWidth != 0) {
            setBorderWidth(DensityUtil.dip2px(context, (float) borderWidth));
        }
        if (cornerRadius != 0) {
            setCornerRadius(DensityUtil.dip2px(context, (float) cornerRadius));
        }

        // This parses borderColor even though the variable is named for a background. A successful
        // result sets the border color.
        ColorUtil.ColorResult bgColorResult = ColorUtil.parseColor(borderColor);
        if (null != bgColorResult && bgColorResult.success) {
            setBorderColor(bgColorResult.res);
            needRefreshImageView = true;
        }

        // When neither color parsed, bi is skipped, but renderView still runs below.
        if (needRefreshImageView) {
            bi(view);
        }

        // Runs on every call that reaches this point, after all setters above, so the view renders
        // with the final values.
        imageView.renderView();
    }

    @Override
    public void a(Context context, View view, long attrs) {
        super.a(context, view, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void f(long key, String value) {
        // Each string key is compared in turn. A key matching none of the five goes to super.f.
        if (key == IMAGE_SOURCE_KEY) {
            this.imageSource = value;
        } else if (key == BORDER_COLOR_KEY) {
            this.borderColor = value;
        } else if (key == IMAGE_NAME_KEY) {
            this.imageName = value;
        } else if (key == IMAGE_URL_KEY) {
            this.imageUrl = value;
        } else if (key == LOCAL_PATH_KEY) {
            this.localPath = value;
        } else {
            /**
             * 其他属性调用父类的实现。
             */
            super.f(key, value);
        }
    }

    @Override
    public void a(long key, double value) {

        // Only BORDER_WIDTH_KEY and CORNER_RADIUS_KEY are stored here, as raw dip values that f
        // converts later.
        if (key == BORDER_WIDTH_KEY) {
            this.borderWidth = value;
        } else if (key == CORNER_RADIUS_KEY) {
            this.cornerRadius = value;
        } else {
            super.a(key, value);
        }
    }

    @Override
    public void i(long key, int value) {

        // Priority is passed to the view unchanged, and the scale code is interpreted only in f's
        // switch.
        if (key == PRIORITY_TYPE_KEY) {
            this.priorityType = value;
        } else if (key == SCALE_TYPE_KEY) {
            this.scaleType = value;
        } else {
            super.i(key, value);
        }
    }

    /**
     * Each build call returns a new node with every field at its default until attributes are set
     * or copied in.
     */
    public static class ThemeImageWidgetNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new ThemeImageWidgetNode();
        }
    }
}
