/*
 * Turns a MapMarkerNormalViewEntity into the bubble view drawn above a map marker.
 * createInfoWindowView picks one builder per calloutStyle. Each builder inflates its own layout,
 * shows or hides the text rows, images and arrows depending on which entity fields are set, and
 * returns the inflated root. A caller can get null back (no bubble), an empty View (red packet
 * with no text) or a filled view, so it must handle all three. The views are created detached from
 * any parent.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui;

import android.content.Context;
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
import com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerNormalViewEntity;
import com.taobao.cainiao.logistic.ui.view.customer.ArrowView;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

public class MapBubbleViewFactory {

    /**
     * calloutStyle must be non-null, because switching on a null enum throws NullPointerException.
     * Any style not listed falls through to null.
     */
    public static View createInfoWindowView(Context context, MapMarkerNormalViewEntity entity) {
        if (entity == null) {
            return null;
        }
        switch (entity.calloutStyle) {
            case NORMAL:
                return createNoramlInfoWindowView(context, entity);
            case IMAGE:
                return createImageInfoWindowView(context, entity);
            case CURRENT_POSITION:
                return createCurrentInfoWindowView(context, entity);
            case SIGN_POSITION:
                return createSignInfoWindowView(context, entity);
            case RED_PACKET:
                return createRedPacketWindowView(context, entity);
            default:
                break;
        }
        return null;
    }

    /**
     * Unlike the NORMAL and IMAGE builders, this one returns a view even when both texts are
     * empty. The white pointer is set unconditionally.
     */
    private static View createSignInfoWindowView(Context context, MapMarkerNormalViewEntity entity) {
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.logistic_detail_info_window_sign_layout, null);
        TextView topTextView = (TextView) infoWindow.findViewById(R.id.top_textview);
        TextView bottomTextView = (TextView) infoWindow.findViewById(R.id.bottom_textview);
        ImageView bubbleImageView = (ImageView) infoWindow.findViewById(R.id.bubble_imageview);

        ArrowView pointerImageview = (ArrowView) infoWindow.findViewById(R.id.pointer_imageview);

        if (!TextUtils.isEmpty(entity.topText)) {
            topTextView.setVisibility(View.VISIBLE);
            topTextView.setText(entity.topText);
            // Only BOLD changes the typeface. Any other style keeps the typeface from the layout.
            if (entity.topTextStyle == NormalMarkerTextStyle.BOLD) {
                topTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            topTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.bottomText)) {
            bottomTextView.setVisibility(View.VISIBLE);
            bottomTextView.setText(entity.bottomText);
        } else {
            bottomTextView.setVisibility(View.GONE);
        }
        if (entity.calloutImageBitmap != null) {
            // The callout bitmap is rounded with the bubble radius on its left corners only, so it
            // joins the text area on its right side.
            bubbleImageView.setImageBitmap(RoundBitmapTransformation.roundBitmap(entity.calloutImageBitmap, (int) context.getResources().getDimension(R.dimen.logistic_detail_map_bubble_radius), RoundBitmapTransformation.CornerType.LEFT));
        } else {
            bubbleImageView.setVisibility(View.GONE);
        }
        pointerImageview.setPaintColor(context.getResources().getColor(android.R.color.white));
        return infoWindow;

    }

    /**
     * An empty top text gives null, meaning no bubble at all, even when a logo text is set.
     */
    private static View createNoramlInfoWindowView(Context context, MapMarkerNormalViewEntity entity) {
        if (!TextUtils.isEmpty(entity.topText)) {
            View infoWindow = LayoutInflater.from(context).inflate(R.layout.logistic_detail_info_window_layout, null);
            View arrowImageview = infoWindow.findViewById(R.id.arrow_imageview);
            TextView markerTextView = (TextView) infoWindow.findViewById(R.id.marker_textview);
            TextView logoTextView = (TextView) infoWindow.findViewById(R.id.logo_textview);
            ArrowView pointerImageview = (ArrowView) infoWindow.findViewById(R.id.pointer_imageview);

            markerTextView.setText(entity.topText);
            if (entity.topTextStyle == NormalMarkerTextStyle.BOLD) {
                markerTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // The click arrow and the pointer arrow are switched by separate flags, so either one
            // can show without the other.
            arrowImageview.setVisibility(entity.showClickArrow ? View.VISIBLE : View.GONE);
            pointerImageview.setVisibility(entity.showPointerArrow ? View.VISIBLE : View.GONE);
            pointerImageview.setPaintColor(context.getResources().getColor(android.R.color.white));

            if (TextUtils.isEmpty(entity.logoText)) {
                logoTextView.setVisibility(View.GONE);
            } else {
                logoTextView.setText(entity.logoText);
                if (entity.logoTextStyle == NormalMarkerTextStyle.BOLD) {
                    logoTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                GradientDrawable drawable = new GradientDrawable();
                float cornerSize = context.getResources().getDimension(R.dimen.logistic_detail_map_bubble_radius);
                // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left. These values therefore round only the left two corners of the logo
                // strip.
                drawable.setCornerRadii(new float[]{cornerSize, cornerSize, 0, 0, 0, 0, cornerSize, cornerSize});
                // A color id of 0 means no color was given, so the drawable is left without a
                // fill.
                if (entity.logoTextBackGroundColor != 0) {
                    drawable.setColor(context.getResources().getColor(entity.logoTextBackGroundColor));
                }
                logoTextView.setBackgroundDrawable(drawable);
            }
            return infoWindow;
        }
        return null;
    }

    private static View createImageInfoWindowView(Context context, MapMarkerNormalViewEntity entity) {
        if (!TextUtils.isEmpty(entity.topText)) {
            View infoWindow = LayoutInflater.from(context).inflate(R.layout.logistic_detail_info_window_image_layout, null);
            View arrowImageview = infoWindow.findViewById(R.id.arrow_imageview);
            TextView markerTextView = (TextView) infoWindow.findViewById(R.id.marker_textview);

            ImageView markerImageView = (ImageView) infoWindow.findViewById(R.id.marker_imageview);
            ArrowView pointerImageview = (ArrowView) infoWindow.findViewById(R.id.pointer_imageview);

            markerTextView.setText(entity.topText);
            if (entity.topTextStyle == NormalMarkerTextStyle.BOLD) {
                markerTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            arrowImageview.setVisibility(entity.showClickArrow ? View.VISIBLE : View.GONE);
            pointerImageview.setVisibility(entity.showPointerArrow ? View.VISIBLE : View.GONE);
            pointerImageview.setPaintColor(context.getResources().getColor(android.R.color.white));

            // The returned descriptor is discarded. The call is kept because it lays the view out
            // inside a parent, which gives the text view a real height and makes the parent cast
            // right after it non-null. The view is then detached from that parent so it can be
            // returned.
            BitmapDescriptorFactory.fromView(infoWindow);
            // The image height is set to the measured text height so the image column matches the
            // text row.
            markerImageView.getLayoutParams().height = markerTextView.getHeight();

            ((ViewGroup) infoWindow.getParent()).removeAllViews();

            if (entity.calloutImageBitmap != null) {
                markerImageView.setImageBitmap(RoundBitmapTransformation.roundBitmap(entity.calloutImageBitmap, (int) context.getResources().getDimension(R.dimen.logistic_detail_map_bubble_radius), RoundBitmapTransformation.CornerType.LEFT));
            } else {
                markerImageView.setVisibility(View.GONE);
            }
            return infoWindow;
        }
        return null;
    }

    /**
     * Empty text gives an empty View, not null, so a red-packet marker always gets some bubble
     * view back.
     */
    private static View createRedPacketWindowView(Context context, MapMarkerNormalViewEntity entity) {
        if (TextUtils.isEmpty(entity.topText)) {
            return new View(context);
        }
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.milavan_logistic_detail_map_red_packet, null);
        TextView redpacketTextView = (TextView) infoWindow.findViewById(R.id.redpacket_textview);
        redpacketTextView.setText(entity.topText);
        return infoWindow;
    }

    private static View createCurrentInfoWindowView(Context context, MapMarkerNormalViewEntity entity) {

        // Null is returned only when both texts are empty; either text alone is enough to build
        // the view.
        if (TextUtils.isEmpty(entity.topText) && TextUtils.isEmpty(entity.bottomText)) {
            return null;
        }
        View infoWindow;

        // Style "2" selects the newer layout, and its pointer keeps the color from that layout.
        // The older layout has its pointer repainted with the stroke color.
        if ("2".equals(LogisticDetailDataUtil.getMapMarkerStyleType(null))) {
            infoWindow = LayoutInflater.from(context).inflate(R.layout.logistic_detail_current_info_window_layout_new, null);
        }else {
            infoWindow = LayoutInflater.from(context).inflate(R.layout.logistic_detail_current_info_window_layout, null);
            ArrowView pointerImageview = (ArrowView) infoWindow.findViewById(R.id.pointer_imageview);
            pointerImageview.setPaintColor(context.getResources().getColor(R.color.logistic_detail_common_storke_color));
        }
        TextView topTextView = (TextView) infoWindow.findViewById(R.id.top_textview);
        TextView bottomTextView = (TextView) infoWindow.findViewById(R.id.bottom_textview);
        ArrowView pointImageView = (ArrowView) infoWindow.findViewById(R.id.pointer_imageview);
        View extralayout = infoWindow.findViewById(R.id.extra_info_layout);
        ImageView extraImageView = (ImageView) infoWindow.findViewById(R.id.extra_imageview);

        if (TextUtils.isEmpty(entity.topText)) {
            topTextView.setVisibility(View.GONE);
        } else {
            topTextView.setVisibility(View.VISIBLE);
            topTextView.setText(entity.topText);
        }

        if (TextUtils.isEmpty(entity.bottomText)) {
            bottomTextView.setVisibility(View.GONE);
        } else {
            bottomTextView.setVisibility(View.VISIBLE);
            bottomTextView.setText(entity.bottomText);
        }

        // The extra area on the right is shown only when a right-side bitmap is present, and the
        // bitmap is set as given, without rounding.
        if (entity.rightImageBitmap != null) {
            extralayout.setVisibility(View.VISIBLE);
            extraImageView.setImageBitmap(entity.rightImageBitmap);
        } else {
            extralayout.setVisibility(View.GONE);
        }
        return infoWindow;

    }
}
