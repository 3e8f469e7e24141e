// Stand-in for the ad SDK's (com.alimm.xadsdk) download item: one file of an ad's creative, where
// it is, its name, md5, kind ("1" picture, "2" video, "4" lottie zip) and the network it may use.
package com.alimm.xadsdk.business.splashad.download;

import com.taobao.downloader.api.Request;

public class DownloadItem {
    public String mUrl;
    public String mFileName;
    public String mMd5;
    public String mRsType;
    public Request.Network mNetwork = Request.Network.MOBILE;

    public DownloadItem(String url, String fileName, String md5, String rsType, Request.Network network) {
        mUrl = url;
        mFileName = fileName;
        mMd5 = md5;
        mRsType = rsType;
        if (network != null) {
            mNetwork = network;
        }
    }

    @Override
    public String toString() {
        return "DownloadItem{fileName=" + mFileName + ",type=" + mRsType + ",md5=" + mMd5
                + ",network=" + mNetwork + "}";
    }
}
