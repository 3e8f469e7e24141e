/*
 * Sets up the Mtop network SDK. It applies the app key index and version name and obtains the Mtop
 * instance for the app's ttid. In non-release builds it turns off the global Spdy SSL and Spdy
 * switches, then it switches the environment mode to match the application's stage.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.intf.Mtop;

public class MtopInitJob implements IInitJob {

    public MtopInitJob() {
    }

    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Mtop.setAppKeyIndex(0, 2);
        Mtop.setAppVersion(AppUtils.getAppVerName(MilavanApplication.getInstance()));
        // debug is true exactly when the release_mode boolean resource is false.
        boolean debug = !MilavanApplication.getInstance().getResources().getBoolean(R.bool.release_mode);
        Stage stage = MilavanApplication.getInstance().getStage();
        String ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        //--------mtop base sdk init-----------
        Mtop mtop = Mtop.instance(MilavanApplication.getInstance(), ttid);
        if(debug){
            SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(false).setGlobalSpdySwitchOpen(false);
        }
        // TEST, PRE and ONLINE map to TEST, PREPARE and ONLINE; any other stage, including null,
        // leaves the instance's environment mode as it is, since == comparisons never throw.
        if (Stage.TEST == stage) {
            mtop.switchEnvMode(EnvModeEnum.TEST);
        } else if (Stage.PRE == stage) {
            mtop.switchEnvMode(EnvModeEnum.PREPARE);
        } else if (Stage.ONLINE == stage) {
            mtop.switchEnvMode(EnvModeEnum.ONLINE);
        }
    }

}
