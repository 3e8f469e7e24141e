package com.milavan.wireless.adapter.share.listener;

import com.milavan.wireless.adapter.share.ShareType;

/**
 * Like ShareResultListener, with the name of the channel that was picked.
 */
public interface ShareResultWithNameListener {

    void click(boolean isCancel, ShareType shareType, String shareWayName);
}
