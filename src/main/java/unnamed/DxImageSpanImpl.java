/*
 * Supplies images to DX rich text image spans: downloadImage loads the URL through
 * ImageLoaderFacade and, when a bitmap arrives, passes it to the span's ImageLoadCallback on the
 * UI thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.taobao.android.dinamicx.widget.IDXRichTextImageInterface;
import com.taobao.android.dinamicx.widget.richtext.DXImageSpanWidgetNode;

public class DxImageSpanImpl implements IDXRichTextImageInterface {

    private static final String TAG = "GuoGuoDxImageSpanSuppor";

    public static transient volatile IpChange $ipChange;

    @Override
    public void downloadImage(Context context, String str, DXImageSpanWidgetNode.ImageLoadCallback imageLoadCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("36000f7e", new Object[]{this, context, str, imageLoadCallback});
        } else if (!TextUtils.isEmpty(str)) {
            // Only a non-empty URL is loaded; a null or empty one returns at once and the span
            // callback is never called, so the span gets neither an image nor a failure signal.
            ImageLoaderFacade.getInstance().loadImage(str, new ILoadCallback() {

                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.adapter.img.ILoadCallback
                public void onCompleted(Bitmap bitmap, String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null bitmap is dropped the same way: no post and no callback.
                        if (bitmap != null) {
                            // onLoaded is posted through the UI handle from ServiceLocator instead
                            // of called in place, so it runs on the UI thread whatever thread
                            // onCompleted runs on.
                            ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {

                                public static transient volatile IpChange $ipChange;

                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        imageLoadCallback.onLoaded(bitmap);
                                    } else {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    }
                                }
                            });
                        }
                    } else {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, str});
                    }
                }

                @Override // com.milavan.wireless.adapter.img.ILoadCallback
                public void onFailed(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Failure only logs a constant warning under TAG; the throwable is not
                        // logged and the span callback is not told.
                        ServiceLocator.instance.getLog2().w(DxImageSpanImpl.TAG, "load image failed");
                    } else {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, th});
                    }
                }
            });
        }
    }
}
