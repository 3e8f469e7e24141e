/*
 * Defines a DinamicX widget node that shows a themed image with optional background, border and
 * rounded corners. The framework hands attributes to the onSet*Attribute methods, which match each
 * key against the long constants and store the value in a field. onClone copies those fields from
 * another node of this class. onCreateView makes a CNThemeImageView, and onRenderView then pushes
 * the stored values onto that view and the node before calling renderView. Attributes must
 * therefore be set before rendering for them to take effect.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.theme.util.ThemeResUtil;
import com.milavan.wireless.theme.widget.CNThemeImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * 图片组件
 */
public class DXCNImageViewWidgetNode extends DXWidgetNode {
                
    /**
     * onRenderView maps 0, 1 and 2 to FIT_CENTER, FIT_XY and CENTER_CROP. Any other value leaves
     * the view's current scale type unchanged.
     */
    public final static int SCALE_FIT_CENTER = 0;                          //填充模式，ScaleType.FIT_CENTER
    public final static int SCALE_FIT_XY = 1;                                //填充模式，ScaleType.FIT_XY
    /**
     * The priority value is passed to setPriorityType exactly as received, with no range check
     * against these constants.
     */
    public final static int PRIORITY_NORMAL = 0;                          //加载逻辑一样
    public final static int PRIORITY_HIGH = 1;                            //加载优先级高
    public static final int SCALE_CENTER_CROP = 2;        //填充模式，ScaleType.CENTER_CROP
    /*---------------------------------------Tag部分开始---------------------------------------*/
    public static final long backgroundColorKey = -7838253434742695693L;                //背景颜色
    public static final long borderColorKey = -414411699317053619L;                // 边框颜色
    public static final long borderWidthKey = -2266378298757038532L;                // 边框宽度
    public static final long cornerRadiusKey = -3003892564323556944L;              //圆弧半径
    public static final long imageNameKey = 8842287408427345805L;                            //图片名称
    public static final long imageUrlKey = 3520785955321526846L;                               //图片地址
    public static final long localPathKey = 5324735645107935333L;                             //loc图片 地址
    public static final long priorityTypeKey = -6245348485448721360L;              //优先级
    public static final long scaleTypeKey = 1015096712691932083L;                        //填充模式
    public static final long widgetTypeKey = 4508840005068325402L;                       //用于识别的字段
    /*---------------------------------------Tag部分结束---------------------------------------*/
    /*---------------------------------------属性部分开始---------------------------------------*/
    //用每个属性的tag对应一个值，便于设置
    private String backgroundColor;
    private String borderColor;
    /**
     * Border width and corner radius are in dp. A value of exactly zero means the setter is
     * skipped during rendering.
     */
    private double borderWidth;
    private double cornerRadius;
    private String imageName;
    private String imageUrl;
    private String localPath;
    private int priorityType;
    private int scaleType;
    /*---------------------------------------属性部分结束---------------------------------------*/

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DXCNImageViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object tag) {
        //这里一定要记着把自己new出来
        return new DXCNImageViewWidgetNode();
    }

    /**
     * The type check runs before super.onClone, so a node of another class leaves this node
     * untouched, including its base fields. All nine attribute fields are copied.
     */
    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isLayoutRequested) {
        //这里一定要检查类型
        if (!(oldWidgetNode instanceof DXCNImageViewWidgetNode)) {
            return;
        }
        super.onClone(oldWidgetNode, isLayoutRequested);
        DXCNImageViewWidgetNode dxCNImageViewWidgetNode = (DXCNImageViewWidgetNode) oldWidgetNode;
        this.backgroundColor = dxCNImageViewWidgetNode.backgroundColor;
        this.borderColor = dxCNImageViewWidgetNode.borderColor;
        this.borderWidth = dxCNImageViewWidgetNode.borderWidth;
        this.cornerRadius = dxCNImageViewWidgetNode.cornerRadius;
        this.imageName = dxCNImageViewWidgetNode.imageName;
        this.imageUrl = dxCNImageViewWidgetNode.imageUrl;
        this.priorityType = dxCNImageViewWidgetNode.priorityType;
        this.scaleType = dxCNImageViewWidgetNode.scaleType;
        this.localPath = dxCNImageViewWidgetNode.localPath;
    }

    @Override
    public View onCreateView(Context context) {
        return new CNThemeImageView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        // A null view means nothing is rendered.
        if (view == null) {
            return;
        }
        // The cast assumes the view came from onCreateView; any other view type throws
        // ClassCastException.
        final CNThemeImageView imageView = (CNThemeImageView) view;
        imageView.setImageUrl(imageUrl);
        imageView.setImageName(imageName);
        //设置本地图片
        imageView.setLocalPath(localPath);

        imageView.setPriorityType(priorityType);

        switch (scaleType) {
            case SCALE_FIT_CENTER:
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case SCALE_FIT_XY:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case SCALE_CENTER_CROP:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }

        // hasBorder becomes true only when the background or border color parses successfully, and
        // only then is setBackground called. For example, borderWidth 1 with both colors empty
        // still calls setBorderWidth, but setBackground is never called.
        boolean hasBorder = false;
        ThemeResUtil.ResResult colorResult = ThemeResUtil.parseColor(backgroundColor);
        if (colorResult!=null&&colorResult.success) {
            this.setBackGroundColor(colorResult.colorValue);
            hasBorder=true;
        }

        // The dp value is narrowed to float and converted to pixels. For example, 1.5 dp becomes
        // dip2px(context, 1.5f).
        if (borderWidth!=0){
            this.setBorderWidth(DensityUtil.dip2px(context, (float) borderWidth));
        }

        if (cornerRadius!=0){
            this.setCornerRadius(DensityUtil.dip2px(context, (float) cornerRadius));
        }

        // A null result or a failed parse skips the border color but does not reset hasBorder if
        // the background already set it.
        ThemeResUtil.ResResult colorResult2 = ThemeResUtil.parseColor(borderColor);
        if (colorResult2!=null&&colorResult2.success) {
            this.setBorderColor(colorResult2.colorValue);
            hasBorder=true;
        }

        if (hasBorder) {
            this.setBackground(view);
        }

        // renderView runs last, so it sees every setter applied above.
        imageView.renderView();
    }

    /**
     * Only delegates; this widget adds no event handling of its own.
     */
    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        //事件绑定交给父类处理
        super.onBindEvent(context, view, eventId);
    }

    /**
     * Measurement is left entirely to the superclass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * String attributes for colors, image name, image URL and local path are stored as given, null
     * included.
     */
    @Override
    public void onSetStringAttribute(long startLineTypeAttribute, String utLdArgs) {
        if (startLineTypeAttribute == backgroundColorKey) {
            this.backgroundColor = utLdArgs;
        } else if (startLineTypeAttribute == borderColorKey) {
            this.borderColor = utLdArgs;
        } else if (startLineTypeAttribute == imageNameKey) {
            this.imageName = utLdArgs;
        } else if (startLineTypeAttribute == imageUrlKey) {
            this.imageUrl = utLdArgs;
        } else if (startLineTypeAttribute == localPathKey) {
            this.localPath = utLdArgs;
        } else {
            super.onSetStringAttribute(startLineTypeAttribute, utLdArgs);
        }
    }

    /**
     * Double attributes arrive in dp and are converted only at render time.
     */
    @Override
    public void onSetDoubleAttribute(long startLineTypeAttribute, double startLineTypeAttributeValue) {
        if (startLineTypeAttribute == borderWidthKey) {
            this.borderWidth = startLineTypeAttributeValue;
        } else if (startLineTypeAttribute == cornerRadiusKey) {
            this.cornerRadius = startLineTypeAttributeValue;
        } else {
            super.onSetDoubleAttribute(startLineTypeAttribute, startLineTypeAttributeValue);
        }
    }

    /**
     * The scale type value is stored unchecked here; onRenderView ignores any value it does not
     * recognize.
     */
    @Override
    public void onSetIntAttribute(long startLineTypeAttribute, int startLineTypeAttributeValue) {
        if (startLineTypeAttribute == priorityTypeKey) {
            this.priorityType = startLineTypeAttributeValue;
        } else if (startLineTypeAttribute == scaleTypeKey) {
            this.scaleType = startLineTypeAttributeValue;
        } else {
            super.onSetIntAttribute(startLineTypeAttribute, startLineTypeAttributeValue);
        }
    }

}
