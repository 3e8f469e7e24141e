/*
 * Binds list item views: it loads a remote image into an ImageView, and fills a label TextView
 * from a server label, with a local default item as fallback for text, color and size. Image
 * loading goes through the shared ImageLoaderSupport instance, and its callback posts the bitmap
 * back to the UI thread. Every method first checks the static $ipChange hook. When the hook is
 * set, the method forwards its arguments there and skips its own body.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.newpackagelist.entity.PackageDefaultItem;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;

public class ItemHelper {
    public static transient volatile IpChange $ipChange;
    public static void showImage(final Context mContext, final String imgUrl, final ImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc970164", new Object[]{mContext, imgUrl, imageView});
            return;
        }
        // A null or empty URL hides the view. A non-empty URL makes the view visible before the
        // image has finished loading.
        if (!TextUtils.isEmpty(imgUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderSupport.getInstance().loadImage(imgUrl, new ILoadCallback() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void onCompleted(final Bitmap bitmap, String imageUrl) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, imageUrl});
                        return;
                    }
                    // The bitmap is applied only when the context is an Activity, because
                    // runOnUiThread is what moves the view update onto the UI thread. Any other
                    // context leaves the view unchanged.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;
                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(final Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                        return;
                    }

                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 以 label 为主，priItem 作为兜底默认值
     *      每个属性的逻辑都是
     *          label 有则用，头不有，useDefault
     */
    public static void bindLabel(Context context, PackageLabelItem label, TextView labelView, PackageDefaultItem priItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70cf0617", new Object[]{context, label, labelView, priItem});
            return;
        }
        // Text alone decides visibility. With no text from either source, the view is hidden and
        // its color and size are left as they were.
        if (label!=null && !TextUtils.isEmpty(label.text)) {
            labelView.setText(label.text);
        } else {
            if (priItem!=null && !TextUtils.isEmpty(priItem.text)) {
                labelView.setText(priItem.text);
            } else {
                labelView.setVisibility(View.GONE);
                return;
            }
        }
        labelView.setVisibility(View.VISIBLE);

        // Server colors may arrive as 0xRRGGBB, which convertHexToString turns into the #RRGGBB
        // form that Color.parseColor accepts. With neither source set, the current text color
        // stays.
        if (label!=null && !TextUtils.isEmpty(label.color)) {
            labelView.setTextColor(Color.parseColor(convertHexToString(label.color)));
        } else if (priItem!=null && priItem.colorRes !=0) {
            labelView.setTextColor(context.getResources().getColor(priItem.colorRes));
        }

        // The server size is a plain number read as sp, so "12" gives 12sp. The default is a
        // dimension resource already converted to pixels by getDimension, which is why it uses the
        // PX unit.
        if (label!=null && !TextUtils.isEmpty(label.size)) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(label.size));
        } else if (priItem!=null && priItem.sizeRes !=0) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(priItem.sizeRes));
        }
    }

    public static String convertHexToString(String hex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("84a258bb", new Object[]{hex});
        }
        // Only a leading 0x is replaced, so "0xFF8800" becomes "#FF8800". "#FF8800", null and ""
        // come back unchanged.
        return !TextUtils.isEmpty(hex) && hex.startsWith("0x") ? hex.replaceFirst("0x","#") : hex;
    }
}
