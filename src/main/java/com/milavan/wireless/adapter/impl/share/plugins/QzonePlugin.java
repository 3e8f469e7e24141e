/*
 * Shows the Qzone entry only when a matching share target resolves. Each getSharePluginInfo call
 * asks the provider for a ResolveInfo for the Qzone package and returns null if there is none. On
 * the first successful lookup it records that activity's package and class names in inherited
 * fields. It then builds the cached SharePluginInfo from the Share2Qzone key and the constructor's
 * ShareItem.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

import unnamed.QzoneSharePlugin;
import unnamed.ResolveInfoProvider;
import unnamed.SharePluginInfo;

public class QzonePlugin extends QzoneSharePlugin {
    private ShareItem mNxtPluginInfo;
    private SharePluginInfo mPluginInfo;
    private static final ShareType PlugInKey = ShareType.Share2Qzone;

    public QzonePlugin(Context context, ShareItem plugin) {
        // Keeps the application context, so holding it does not tie the plugin to the caller's
        // activity lifetime.
        mContext = context.getApplicationContext();
        mNxtPluginInfo = plugin;
    }

    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {


        ResolveInfo shareInfo = getShareResolveInfo(queryShareEntryService, QZONE_PACKAGENAME);
        // The lookup runs on every call, even after caching, so the entry disappears whenever the
        // target no longer resolves.
        if (shareInfo == null) return null;

        if (mPluginInfo == null) {
            // These names are captured only once. A later lookup that resolves to a different
            // activity does not update them.
            mPackageName = shareInfo.activityInfo.packageName;
            mActivityName = shareInfo.activityInfo.name;
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.pluginId = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.pluginType = mNxtPluginInfo.getAvailabeResourceId();
        }

        return mPluginInfo;
    }


    @Override
    public Context getContext() {
        return mContext;
    }
}
