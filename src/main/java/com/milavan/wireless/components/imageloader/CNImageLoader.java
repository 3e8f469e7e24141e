/*
 * Shows a remote image in an ImageView. load fetches the bitmap through the shared
 * ImageLoaderSupport and its registered image adapter, and the ILoadCallback posts the assignment
 * through UIThreadUtil so the view is only touched on the UI thread. Each method, including the
 * anonymous callback and runnable, defers to its own static $ipChange hook when one is set.
 */
package com.milavan.wireless.components.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.utils.UIThreadUtil;

public class CNImageLoader {
    public static transient volatile IpChange $ipChange;
     /**
      * imageView is final because both anonymous classes capture it; the call returns before the
      * image arrives.
      */
     public static void load(final ImageView imageView, String url) {
         IpChange change = $ipChange;
         if (change instanceof IpChange) {
             change.ipc$dispatch("dfd031f1", new Object[]{imageView, url});
         } else {
             ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
                 public static transient volatile IpChange $ipChange;

                 public void onCompleted(final Bitmap bitmap, String imageUrl) {
                     IpChange callbackChange = $ipChange;
                     if (callbackChange instanceof IpChange) {
                         callbackChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, imageUrl});
                     } else {
                         UIThreadUtil.runOnUiThread(new Runnable() {
                             public static transient volatile IpChange $ipChange;

                             public void run() {
                                 IpChange runChange = $ipChange;
                                 if (runChange instanceof IpChange) {
                                     runChange.ipc$dispatch("5c510192", new Object[]{this});
                                 } else {
                                     // A null bitmap leaves the view's current content in place,
                                     // and an exception from setting the bitmap is printed and
                                     // swallowed.
                                     if (bitmap != null) {
                                         try {
                                             imageView.setImageBitmap(bitmap);
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }
                                     }

                                 }
                             }
                         });
                     }
                 }

                 // Without a hook a failure is ignored, so the view keeps whatever it showed
                 // before.
                 public void onFailed(Throwable throwable) {
                     IpChange callbackChange = $ipChange;
                     if (callbackChange instanceof IpChange) {
                         callbackChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                     }
                 }
             });
         }
    }
}
