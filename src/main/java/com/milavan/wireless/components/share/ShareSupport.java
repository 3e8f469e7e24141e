/*
 * Singleton facade over the IShareAdapter that AdapterManager finds. Every public operation
 * forwards to that adapter, and when none was found it does nothing, or returns null for the item
 * list. The adapter is looked up only inside getInstance, so the instance methods rely on
 * getInstance having run. Once a lookup succeeds the result is cached in a static field, and while
 * it stays null each getInstance call tries again.
 */
package com.milavan.wireless.components.share;

import android.app.Activity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.share.IShareAdapter;
import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareSupport {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ShareSupport";

    /**
     * Static and shared by all callers. Null means the last lookup found no adapter, and every
     * forwarding method then returns early.
     */
    private static IShareAdapter shareAdapter;
    private static ShareSupport instance;

    /**
     * Synchronized, so concurrent first calls create one instance and run the lookup one at a
     * time. The instance methods below are not synchronized.
     */
    public static synchronized ShareSupport getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ShareSupport) ipChange.ipc$dispatch("dd0e555c", new Object[0]);
        } else {
            // Runs on every call until an adapter is found, so an adapter that is registered later
            // is still picked up.
            if (shareAdapter == null) {
                shareAdapter = AdapterManager.getInstance().findAdapter(IShareAdapter.class);
            }
            if (instance == null) {
                instance = new ShareSupport();
            }
            return instance;
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance, and that path also performs the
     * adapter lookup.
     */
    private ShareSupport() {
    }


    /**
     * Forwards the content map, channel list and tracking strings unchanged. InvitationShareHelper
     * passes "" for spmUrl and trackPvid and its page name as reportTag.
     */
    public void showShareWindow(Activity activity, Map<ShareType, ShareContent> shareContent, List<ShareItem> shareItemList, String spmUrl, String trackPvid, String reportTag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("45cbe529", new Object[]{this, activity, shareContent, shareItemList, spmUrl, trackPvid, reportTag});
        } else {
            if (shareAdapter == null) {
                return;
            }
            shareAdapter.showShareWindow(activity, shareContent, shareItemList, spmUrl, trackPvid, reportTag);
        }
    }


    /**
     * Same as the six-argument form, plus importantInfoJson, which is passed through as it is.
     */
    public void showShareWindow(Activity activity, Map<ShareType, ShareContent> shareContent, List<ShareItem> shareItemList, String spmUrl, String trackPvid, String reportTag, String importantInfoJson) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("658b76b3", new Object[]{this, activity, shareContent, shareItemList, spmUrl, trackPvid, reportTag, importantInfoJson});
        } else {
            if (shareAdapter == null) {
                return;
            }
            shareAdapter.showShareWindow(activity, shareContent, shareItemList, spmUrl, trackPvid, reportTag, importantInfoJson);
        }
    }


    public void setPreviewView(View previewView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ecdf9c40", new Object[]{this, previewView});
        } else {
            if (shareAdapter == null) {
                return;
            }
            shareAdapter.setPreviewView(previewView);
        }
    }

    /**
     * Returns null rather than an empty list when there is no adapter, so callers must check for
     * null.
     */
    public ArrayList<ShareItem> getSupportShareItemList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<ShareItem>) ipChange.ipc$dispatch("88568218", new Object[]{this});
        } else {
            if (shareAdapter == null) {
                return null;
            }
            return shareAdapter.getSupportShareItemList();
        }
    }

    public void dismissShareWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbe069cc", new Object[]{this});
        } else {
            if (shareAdapter == null) {
                return;
            }
            shareAdapter.dismissShareWindow();
        }
    }


    /**
     * Listener registration is held by the adapter. Without an adapter the listener is dropped and
     * is never called.
     */
    public void registerShareResultListener(ShareResultListener shareResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9a84002c", new Object[]{this, shareResultListener});
        } else {
            if (shareAdapter == null) {
                return;
            }
            shareAdapter.registerShareResultListener(shareResultListener);
        }
    }

    public void registerShareResultWithNameListener(ShareResultWithNameListener shareResultWithNameListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("df2942fb", new Object[]{this, shareResultWithNameListener});
        } else {
            if (shareAdapter == null) {
                return;
            }
            shareAdapter.registerShareResultWithNameListener(shareResultWithNameListener);
        }
    }

    /**
     * Takes no listener argument, so which registration is removed is left to the adapter.
     */
    public void removeShareResultListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c115220e", new Object[]{this});
        } else {
            if (shareAdapter == null) {
                return;
            }
            shareAdapter.removeShareResultListener();
        }
    }


    public void removeShareResultWithNameListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2ba74c24", new Object[]{this});
        } else {
            if (shareAdapter == null) {
                return;
            }
            shareAdapter.removeShareResultWithNameListener();
        }
    }

    /**
     * Shares straight to one channel without showing the window. With no adapter, nothing happens.
     */
    public void share(Activity activity, ShareType shareType, ShareContent shareContent, IShareCallback shareCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d02c2dc7", new Object[]{this, activity, shareType, shareContent, shareCallback});
        } else {
            if (shareAdapter == null) {
                return;
            }
            // A null activity, content or callback is logged with all three values and the share
            // is skipped. A null shareType is not checked here.
            if (activity == null || shareContent == null || shareCallback == null) {
                MilavanLog.e(TAG, "param is illegal context= " + activity + " shareContent= " + shareContent + " shareCallback = " + shareCallback);
            } else {
                shareAdapter.share(activity, shareType, shareContent, shareCallback);
            }
        }
    }

}
