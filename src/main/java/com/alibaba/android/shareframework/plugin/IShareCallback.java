package com.alibaba.android.shareframework.plugin;

import unnamed.ShareCallback;

/**
 * The share steps reported back to the caller of ISharePlugin.share: the share framework's name for
 * ShareCallback.
 */
public interface IShareCallback extends ShareCallback {
}
