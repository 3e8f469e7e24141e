/*
 * Turns a MarkerEntity into the View shown as a map marker's info window. createInfoWindowView
 * switches on entity.markerStyle and hands off to one private builder per style. Each builder
 * inflates its own layout with no parent, fills its text views, and hides any view whose text or
 * bitmap is empty or null. The NORMAL, IMAGE and CURRENT_POSITION builders return null when their
 * required text is missing, RED_PACKET returns a blank View instead, and SIGN_POSITION always
 * builds its layout. Bubble bitmaps are drawn with only their left corners rounded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerTextStyle;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MarkerEntity;
import com.taobao.cainiao.logistic.ui.view.customer.ArrowView;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

/**
 * Marker 信息窗工厂 — 根据 MarkerEntity 的 markerStyle 构建对应样式的 InfoWindow View。
 *
 * 支持的信息窗样式（NormalMarkerStyle）：
 *   SIGN_POSITION  → logistic_detail_info_window_sign_layout       — 签收位置
 *   NORMAL         → logistic_detail_info_window_layout             — 普通标注
 *   IMAGE          → logistic_detail_info_window_image_layout       — 图片式标注
 *   RED_PACKET     → milavan_logistic_detail_map_red_packet         — 红包样式
 *   CURRENT_POSITION → logistic_detail_current_info_window_layout_new — 当前位置（样式取值为 "2" 时）
 *                    → logistic_detail_current_info_window_layout     — 当前位置（默认）
 */
public class MarkerInfoWindowFactory {

    /**
     * 根据 entity 的 markerStyle 字段选择布局，返回设置好数据的 infoWindow View。
     *
     * @param context  上下文
     * @param entity   MarkerEntity，包含文案、样式、图片等数据
     * @return 构建好的 View；entity 为 null 或无可显示内容时返回 null
     */
    public static View createInfoWindowView(Context context, MarkerEntity entity) {
        // A null entity is rejected here, but markerStyle must itself be non-null, because
        // switching on a null enum throws a NullPointerException.
        if (entity == null) { return null; }
        // Starts as null so that any style without a case below falls through and returns null.
        View view = null;
        switch (entity.markerStyle) {
            case NORMAL:
                view = createTopTextView(context, entity);
                break;
            case IMAGE:
                view = createImageView(context, entity);
                break;
            case CURRENT_POSITION:
                view = createCurrentPositionView(context, entity);
                break;
            case SIGN_POSITION:
                view = createSignView(context, entity);
                break;
            case RED_PACKET:
                view = createRedPacketView(context, entity);
                break;
        }
        return view;
    }

    /**
     * 构建签收位置标注：气泡图片 + 顶部文字 + 底部文字 + 指向箭头。
     * 布局：logistic_detail_info_window_sign_layout
     */
    private static View createSignView(Context context, MarkerEntity entity) {
        // Inflating with a null root gives a detached view, so the root's XML layout params are
        // not resolved against any parent.
        View rootLayout = LayoutInflater.from(context)
                .inflate(R.layout.logistic_detail_info_window_sign_layout, null);
        TextView titleText = (TextView) rootLayout.findViewById(R.id.top_textview);
        TextView subtitleText = (TextView) rootLayout.findViewById(R.id.bottom_textview);
        ImageView bubbleImage = (ImageView) rootLayout.findViewById(R.id.bubble_imageview);
        ArrowView pointerArrow = (ArrowView) rootLayout.findViewById(R.id.pointer_imageview);

        // Each call inflates a fresh layout, so visibility and typeface only ever need to be set,
        // never reset. Bold is applied only for BOLD, and any other style keeps the layout's
        // default typeface.
        if (!TextUtils.isEmpty(entity.topText)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(entity.topText);
            if (entity.topTextStyle == NormalMarkerTextStyle.BOLD) {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.bottomText)) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(entity.bottomText);
        } else {
            subtitleText.setVisibility(View.GONE);
        }

        // The radius dimension is truncated to whole pixels, and only the left corners are
        // rounded. A null bitmap hides the image view entirely instead of leaving an empty slot.
        if (entity.bubbleBitmap != null) {
            Bitmap roundedBitmap = RoundBitmapTransformation.getRoundBitmap(entity.bubbleBitmap,
                    (int) context.getResources().getDimension(R.dimen.logistic_detail_map_bubble_radius),
                    RoundBitmapTransformation.CornerType.LEFT);
            bubbleImage.setImageBitmap(roundedBitmap);
        } else {
            bubbleImage.setVisibility(View.GONE);
        }

        // Here the arrow is painted white, whereas the default current-position layout uses the
        // stroke color.
        pointerArrow.setPaintColor(context.getResources().getColor(android.R.color.white));
        return rootLayout;
    }

    /**
     * 构建普通文字标注：顶部文字 + 可选Logo标签（带颜色背景）+ 可选箭头图标与指向箭头。
     * 布局：logistic_detail_info_window_layout
     */
    private static View createTopTextView(Context context, MarkerEntity entity) {
        // With no top text there is nothing to show, so the caller receives null rather than an
        // empty bubble.
        if (TextUtils.isEmpty(entity.topText)) { return null; }

        View rootLayout = LayoutInflater.from(context)
                .inflate(R.layout.logistic_detail_info_window_layout, null);
        View statusIcon = rootLayout.findViewById(R.id.arrow_imageview);
        TextView titleText = (TextView) rootLayout.findViewById(R.id.marker_textview);
        TextView logoTag = (TextView) rootLayout.findViewById(R.id.logo_textview);
        ArrowView pointerArrow = (ArrowView) rootLayout.findViewById(R.id.pointer_imageview);

        titleText.setText(entity.topText);
        if (entity.topTextStyle == NormalMarkerTextStyle.BOLD) {
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // showArrow is set by AmapMarkerFactory.createFullMarker when the marker has a non-empty
        // click parameter. The arrow icon and the pointer are toggled independently.
        statusIcon.setVisibility(entity.showArrow ? View.VISIBLE : View.GONE);
        pointerArrow.setVisibility(entity.showPointer ? View.VISIBLE : View.GONE);
        pointerArrow.setPaintColor(context.getResources().getColor(android.R.color.white));

        if (TextUtils.isEmpty(entity.logoText)) {
            logoTag.setVisibility(View.GONE);
        } else {
            logoTag.setText(entity.logoText);
            if (entity.logoTextStyle == NormalMarkerTextStyle.BOLD) {
                logoTag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // 动态圆角背景：仅左侧两角圆角
            GradientDrawable tagBg = new GradientDrawable();
            float cornerRadius = context.getResources().getDimension(R.dimen.logistic_detail_map_bubble_radius);
            // Corner radii are four x/y pairs, clockwise from top-left. For example, a radius of 8
            // px gives [8,8, 0,0, 0,0, 8,8], so only the left edge is rounded.
            tagBg.setCornerRadii(new float[]{
                    cornerRadius, cornerRadius,  // 左上
                    0, 0,                        // 右上
                    0, 0,                        // 右下
                    cornerRadius, cornerRadius   // 左下
            });
            // A value of 0 means no color resource was given, so getColor is skipped and the
            // drawable keeps no fill color.
            if (entity.logoBackgroundColor != 0) {
                tagBg.setColor(context.getResources().getColor(entity.logoBackgroundColor));
            }
            logoTag.setBackgroundDrawable(tagBg);
        }
        return rootLayout;
    }

    /**
     * 构建图片式标注：顶部文字 + 图片块 + 可选箭头图标与指向箭头，图片高度与文字高度一致。
     * 布局：logistic_detail_info_window_image_layout
     */
    private static View createImageView(Context context, MarkerEntity entity) {
        if (TextUtils.isEmpty(entity.topText)) { return null; }

        View rootLayout = LayoutInflater.from(context)
                .inflate(R.layout.logistic_detail_info_window_image_layout, null);
        View statusIcon = rootLayout.findViewById(R.id.arrow_imageview);
        TextView titleText = (TextView) rootLayout.findViewById(R.id.marker_textview);
        ImageView bubbleImage = (ImageView) rootLayout.findViewById(R.id.marker_imageview);
        ArrowView pointerArrow = (ArrowView) rootLayout.findViewById(R.id.pointer_imageview);

        titleText.setText(entity.topText);
        if (entity.topTextStyle == NormalMarkerTextStyle.BOLD) {
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        statusIcon.setVisibility(entity.showArrow ? View.VISIBLE : View.GONE);
        pointerArrow.setVisibility(entity.showPointer ? View.VISIBLE : View.GONE);
        pointerArrow.setPaintColor(context.getResources().getColor(android.R.color.white));

        // 先生成一次描述符以完成测量，取得文字高度后再从临时父容器中移除
        BitmapDescriptorFactory.fromView(rootLayout);
        // titleText.getHeight() is non-zero only after the fromView call above has laid the view
        // out, so the order matters: without that pass the image height would be 0. The next line
        // relies on fromView leaving rootLayout inside a parent, since getParent() would otherwise
        // be null.
        bubbleImage.getLayoutParams().height = titleText.getHeight();
        ((ViewGroup) rootLayout.getParent()).removeAllViews();

        // The height has already been fixed from the text. When the bitmap is null the image is
        // simply hidden, and that height no longer affects the layout.
        if (entity.bubbleBitmap != null) {
            Bitmap roundedBitmap = RoundBitmapTransformation.getRoundBitmap(entity.bubbleBitmap,
                    (int) context.getResources().getDimension(R.dimen.logistic_detail_map_bubble_radius),
                    RoundBitmapTransformation.CornerType.LEFT);
            bubbleImage.setImageBitmap(roundedBitmap);
        } else {
            bubbleImage.setVisibility(View.GONE);
        }
        return rootLayout;
    }

    /**
     * 构建红包样式标注：顶部文字；无文字时返回空 View。
     * 布局：milavan_logistic_detail_map_red_packet
     */
    private static View createRedPacketView(Context context, MarkerEntity entity) {
        // Unlike the other styles, missing text yields a blank View rather than null, so this
        // style always returns a view.
        if (TextUtils.isEmpty(entity.topText)) {
            return new View(context);
        }
        View rootLayout = LayoutInflater.from(context)
                .inflate(R.layout.milavan_logistic_detail_map_red_packet, null);
        TextView titleText = (TextView) rootLayout.findViewById(R.id.redpacket_textview);
        titleText.setText(entity.topText);
        return rootLayout;
    }

    /**
     * 构建当前位置标注：顶部文字 + 底部文字 + 可选附加图片 + 指向箭头。
     * 样式取值为 "2" 时使用新版布局（logistic_detail_current_info_window_layout_new），
     * 否则使用默认布局（logistic_detail_current_info_window_layout）。
     */
    private static View createCurrentPositionView(Context context, MarkerEntity entity) {
        // Null is returned only when both texts are empty. Either one alone is enough to build the
        // window, and the empty one is hidden below.
        if (TextUtils.isEmpty(entity.topText) && TextUtils.isEmpty(entity.bottomText)) {
            return null;
        }
        // 根据样式取值选择不同布局
        View rootLayout;
        // The style type is looked up with a null argument and compared to "2". TextUtils.equals
        // returns false for a null result, so a missing value falls back to the default layout.
        if (TextUtils.equals("2",
                LogisticsPackageUtil2.getMarkerStyleType(null))) {
            rootLayout = LayoutInflater.from(context)
                    .inflate(R.layout.logistic_detail_current_info_window_layout_new, null);
        } else {
            rootLayout = LayoutInflater.from(context)
                    .inflate(R.layout.logistic_detail_current_info_window_layout, null);
            // Only the default layout's arrow is tinted with the stroke color. The new layout
            // keeps whatever color it defines.
            ArrowView pointerArrow = (ArrowView) rootLayout.findViewById(R.id.pointer_imageview);
            pointerArrow.setPaintColor(context.getResources()
                    .getColor(R.color.logistic_detail_common_storke_color));
        }

        TextView titleText = (TextView) rootLayout.findViewById(R.id.top_textview);
        TextView subtitleText = (TextView) rootLayout.findViewById(R.id.bottom_textview);
        ArrowView pointerArrow = (ArrowView) rootLayout.findViewById(R.id.pointer_imageview);
        // Both layouts must define these ids, because the lookups are used without null checks.
        View extraInfoLayout = rootLayout.findViewById(R.id.extra_info_layout);
        ImageView extraImage = (ImageView) rootLayout.findViewById(R.id.extra_imageview);

        if (TextUtils.isEmpty(entity.topText)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(entity.topText);
        }

        if (TextUtils.isEmpty(entity.bottomText)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(entity.bottomText);
        }

        // extraBitmap is shown as-is, without the corner rounding applied to bubble bitmaps. Its
        // whole container is hidden when the bitmap is absent.
        if (entity.extraBitmap != null) {
            extraInfoLayout.setVisibility(View.VISIBLE);
            extraImage.setImageBitmap(entity.extraBitmap);
        } else {
            extraInfoLayout.setVisibility(View.GONE);
        }
        return rootLayout;
    }
}
