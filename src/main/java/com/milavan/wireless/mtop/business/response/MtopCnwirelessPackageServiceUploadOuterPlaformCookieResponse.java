/*
 * Response wrapper for the outer platform cookie upload call; the
 * UploadOuterPlaformCookieResponseData payload is held privately, stored by setData and returned
 * through the getData override.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.response.data.UploadOuterPlaformCookieResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 包裹小助手 - 扫描自动导入业务 - 多平台cookie登录
 *
 */

public class MtopCnwirelessPackageServiceUploadOuterPlaformCookieResponse extends BaseOutDo {

    private UploadOuterPlaformCookieResponseData data;

    @Override
    public UploadOuterPlaformCookieResponseData getData() {
        return data;
    }

    public void setData(UploadOuterPlaformCookieResponseData data) {
        this.data = data;
    }
}
