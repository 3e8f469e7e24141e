/*
 * Holds the state a share view works from: the listener plus the app list and data recorded by
 * showView.
 */
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

import java.util.List;


/**
 * The base class of share view.
 */
public class AbstractShareView {
    public ShareViewListener shareViewListener;
    public List<ShareAppInfo> shareAppList;
    public ShareData shareData;

    /**
     * This base version only stores the list and data; the title is ignored and nothing is
     * displayed.
     */
    public void showView(String title, List<ShareAppInfo> shareAppList, ShareData shareData){
        this.shareData = shareData;
        this.shareAppList = shareAppList;
    }

    public void setShareViewListener(ShareViewListener shareViewListener) {
        this.shareViewListener = shareViewListener;
    }

}
