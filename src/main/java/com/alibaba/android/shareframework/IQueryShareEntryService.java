package com.alibaba.android.shareframework;

import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Handed to ISharePlugin.getSharePluginInfo: the share entries (ACTION_SEND activities) of the
 * apps installed on the device.
 */
public interface IQueryShareEntryService {
    List<ResolveInfo> queryShareEntries();
}
