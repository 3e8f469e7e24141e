/*
 * Serializable record of one asset download: a success flag, the AssetsInfo it concerns and an
 * optional Throwable, with every field public and mutable.
 */
package com.milavan.wireless.components.nativelib.event;

import android.support.annotation.Keep;

import com.milavan.wireless.components.nativelib.entity.AssetsInfo;

import java.io.Serializable;

@Keep
public class AssetsDownloadEvent implements Serializable {

    public boolean isSuccess;
    public AssetsInfo assetsInfo;
    public Throwable throwable;

    /**
     * The two-argument form leaves throwable null, so toString then prints throwable=null.
     */
    public AssetsDownloadEvent(boolean isSuccess, AssetsInfo assetsInfo) {
        this.isSuccess = isSuccess;
        this.assetsInfo = assetsInfo;
    }

    /**
     * Use this form to carry the error that goes with the result.
     */
    public AssetsDownloadEvent(boolean isSuccess, AssetsInfo assetsInfo, Throwable throwable) {
        this.isSuccess = isSuccess;
        this.assetsInfo = assetsInfo;
        this.throwable = throwable;
    }

    /**
     * Embeds the AssetsInfo's own toString output, or null when assetsInfo is unset, e.g.
     * AssetsDownloadEvent{isSuccess=false, assetsInfo=null, throwable=null}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AssetsDownloadEvent{");
        sb.append("isSuccess=");
        sb.append(isSuccess);
        sb.append(", ");
        sb.append("assetsInfo=");
        sb.append(assetsInfo);
        sb.append(", ");
        sb.append("throwable=");
        sb.append(throwable);
        sb.append("}");
        return sb.toString();
    }
}
