/*
 * Reads the text of a code in a picture at a URL. ImageLoaderSupport loads the bitmap,
 * MaCodeDecoder decodes it, and the text goes to a GetScanInfoCallBack. A missing code, a failed
 * load and a decode exception all come back as an empty string. The String-returning overload
 * wraps the callback version and blocks on a latch until the answer arrives or three seconds pass.
 */
package com.milavan.wireless.components.hybrid.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.encode.MaCodeDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HybridScannerApi {

    public void getScanInfoFromUrl(String url, final GetScanInfoCallBack getScanInfoCallBack){
        // These inputs return without ever calling back. The blocking overload then waits the full
        // three seconds and returns "".
        if (TextUtils.isEmpty(url) || getScanInfoCallBack == null) {
            return;
        }
        ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String sourceUrl) {
                try {
                    String resultString = MaCodeDecoder.syncDecodeQRCode(bitmap);
                    if (!TextUtils.isEmpty(resultString)) {
                        getScanInfoCallBack.scanInfoResult(resultString);
                    } else {
                        getScanInfoCallBack.scanInfoResult("");
                    }
                } catch (Exception e) {
                    // Decode errors become "" so the caller still gets an answer once the load
                    // completes.
                    getScanInfoCallBack.scanInfoResult("");
                }
            }

            @Override
            public void onFailed(Throwable error) {
                getScanInfoCallBack.scanInfoResult("");
            }
        });
    }

    /**
     * The text of the code in the picture at url, waiting up to three seconds for the picture; an
     * empty string when there is no code, no picture, or it comes later.
     */
    public String getScanInfoFromUrl(String url) {
        // A one-element array lets the anonymous callback store a result that this method can read
        // after waiting.
        final String[] scanInfo = {""};
        final CountDownLatch done = new CountDownLatch(1);
        getScanInfoFromUrl(url, new GetScanInfoCallBack() {
            @Override
            public void scanInfoResult(String result) {
                scanInfo[0] = result;
                done.countDown();
            }
        });
        try {
            // The boolean from await is ignored. On a timeout the method returns whatever scanInfo
            // holds, which is "" unless the callback has already run.
            done.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so code further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
        return scanInfo[0];
    }

    public interface GetScanInfoCallBack{
        public void scanInfoResult(String url);
    }
}
