/*
 * Starts the IM SDK and the first user login once per process, guarding WXContext with its own
 * flags. startLogin acts only after SoModuleIMCore.register accepts the application, then runs
 * initialize if needed and passes the credentials to WXContext.prepareLogin.
 */
package com.milavan.wireless.wangxin;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.nativelib.module.SoModuleIMCore;

public class WangXinInit {
    public static transient volatile IpChange $ipChange;
    /**
     * Static and volatile, so once a flag is set every thread sees the change.
     */
    private static volatile boolean isInit;
    private static volatile boolean isLogin;
    private static volatile WangXinInit instance;

    private WangXinInit() {
    }

    public static WangXinInit getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WangXinInit) ipChange.ipc$dispatch("d7a6fc3d", new Object[0]);
        }
        // Double-checked locking; the volatile instance field keeps a half-built object from being
        // seen.
        if (instance == null) {
            synchronized (WangXinInit.class) {
                if (instance == null) {
                    instance = new WangXinInit();
                }
            }
        }
        return instance;
    }

    public synchronized void initialize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7b110817", new Object[]{this});
            return;
        }
        // Unlike WXContext.initialized, isInit becomes true as soon as init returns, before the
        // SDK has finished starting.
        if (!isInit) {

            SysUtil.sEnableLogToFile = false;

            WXContext.getInstance().init(MilavanApplication.getInstance());

            isInit = true;
        }
    }

    public void startLogin(Application application, String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef60750b", new Object[]{this, application, str, str2});
            return;
        }
        if (SoModuleIMCore.register(application)) {
            if (!isInit) {
                initialize();
            }
            // Only the first accepted call's user id and token are used; later calls, even for
            // another user, are ignored.
            if (!isLogin) {
                WXContext.getInstance().prepareLogin(application, str, str2);
                isLogin = true;
            }
        }
    }
}
