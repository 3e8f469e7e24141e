/*
 * QQ share plugin that describes itself to the share framework and starts QQJumpListenerActivity
 * with the ShareInfo and the subclass's app id as intent extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.qq.QQJumpListenerActivity;
import com.alibaba.android.shareframework.plugin.qq.R;

public abstract class QqSharePlugin implements SharePlugin {
    private static final String PLUGIN_KEY = "qq_plugin";
    private static final String NAME = "QQ";

    private SharePluginInfo mPluginInfo;

    /**
     * Built once per instance and then reused; pluginType holds a drawable resource id.
     */
    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {
        if(mPluginInfo == null) {
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.pluginId=PLUGIN_KEY;
            mPluginInfo.mName = NAME;
            mPluginInfo.pluginType = R.drawable.share_icon;
        }
        return mPluginInfo;
    }

    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {

        return false;
    }

    @Override
    public int prepare(ShareInfo shareInfo, Context context) {

        return 1;
    }


    @Override
    public boolean share(ShareInfo shareInfo, Context context, ShareCallback shareCallback) {
        // A missing ShareInfo or empty app id fails before anything is launched.
        if(shareInfo == null || TextUtils.isEmpty(getAppId())) {
            return false;
        }

        // Starting the activity needs an Activity context, which the log message states.
        if(!(context instanceof Activity)){
            Log.e("shareToQQ","context需要传入一个activity类型");
            return false;
        }

        Intent intent = new Intent(context, QQJumpListenerActivity.class);
        intent.putExtra("shareInfo", shareInfo);
        intent.putExtra("appId", getAppId());
        // True means only that the jump activity was started; shareCallback is not handed on.
        context.startActivity(intent);

        return true;
    }

    abstract public String getAppId();
}
