/*
 * Binds package list data to Android views. loadImageInto shows an ImageView and fills it
 * asynchronously from a URL. bindLabel styles a TextView from a label item, falling back to a
 * default item for each attribute separately. normalizeColor turns 0x-prefixed colors into the #
 * form that Color.parseColor accepts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.newpackagelist.entity.PackageListDefaultlItem;
import com.milavan.wireless.newpackagelist.entity.PackageListLabelItem;

/**
 * 包裹列表UI帮助方法
 */
public class PackageViewUtils {

    /**
     * An empty URL hides the view; otherwise the view is made visible before the image arrives.
     */
    public static void loadImageInto(final Context context, String imgUrl, final ImageView imageView) {
        if (!TextUtils.isEmpty(imgUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().loadImage(imgUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    // The bitmap is set on the UI thread through the Activity, so it is applied
                    // only when context is an Activity. A failed load leaves the view unchanged.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * defaultlItem is read whenever a label field is missing or fails to parse, so a non-null
     * default must be passed.
     */
    public static void bindLabel(Context context, PackageListLabelItem labelItem, TextView textView, PackageListDefaultlItem defaultlItem) {
        if (labelItem != null && !TextUtils.isEmpty(labelItem.text)) {
            textView.setText(labelItem.text);
        } else {
            if (TextUtils.isEmpty(defaultlItem.text)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setText(defaultlItem.text);
        }
        textView.setVisibility(View.VISIBLE);
        // Color, size and background are each resolved on their own: the label value first, then
        // the default resource when it is non-zero. A malformed label value also falls back to the
        // default. For example, color 0xFF0000 becomes #FF0000 and parses.
        if (labelItem != null && !TextUtils.isEmpty(labelItem.color)) {
            try {
                textView.setTextColor(Color.parseColor(normalizeColor(labelItem.color)));
            } catch (IllegalArgumentException e) {
                if (defaultlItem.colorRes != 0) {
                    textView.setTextColor(context.getResources().getColor(defaultlItem.colorRes));
                }
            }
        } else if (defaultlItem.colorRes != 0) {
            textView.setTextColor(context.getResources().getColor(defaultlItem.colorRes));
        }

        if (labelItem != null && !TextUtils.isEmpty(labelItem.size)) {
            try {
                // Label size is applied in sp, while the default size resource is applied in px
                // because getDimension already returns pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(labelItem.size));
            } catch (NumberFormatException e) {
                if (defaultlItem.sizeRes != 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(defaultlItem.sizeRes));
                }
            }
        } else if (defaultlItem.sizeRes != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(defaultlItem.sizeRes));
        }
        if (labelItem != null && !TextUtils.isEmpty(labelItem.backgroundColor)) {
            try {
                textView.setBackgroundColor(Color.parseColor(normalizeColor(labelItem.backgroundColor)));
            } catch (IllegalArgumentException e) {
                if (defaultlItem.backgroundColorRes != 0) {
                    textView.setBackgroundColor(context.getResources().getColor(defaultlItem.backgroundColorRes));
                }
            }
        } else if (defaultlItem.backgroundColorRes != 0) {
            textView.setBackgroundColor(context.getResources().getColor(defaultlItem.backgroundColorRes));
        } else {
            // With no background from either source, any background left from an earlier bind is
            // cleared.
            textView.setBackground(null);
        }
    }

    /**
     * Replaces only a leading 0x; null, empty and other strings come back unchanged.
     */
    public static String normalizeColor(String color){
        if(!TextUtils.isEmpty(color) && color.startsWith("0x")){
            return color.replaceFirst("0x","#");
        }
        return color;
    }
}
