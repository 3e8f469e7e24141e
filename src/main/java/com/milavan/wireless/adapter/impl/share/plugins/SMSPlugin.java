/*
 * Adapts a ShareItem for the SmsSharePlugin base by building, on first request, a SharePluginInfo
 * with the Share2SMS key as its id and the item's name and icon resource. That same object is
 * returned on every later call.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

import unnamed.ResolveInfoProvider;
import unnamed.SharePluginInfo;
import unnamed.SmsSharePlugin;

public class SMSPlugin extends SmsSharePlugin {
    private ShareItem mNxtPluginInfo;

    private static final ShareType PlugInKey = ShareType.Share2SMS;

    public SMSPlugin(ShareItem plugin) {
        mNxtPluginInfo = plugin;
    }

    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {
        // The cache field is inherited, and the provider argument is unused, so the result does
        // not depend on what is installed.
        if (mPluginInfo == null) {
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.pluginId = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.pluginType = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }

}
