/*
 * Runs the same once-only SDK start and first-login flow as WangXinInit, and adds a factory for
 * the hybrid bridge API. Its flags are separate from WangXinInit's, so each class performs its own
 * first initialize and prepareLogin. startLogin acts only when SoModuleIMCore.register accepts the
 * application.
 */
package com.milavan.wireless.wangxin;

import android.app.Application;
import android.content.Context;

import com.alibaba.wxlib.util.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.nativelib.module.SoModuleIMCore;
import com.milavan.wireless.wangxin.rn.HybridWangXinApi;

public class WangXinManager {

    public static transient volatile IpChange $ipChange;

    private static WangXinManager instance;

    private static boolean isInit = false;
    private static boolean isLogin = false;

    private WangXinManager() {

    }

    /**
     * Creates the instance on first call. Unlike WangXinInit, neither a lock nor a volatile field
     * is involved.
     */
    public static WangXinManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WangXinManager) ipChange.ipc$dispatch("a8328fdd", new Object[]{});
        } else {
            if (instance == null) {
                instance = new WangXinManager();
            }
            return instance;
        }
    }

    public synchronized void initialize() {
        IpChange ewChange = $ipChange;
        if (ewChange instanceof IpChange) {
            ewChange.ipc$dispatch("7b110817", new Object[]{this});
        } else {
            // isInit is set once WXContext.init returns, even if init returned early or its SDK
            // start failed, because init catches its own errors.
            if (!isInit) {

                SysUtil.sEnableLogToFile = false;

                WXContext.getInstance().init(MilavanApplication.getInstance());

                isInit = true;
            }
        }
    }

    public void startLogin(Application application, String str, String str2) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef60750b", new Object[]{this, application, str, str2});
        } else {

            // If register returns false, neither init nor login happens and both flags stay
            // unchanged, so a later call tries again.
            if (SoModuleIMCore.register(application)) {
                if (!isInit) {
                    initialize();
                }

                // Only the first call that passes registration is used; later credentials are
                // ignored.
                if (!isLogin) {
                    WXContext.getInstance().prepareLogin(application, str, str2);
                    isLogin = true;
                }
            }
        }
    }

    public HybridWangXinApi createHybridApi(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HybridWangXinApi) ipChange.ipc$dispatch("985f321e", new Object[]{this, context});
        } else {
            // Returns a new HybridWangXinApiImpl on each call; the context argument is not used.
            return new HybridWangXinApiImpl();
        }
    }

}
