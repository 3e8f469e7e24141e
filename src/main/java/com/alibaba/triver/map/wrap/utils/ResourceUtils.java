/*
 * Loads images for a mini app. It sorts each path as online, base64 or internal by comparing it
 * with the app's "onlineHost" start parameter. Online and base64 paths go through the image proxy,
 * which hands back a Drawable. Internal paths are read through the app's resource loader and
 * decoded on the calling thread. In both cases the Bitmap, possibly null, reaches the caller
 * through ImageCallback.
 */
package com.alibaba.triver.map.wrap.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.ImageUtil;
import com.alibaba.triver.kit.api.proxy.IImageProxy;

public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Loads an image: online and base64 paths go through the image proxy,
     * paths inside the app package through the app's resource loader.
     */
    public static void loadImage2(App app, String path, ImageCallback callback) {
        // Bad input still gets an answer: the callback runs at once with null.
        if (app == null || path == null || path.isEmpty()) {
            callback.onImageLoaded(null);
            return;
        }
        // The online host is the root that marks a path as belonging to the app package.
        String headUrl = BundleUtils.getString(app.getStartParams(), "onlineHost");
        ResourceType type = resolveResourceType(path, headUrl);
        if (type != ResourceType.INTERNAL) {
            RVProxy.get(IImageProxy.class).loadImage(path, null, new IImageProxy.ImageListener() {
                @Override
                public void onImageLoaded(Drawable drawable) {
                    Bitmap bm = null;
                    try {
                        // A missing or non-BitmapDrawable result reaches the callback as a null
                        // bitmap.
                        bm = ((BitmapDrawable) drawable).getBitmap();
                    } catch (Throwable e) {

                    }
                    callback.onImageLoaded(bm);
                }
            });
        } else {
            // Internal loads run on the calling thread, so the callback fires before this method
            // returns.
            Bitmap bitmap = loadBitmap(app, path);
            callback.onImageLoaded(bitmap);
        }
    }


    /**
     * Loads a bitmap through the app's resource loader, resolving the path against the online host.
     */
    public static Bitmap loadBitmap(App app, String path) {
        if (app == null || path == null || path.isEmpty()) {
            return null;
        }

        String headUrl = BundleUtils.getString(app.getStartParams(), "onlineHost");
        // A path that does not already start with the host is taken as relative and joined onto
        // it, e.g. "images/a.png" becomes the host plus that path.
        if (!path.startsWith(headUrl)) {
            path = FileUtils.combinePath(headUrl, path);
        }
        ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class).node(app).create();
        byte[] bytes = resourceLoadPoint.load(ResourceLoadContext.newBuilder().originUrl(path).build()).getBytes();
        // decodeByteArray yields null when the loaded bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    /**
     * The order of the checks matters. The root prefix is tested first, so an https URL under the
     * online host counts as INTERNAL, not ONLINE. Anything that is not http(s) or base64 also
     * falls through to INTERNAL as a relative path.
     */
    public static ResourceType resolveResourceType(String pathUri, String rootUri) {
        if (pathUri.startsWith(rootUri)) {
            return ResourceType.INTERNAL;
        } else if (pathUri.startsWith("https:") || pathUri.startsWith("http:")) {
            return ResourceType.ONLINE;
        } else if (ImageUtil.isBase64Url(pathUri)) {
            return ResourceType.BASE64;
        } else {
            return ResourceType.INTERNAL;
        }
    }


    /**
     * The bitmap passed in may be null when loading or decoding failed.
     */
    public static abstract class ImageCallback {
        public abstract void onImageLoaded(Bitmap bitmap);
    }

    public enum ResourceType {
        ONLINE,
        BASE64,
        INTERNAL
    }
}
