package com.milavan.wireless.adapter.share;

/**
 * Follows one share through a channel: about to share, shared, or failed.
 */
public interface IShareCallback {

    void onPrepare(ShareType shareType, ShareContent shareContent);

    void onSuccess(ShareType shareType, ShareContent shareContent);

    void onFailure(ShareType shareType, ShareContent shareContent, ShareException e);
}
