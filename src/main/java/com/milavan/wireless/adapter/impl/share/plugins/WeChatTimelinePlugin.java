/*
 * Supplies the WechatTimelineSharePlugin base with display info and an app id from the
 * constructor's ShareItem. The SharePluginInfo uses the Share2WeixinTimeline key as its id, which
 * keeps it distinct from the plain WeChat entry. It is built once and reused.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

import unnamed.ResolveInfoProvider;
import unnamed.SharePluginInfo;
import unnamed.WechatTimelineSharePlugin;

public class WeChatTimelinePlugin extends WechatTimelineSharePlugin {
    private ShareItem mNxtPluginInfo;

    private static final ShareType PlugInKey = ShareType.Share2WeixinTimeline;

    public WeChatTimelinePlugin(ShareItem plugin) {
        mNxtPluginInfo = plugin;
    }

    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {
        // Only the first call fills the cached object, so the item's name and icon resource are
        // read once.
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
        // Delegated to the item on each call.
        return mNxtPluginInfo.getAppId();
    }

}
