package com.milavan.wireless.adapter.share.listener;

import com.milavan.wireless.adapter.share.ShareType;

/**
 * Told which channel was picked in the share board, or that the board was cancelled.
 */
public interface ShareResultListener {

    void click(boolean isCancel, ShareType shareType);
}
