/*
 * Shows an image fetched from a URL in an ImageView that this widget node creates. Template
 * attributes arrive through f(long, String), are copied between node instances by a(DXWidgetNode,
 * boolean), and are applied to the view in f(Context, View) through loadImage6. Loading is
 * asynchronous through ImageLoaderFacade. A static per-view token map makes sure that when a view
 * is bound again, a late result for an earlier URL cannot replace the newer image.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.Map;
import java.util.WeakHashMap;

public class DxImageNode extends DXWidgetNode {
    public static final long KEY_UNUSED_X = 600353315512682020L;
    public static final long KEY_IMAGE_URL = 3520785955321526846L;
    public static final long KEY_SHOW_PLACEHOLDER = 4695746452771233364L;

    /**
     * Set only through f(long, String) with KEY_IMAGE_URL; while it is null or empty, loadImage6
     * leaves the view untouched.
     */
    private String imageUrl;
    /**
     * Kept as the raw string; Boolean.parseBoolean is true only for "true" in any letter case, so
     * null, "1" or "yes" mean no placeholder.
     */
    private String showPlaceholder;

    // Latest load token per view; only the callback of the latest load may update the view.
    private static final Map<View, Object> LOAD_TOKENS = new WeakHashMap<>();

    @Override
    public DXWidgetNode build(Object o) {
        return new DxImageNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        // A node of another type, or null, is ignored completely, including the super call, so
        // neither field is copied.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof DxImageNode)) {
            return;
        }
        super.a(dxWidgetNode, b);
        this.imageUrl = ((DxImageNode) dxWidgetNode).imageUrl;
        this.showPlaceholder = ((DxImageNode) dxWidgetNode).showPlaceholder;
    }

    @Override
    public View cP(Context context) {
        return new ImageView(context);
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);
        if (view instanceof ImageView) {
            loadImage6(context, (ImageView) view, imageUrl, showPlaceholder);
        }
    }

    @Override
    public void a(Context context, View view, long i) {
        super.a(context, view, i);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void f(long key, String value) {
        if (key == KEY_IMAGE_URL) {
            this.imageUrl = value;
        } else if (key == KEY_SHOW_PLACEHOLDER) {
            this.showPlaceholder = value;
        } else {
            super.f(key, value);
        }
    }

    public void loadImage6(Context context, ImageView view, String url, String showPlaceholder) {
        // Returning before the placeholder step means an empty URL keeps whatever bitmap the view
        // already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (Boolean.parseBoolean(showPlaceholder)) {
            // The placeholder is decoded from resources on every call, before the asynchronous
            // load starts, so it is visible while the request is pending.
            Bitmap placeHolderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guoguo_icon_default);
            view.setImageBitmap(placeHolderBitmap);
        }

        // A fresh object on each call gives this load a unique identity, compared by reference
        // when the result comes back.
        final Object token = new Object();
        LOAD_TOKENS.put(view, token);
        ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                // The loader may call back on another thread, so the token check and the
                // setImageBitmap call both run on the UI thread.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a view loads URL A, then is rebound and loads URL B; if A
                        // finishes after B started, the map holds B's token, so A's bitmap is
                        // dropped.
                        if (LOAD_TOKENS.get(view) != token) {
                            return;
                        }
                        view.setImageBitmap(bitmap);
                    }
                });

            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });

    }

    public static class ImageNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DxImageNode();
        }
    }

}
