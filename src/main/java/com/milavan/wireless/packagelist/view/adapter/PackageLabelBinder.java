/*
 * Binds server-driven label data onto Android views. loadIconImage shows an ImageView and fills it
 * asynchronously from a URL, or hides it when the URL is empty. bindLabel fills a TextView from a
 * PackageLabelItem and falls back field by field to a PackageDefaultItem, so a label may supply
 * its own text yet take its color and size from the defaults. convertHexToString rewrites a 0x
 * color prefix to # so Color.parseColor accepts it, and SendPackageNumLineView uses it too.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.newpackagelist.entity.PackageDefaultItem;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;

public class PackageLabelBinder {
    /**
     * When this static hook is non-null, every method here, including those of the anonymous
     * callbacks, hands its arguments to ipc$dispatch and returns at once without running its own
     * body.
     */
    public transient static volatile IpChange $ipChange;
    public static void loadIconImage(final Context context, String url, final ImageView imageView) {
        IpChange ipChange = $ipChange;

        if ( ipChange != null && ipChange instanceof IpChange ){
            ipChange.ipc$dispatch("bc970164", new Object[]{context,url,imageView});
            return;

        }

        // A null or empty URL hides the view. Otherwise the view is made visible before the load
        // starts, so it keeps its previous drawable until the bitmap arrives.
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap, String urlKey) {
                    IpChange ipChange = $ipChange;

                    if ( ipChange != null && ipChange instanceof IpChange ){
                        ipChange.ipc$dispatch("31620e5", new Object[]{this,bitmap,urlKey});
                        return;

                    }

                    // The bitmap is posted to the view through Activity.runOnUiThread; when
                    // context is not an Activity, the loaded bitmap is never set.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;

                                if ( ipChange != null && ipChange instanceof IpChange ){
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;

                                }

                                imageView.setImageBitmap(bitmap);
                            }
                        });

                    }

                }

                // On failure nothing is changed, so the view stays visible with whatever it
                // already showed.
                @Override
                public void onFailed(Throwable throwable) {
                    IpChange ipChange = $ipChange;

                    if ( ipChange != null && ipChange instanceof IpChange ){
                        ipChange.ipc$dispatch("36700252", new Object[]{this,throwable});
                        return;

                    }

                }
            });

        } else {
            imageView.setVisibility(View.GONE);

        }
    }


    public static void bindLabel(
        Context context,
        PackageLabelItem labelItem,
        TextView textView,
        PackageDefaultItem defaultItem) {

        IpChange ipChange = $ipChange;

        if ( ipChange != null && ipChange instanceof IpChange ){
            ipChange.ipc$dispatch("70cf0617", new Object[]{context,labelItem,textView,defaultItem});
            return;

        }

        // Same as the five-argument form with isBold false, so the typeface is reset to normal.
        bindLabel(context, labelItem, textView, defaultItem, false);

    }

    public static void bindLabel(
        Context context,
        PackageLabelItem labelItem,
        TextView textView,
        PackageDefaultItem defaultItem,
        boolean isBold) {

        IpChange ipChange = $ipChange;

        if ( ipChange != null && ipChange instanceof IpChange ){
            ipChange.ipc$dispatch("a9126f9d", new Object[]{context,labelItem,textView,defaultItem,new Boolean(isBold)});
            return;

        }

        // Text decides visibility: a non-empty label text wins, then a non-empty default text.
        // With neither, the view is hidden and the method returns before color, size or typeface
        // are touched.
        if (labelItem == null || TextUtils.isEmpty(labelItem.text)) {
            if (defaultItem == null || TextUtils.isEmpty(defaultItem.text)) {
                textView.setVisibility(View.GONE);
                return;
            } else {
                textView.setText(defaultItem.text);
            }
        } else {
            textView.setText(labelItem.text);
        }

        textView.setVisibility(View.VISIBLE);
        // A color that is missing or rejected by Color.parseColor falls back to
        // defaultItem.colorRes when that is non-zero; otherwise the TextView keeps whatever color
        // it had. Example: '0xFF3300' becomes '#FF3300' and parses, while 'FF3300' throws
        // IllegalArgumentException and takes the default.
        if (labelItem == null || TextUtils.isEmpty(labelItem.color)) {
            if (defaultItem != null && defaultItem.colorRes != 0) {
                textView.setTextColor(context.getResources().getColor(defaultItem.colorRes));
            }
        } else {
            try {
                textView.setTextColor(Color.parseColor(convertHexToString(labelItem.color)));
            } catch (IllegalArgumentException e) {
                if (defaultItem != null && defaultItem.colorRes != 0) {
                    textView.setTextColor(context.getResources().getColor(defaultItem.colorRes));
                }
            }
        }

        // The default size is a dimension resource already in pixels, hence COMPLEX_UNIT_PX, while
        // a label size is a bare number read as sp, so '14' gives 14sp.
        if (labelItem == null || TextUtils.isEmpty(labelItem.size)) {
            if (defaultItem != null && defaultItem.sizeRes != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(defaultItem.sizeRes));
            }
        } else {
            // Float.parseFloat throws NumberFormatException on a non-numeric size such as "12sp";
            // the default size is used then.
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(labelItem.size));
            } catch (NumberFormatException e) {
                if (defaultItem != null && defaultItem.sizeRes != 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(defaultItem.sizeRes));
                }
            }
        }

        // The typeface is set on both branches, so a view previously bound bold returns to normal.
        if (isBold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    public static String convertHexToString(String str) {
        IpChange ipChange = $ipChange;

        if ( ipChange != null && ipChange instanceof IpChange ){
            return (String) ipChange.ipc$dispatch("84a258bb", new Object[]{str});
        }

        // Only a leading lowercase '0x' is rewritten, e.g. '0x80FF0000' becomes '#80FF0000';
        // '#333333', '0X333333', null and empty strings come back unchanged.
        if (!TextUtils.isEmpty(str) && str.startsWith("0x")) {
            return str.replaceFirst("0x", "#");
        }
        return str;
    }

}
