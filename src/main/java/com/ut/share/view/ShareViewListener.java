/*
 * Callback receiving the chosen share app together with the share data.
 */
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

public interface ShareViewListener {
  void onShare(ShareAppInfo shareAppInfo, ShareData shareData);
}
