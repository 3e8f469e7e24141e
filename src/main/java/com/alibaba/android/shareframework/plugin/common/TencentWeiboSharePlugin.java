/*
 * Finds the Tencent Weibo share entry through the query service and returns null when none
 * resolves. On the first successful lookup it records the resolved package and activity names for
 * the base class and builds the SharePluginInfo, which later calls reuse.
 */
package com.alibaba.android.shareframework.plugin.common;

import android.content.pm.ResolveInfo;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;

/**
 * 腾讯微博相关插件
 */
public abstract class TencentWeiboSharePlugin extends BaseComponentSharePlugin {

    /**
     * 分享插件所要处理的分享渠道name
     */
    public static final String NAME = "腾讯微博";

    public static final String PLUGIN_KEY = "tencent_weibo_plugin";

    /**
     * This field is not final, so it can be reassigned, and each call to getSharePluginInfo reads
     * its current value.
     */
    public static String TENCENT_WEIBO_PACKAGENAME = "com.tencent.wblog";

    /**
     * 分享插件的基本信息
     */
    public SharePluginInfo mPluginInfo;

    @Override
    public SharePluginInfo getSharePluginInfo(IQueryShareEntryService queryService) {
        final ResolveInfo resolveInfo = getShareResolveInfo(queryService, TENCENT_WEIBO_PACKAGENAME);

        if (resolveInfo == null) {
            // 当前设备未安装这个应用
            return null;
        }

        // The names are stored only on the first successful call. Later calls return the cached
        // info and keep the first activity, even if resolution would now give another.
        if (mPluginInfo == null) {
            mPackageName = resolveInfo.activityInfo.packageName;
            mActivityName = resolveInfo.activityInfo.name;

            mPluginInfo = new SharePluginInfo();
            mPluginInfo.mPluginKey = PLUGIN_KEY;
            mPluginInfo.mName = NAME;
            mPluginInfo.mIconResource = com.milavan.wireless.R.drawable.tx_weibo_share_icon;
        }

        return mPluginInfo;
    }
}
