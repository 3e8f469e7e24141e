/*
 * Configures the WeiboSharePlugin base: a SharePluginInfo built once from the Share2SinaWeibo key
 * and the constructor's ShareItem, plus the authorization settings the base asks for. The app key
 * is the item's app id. The redirect address, scope list and client-only flag are constants.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

import unnamed.ResolveInfoProvider;
import unnamed.SharePluginInfo;
import unnamed.WeiboSharePlugin;

public class WeiboPlugin extends WeiboSharePlugin {
    private ShareItem mNxtPluginInfo;

    private static final ShareType PlugInKey = ShareType.Share2SinaWeibo;

    public WeiboPlugin(ShareItem plugin) {
        mNxtPluginInfo = plugin;
    }

    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {
        // The first call fixes the cached info. The provider argument is not used.
        if (mPluginInfo == null) {
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.pluginId = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.pluginType = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }

    @Override
    public String getAppKey() {
        // The item's app id doubles as the Weibo app key.
        return mNxtPluginInfo.getAppId();
    }

    @Override
    public String getRedirectUrl() {
        return "https://api.weibo.com/oauth2/default.html";
    }

    @Override
    public String getScope() {
        // A single comma-separated string of scope names, returned as-is with no spaces between
        // entries.
        return "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    }

    @Override
    public boolean getClientOnly() {
        return true;
    }
}
