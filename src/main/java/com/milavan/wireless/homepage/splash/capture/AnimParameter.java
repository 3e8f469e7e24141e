package com.milavan.wireless.homepage.splash.capture;

import android.graphics.Bitmap;

/**
 * One capture of the splash ad's screen on its way to upload: the snapshot, who rendered it and
 * for which request, and what becomes of it (scaled, fingerprinted, saved, uploaded).
 */
public class AnimParameter {
    private Bitmap bitmap;
    private String dspName;
    private String clientRequestId;
    private SplashCaptureMaterialManager.SplashAdRenderMode renderMode;
    private int compressRatio;
    private String fingerprint;
    private String filePath;
    private String ossFilePath;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getDspName() {
        return dspName;
    }

    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    public String getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public SplashCaptureMaterialManager.SplashAdRenderMode getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(SplashCaptureMaterialManager.SplashAdRenderMode renderMode) {
        this.renderMode = renderMode;
    }

    public int getCompressRatio() {
        return compressRatio;
    }

    public void setCompressRatio(int compressRatio) {
        this.compressRatio = compressRatio;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOssFilePath() {
        return ossFilePath;
    }

    public void setOssFilePath(String ossFilePath) {
        this.ossFilePath = ossFilePath;
    }
}
