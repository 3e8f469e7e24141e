package com.alibaba.android.shareframework.plugin;

import android.content.Context;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;

/**
 * A share channel of the share framework: its entry (icon, name, key), an optional preparation
 * step off the main thread, then the share itself.
 */
public interface ISharePlugin {
    /** The channel's entry, or null when its app is not installed. */
    SharePluginInfo getSharePluginInfo(IQueryShareEntryService queryShareEntryService);

    boolean needPrepare(ShareInfo shareInfo, Context context);

    /** @return 1 when prepared, else an error code */
    int prepare(ShareInfo shareInfo, Context context);

    boolean share(ShareInfo shareInfo, Context context, IShareCallback shareCallback);
}
