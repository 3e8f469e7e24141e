/*
 * Holds one downloadable resource as public fields (URL, target file name, MD5, type and the
 * downloader's network setting) with a compact string form.
 */
package com.alimm.xadsdk.business.splashad.download;

import com.taobao.downloader.api.Request;

/**
 * 下载的资源信息
 */

public class RsItemInfo {
    public String mUrl;
    public String mFileName;
    public String md5;
    public String type;
    /**
     * The only constructor overwrites this default, so passing null leaves it null.
     */
    public Request.Network network = Request.Network.MOBILE;

    public RsItemInfo(String url, String fileName, String md5, String type, Request.Network network) {
        mUrl = url;
        mFileName = fileName;
        this.md5 = md5;
        this.type = type;
        this.network = network;

    }

    /**
     * The URL is left out of this text.
     */
    public String toString(){
        return "RsItemInfo{"
                + "fileName=" + mFileName
                + ",type=" + type
                + ",md5=" + md5
                + ",network=" + network
                + "}";
    }
}
