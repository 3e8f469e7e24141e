package com.milavan.wireless.components.hybrid.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.encode.MaCodeDecoder;

public class HybridScannerApi {

    public void getScanInfoFromUrl(String url, final GetScanInfoCallBack getScanInfoCallBack){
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
                    getScanInfoCallBack.scanInfoResult("");
                }
            }

            @Override
            public void onFailed(Throwable error) {
                getScanInfoCallBack.scanInfoResult("");
            }
        });
    }

    public interface GetScanInfoCallBack{
        public void scanInfoResult(String url);
    }
}
