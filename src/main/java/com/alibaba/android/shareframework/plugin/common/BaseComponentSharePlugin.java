package com.alibaba.android.shareframework.plugin.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.IShareCallback;

import java.util.List;

/**
 * A channel that shares by handing the text and link to one installed app's share activity
 * (ACTION_SEND), found among the device's share entries by package name.
 */
public abstract class BaseComponentSharePlugin implements ISharePlugin {
    /** The app's package and share activity, set once the entry is found. */
    protected String mPackageName;
    protected String mActivityName;

    /** The share entry of the app with this package, or null when it is not installed. */
    protected ResolveInfo getShareResolveInfo(IQueryShareEntryService queryService, String packageName) {
        if (queryService == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        List<ResolveInfo> entries = queryService.queryShareEntries();
        if (entries == null) {
            return null;
        }
        for (ResolveInfo entry : entries) {
            if (entry != null && entry.activityInfo != null && packageName.equals(entry.activityInfo.packageName)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {
        return false;
    }

    @Override
    public int prepare(ShareInfo shareInfo, Context context) {
        return 1;
    }

    @Override
    public boolean share(ShareInfo shareInfo, Context context, IShareCallback shareCallback) {
        if (shareInfo == null || context == null || TextUtils.isEmpty(mPackageName)) {
            return false;
        }
        String text = TextUtils.isEmpty(shareInfo.mUrl) ? shareInfo.mContent
                : (TextUtils.isEmpty(shareInfo.mContent) ? shareInfo.mUrl : shareInfo.mContent + " " + shareInfo.mUrl);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (TextUtils.isEmpty(mActivityName)) {
            intent.setPackage(mPackageName);
        } else {
            intent.setClassName(mPackageName, mActivityName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (shareCallback != null) {
            shareCallback.onShareStart();
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            if (shareCallback != null) {
                shareCallback.onShareFail(-1);
            }
            return false;
        }
        if (shareCallback != null) {
            shareCallback.onShareFinish();
        }
        return true;
    }
}
