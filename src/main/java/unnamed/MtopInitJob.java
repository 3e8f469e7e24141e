/*
 * Configures the Mtop network layer: app key index, app version, debug logging, and the
 * environment that matches the application Stage.
 */
package unnamed;

import anetwork.channel.config.NetworkConfigCenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopInitJob implements InitTask {
    @Override
    public void execute(String atom) {
        MtopSetting.setAppKeyIndex(0, 2);
        MtopSetting.setAppVersion(AppUtils.getAppVerName(MilavanApplication.getInstance()));
        boolean isDebugMode = AppUtils.isDebugMode();
        // In debug builds, Mtop logs print directly instead of going to TLog.
        if (isDebugMode) {
            TBSdkLog.setTLogEnabled(false);
            TBSdkLog.setPrintLog(true);
        }
        // Debug builds turn SPDY and SSL off unless the stored preference keeps SPDY on; non-debug
        // builds never turn them off here.
        if (isDebugMode && !SharedPreUtils.getInstance().isNetworkSpdyEnable()) {
            NetworkConfigCenter.setSpdyEnabled(false);
            NetworkConfigCenter.setSSLEnabled(false);
        }
        Stage stage = MilavanApplication.getInstance().getStage();
        String ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        Mtop mtop = Mtop.instance(MilavanApplication.getInstance(), ttid);

        // A stage other than TEST, PRE or ONLINE leaves the Mtop environment unchanged.
        if (Stage.TEST == stage) {
            mtop.switchEnvMode(EnvModeEnum.TEST);
        } else if (Stage.PRE == stage) {
            mtop.switchEnvMode(EnvModeEnum.PREPARE);
        } else if (Stage.ONLINE == stage) {
            mtop.switchEnvMode(EnvModeEnum.ONLINE);
        }
    }
}
