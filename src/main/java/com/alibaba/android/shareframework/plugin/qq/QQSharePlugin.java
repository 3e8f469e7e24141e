/*
 * Describes a QQ share channel whose plugin info is built once and never depends on installed
 * apps. Sharing needs no preparation step. It checks the subclass's app id and the context type,
 * then hands the ShareInfo and app id to QQJumpListenerActivity as intent extras.
 */
package com.alibaba.android.shareframework.plugin.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;

/**
 * QQ插件默认实现
 */
public abstract class QQSharePlugin implements ISharePlugin {


    /**
     * 分享插件所要处理的分享渠道name
     */
    private static final String NAME = "QQ";

    private static final String PLUGIN_KEY = "qq_plugin";


    /**
     * 分享插件基本信息
     */
    private SharePluginInfo mPluginInfo;

    @Override
    public SharePluginInfo getSharePluginInfo(IQueryShareEntryService queryService) {

        // The query service is never consulted, so QQ is offered whether or not a matching app
        // resolves.
        if (mPluginInfo == null) {
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.mPluginKey = PLUGIN_KEY;
            mPluginInfo.mName = NAME;
            mPluginInfo.mIconResource = com.milavan.wireless.R.drawable.share_icon;
        }

        return mPluginInfo;
    }

    /**
     * share returns false without launching anything when this is null or empty.
     */
    public abstract String getAppId();


    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {
        return false;
    }

    @Override
    public int prepare(ShareInfo shareInfo, Context context) {
        // This fixed value is reached only if a caller invokes prepare even though needPrepare
        // always reports false.
        return 1;
    }

    @Override
    public boolean share(ShareInfo shareInfo, Context context, IShareCallback shareCallback) {
        if (shareInfo == null || TextUtils.isEmpty(getAppId())) {
            return false;
        }

        // 需要activity类型的context
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // fails at runtime, so such contexts are rejected here.
            Log.e("shareToQQ", "context需要传入一个activity类型");
            return false;
        }

        Intent shareIntent = new Intent(context, QQJumpListenerActivity.class);
        shareIntent.putExtra("shareInfo", shareInfo);
        shareIntent.putExtra("appId", getAppId());
        context.startActivity(shareIntent);

        // True means only that the jump activity was started, not that the share finished.
        return true;
    }
}
