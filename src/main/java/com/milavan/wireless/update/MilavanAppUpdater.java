/*
 * Checks the server for a newer app version and shows a forced or optional update popup. Callers
 * use the single instance from getInstance and call checkUpdate with a context, which is kept for
 * when the reply comes back. The request goes out through the injected version API. The reply
 * arrives as an AppVersionInfoEvent on the default EventBus, or as a Handler message carrying an
 * UpdateConfig. Both paths end in the private checkUpdate, which also records in shared
 * preferences whether a new version exists.
 */
package com.milavan.wireless.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.util.NetWork;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.custom.view.UpdateInfoPopupWindow;
import com.milavan.wireless.eventbus.event.AppVersionInfoEvent;
import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

public class MilavanAppUpdater implements AppUpdater {

    private static MilavanAppUpdater mInstance;

    private MilavanAppUpdater() {
        // mEventBus is declared further down, but instance field initializers run before the
        // constructor body, so it is already set here; registering lets onEvent receive version
        // replies.
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized MilavanAppUpdater getInstance() {
        if (mInstance == null) {
            mInstance = new MilavanAppUpdater();
        }
        return mInstance;
    }

    private Context context;

    private IAppVersionAPI mAppVersionAPI= InjectContainer.getIAppVersionAPI();

    private SharedPreUtils mSharedPreUtils=SharedPreUtils.getInstance(MilavanApplication.getInstance());

    @Override
    public void checkUpdate(Context context) {
        try {
            // A null context keeps the one stored by an earlier call, so reply handling still has
            // a context to use.
            if (context != null) {
                this.context = context;
            }
            // 获取版本更新方案
            getServerUpdateInfoByAtlas();
        } catch (Exception e) {
            Log.e("milavan", "app update failed", e);
        }
    }



    // 通过OpenAtlas请求最新的版本号
    private void getServerUpdateInfoByAtlas() {
        try {
            String ttid = AppUtils.getTTID(context);
            String netType = NetWork.getNetConnType(context);
            String versionName = AppUtils.getAppVerName(context);
            mAppVersionAPI.checkUpdate(ttid,netType,versionName);
        } catch (Exception e) {
            Log.e("milavan", "app update failed", e);
        }

    }

    @SuppressLint("HandlerLeak")
	private Handler getVersionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The what code is a string hash constant; messages with any other code or payload are
			// ignored.
			if (msg.what == GET_SERVER_UPDATE_INFO_FLAG && msg.obj instanceof UpdateConfig) {
                checkUpdate((UpdateConfig)msg.obj);
			}
		}

	};


    private void checkUpdate(UpdateConfig update) {
        if (update != null) {
            String curApkVersion = AppUtils.getAppVerName(context);
            // A forced update needs only a download URL, with no version comparison.
            if (update.isForceUpdate() && update.getDownloadUrl() != null) {
                UpdateInfoPopupWindow popupWindow = new UpdateInfoPopupWindow(
                        context, update);
                popupWindow.doNewVersionUpdate(true);
                mSharedPreUtils.setHasNewVersion();
            } else if (curApkVersion != null
                    && update.getVersionName() != null
                    && !curApkVersion.equals(update
                    .getVersionName())
                    && needVersionUpgrade(update)
                    && update.getDownloadUrl() != null) {
                // Reached only when the version names differ and the version code comparison in
                // needVersionUpgrade also says newer; false makes the popup optional.
                UpdateInfoPopupWindow popupWindow = new UpdateInfoPopupWindow(
                        context, update);
                popupWindow.doNewVersionUpdate(false);
                mSharedPreUtils.setHasNewVersion();
            }else{
                // Any other reply, including one without a download URL, clears the stored
                // new-version flag.
                mSharedPreUtils.cleanNewVersion();
            }
        }
    }

    static final int GET_SERVER_UPDATE_INFO_FLAG = "getServerUpdateInfoFlag".hashCode();

    /**
     * 通过双方的版本号判断是否需要更新
     */
    private boolean needVersionUpgrade(UpdateConfig netUpdate) {
        boolean isNeed = false;
        try {
            // Dotted codes are compared part by part with the installed version name, while a
            // single part is compared with the integer version code.
            String[] netVersion = netUpdate.getVersionCode().split("\\.");
            if (netVersion.length > 1) {
                String[] currentVersion = AppUtils.getAppVerName(context)
                        .split("\\.");
                int min = Math.min(netVersion.length, currentVersion.length);
                // Example: 1.2.10 against 1.2.9 returns true at the third part, because parts are
                // compared as integers, not as text.
                for (int i = 0; i < min; i++) {
                    if (Integer.parseInt(netVersion[i]) > Integer
                            .parseInt(currentVersion[i])) {
                        return true;
                    }
                    if (Integer.parseInt(netVersion[i]) < Integer
                            .parseInt(currentVersion[i])) {
                        return false;
                    }
                }
                // When all shared parts are equal, a longer server value wins, so 1.2.1 beats 1.2;
                // equal lengths mean no upgrade.
                if (netVersion.length > currentVersion.length) {
                    isNeed = true;
                }
            } else {
                int currentVersionCode = AppUtils.getVerCode(context);
                int netVersionCode = Integer.parseInt(netVersion[0]);
                if (netVersionCode > currentVersionCode) {
                    isNeed = true;
                }
            }
        } catch (NumberFormatException e) {
        }
        // A non-numeric part makes parseInt throw, which is caught and leaves false.
        return isNeed;
    }
    protected EventBus mEventBus = EventBus.getDefault();

    public void onEvent(AppVersionInfoEvent event){
        // Failed replies and replies without a config are ignored, so the stored flag is left as
        // it was.
        if(event.isSuccess()&&event.getUpdateConfig()!=null){
            checkUpdate(event.getUpdateConfig());
        }
    }
}
