/*
 * Supplies the QqSharePlugin base with a lazily built SharePluginInfo and an app id, both drawn
 * from the ShareItem given at construction. The info's id comes from the Share2QQ key, and its
 * name and icon resource come from the item.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

import unnamed.QqSharePlugin;
import unnamed.ResolveInfoProvider;
import unnamed.SharePluginInfo;

public class QQPlugin extends QqSharePlugin {
    private ShareItem mNxtPluginInfo;
    private SharePluginInfo mPluginInfo;
    private static final ShareType PlugInKey = ShareType.Share2QQ;

    public QQPlugin(ShareItem plugin) {
        mNxtPluginInfo = plugin;
    }

    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {
        // Built once. Later calls return the same object and ignore the provider, so any later
        // changes to the item's name or icon are not reflected.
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
        // Delegated on each call, not cached.
        return mNxtPluginInfo.getAppId();
    }

}
