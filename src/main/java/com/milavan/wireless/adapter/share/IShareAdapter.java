package com.milavan.wireless.adapter.share;

import android.app.Activity;
import android.view.View;

import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The share service that the app registers with the AdapterManager: shows the share board, shares
 * content through one channel, and reports what the user picked.
 */
public interface IShareAdapter {

    void showShareWindow(Activity activity, Map<ShareType, ShareContent> shareItemContentMap,
            List<ShareItem> shareItems, String message, String title, String target);

    void showShareWindow(Activity activity, Map<ShareType, ShareContent> shareItemContentMap,
            List<ShareItem> shareItems, String shareBoardBase64, String message, String title, String target);

    void setPreviewView(View view);

    void registerShareResultListener(ShareResultListener listener);

    void registerShareResultWithNameListener(ShareResultWithNameListener listener);

    void removeShareResultListener();

    void removeShareResultWithNameListener();

    void share(Activity activity, ShareType type, ShareContent content, IShareCallback callback);

    ArrayList<ShareItem> getSupportShareItemList();

    void dismissShareWindow();
}
