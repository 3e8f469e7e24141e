/*
 * Turns the ShareItem passed to the constructor into the SharePluginInfo that the CopySharePlugin
 * base reports. The info is built on the first request and reused after that. Its id comes from
 * the fixed Share2Copy key, and its name and icon resource come from the item.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

import unnamed.CopySharePlugin;
import unnamed.ResolveInfoProvider;
import unnamed.SharePluginInfo;

public class CopyPlugin extends CopySharePlugin {
    private ShareItem mNxtPluginInfo;

    private static final ShareType PlugInKey = ShareType.Share2Copy;

    public CopyPlugin(ShareItem plugin) {
        mNxtPluginInfo = plugin;
    }

    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {
        // The cache field is inherited from the base class. The first call fixes its values for
        // the life of the object, and the provider argument is never consulted.
        if (mPluginInfo == null) {
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.pluginId = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.pluginType = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }

}
