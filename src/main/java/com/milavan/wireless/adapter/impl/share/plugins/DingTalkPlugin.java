/*
 * Gives the DingTalkSharePlugin base its display info and app id, both taken from the ShareItem
 * passed to the constructor. The SharePluginInfo is built on the first getSharePluginInfo call and
 * returned unchanged after that. Its id comes from the Share2DingTalk key.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

import unnamed.DingTalkSharePlugin;
import unnamed.ResolveInfoProvider;
import unnamed.SharePluginInfo;

public class DingTalkPlugin extends DingTalkSharePlugin {
    private ShareItem mNxtPluginInfo;

    private SharePluginInfo mPluginInfo;

    public static final ShareType PlugInKey = ShareType.Share2DingTalk;

    public DingTalkPlugin(ShareItem plugin) {
        mNxtPluginInfo = plugin;
    }

    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {
        // The provider argument plays no part, so whatever the item holds at the first call is
        // what every later call returns.
        if (mPluginInfo == null) {
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.pluginId = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.pluginType = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }

    @Override
    public String getAppId() {
        // The item is asked on every call rather than the value being stored, so this tracks the
        // item's current app id.
        return mNxtPluginInfo.getAppId();
    }

}
