/*
 * Restores login state at startup in one of three ways. With a valid session, it copies the user
 * id, nick and one-time token into RuntimeUtils and AppContext, registers the session with the
 * Mtop instance for this TTID, and sets up WangXinManager. With only a login token, it records a
 * failure and starts RuntimeUtils.autoLogin. With no user id at all, it uploads device info with
 * type 0.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import mtopsdk.mtop.intf.Mtop;

public class AutoLoginInitJob implements InitTask {
    @Override
    public void execute(String atom) {
        MilavanApplication milavanApplication = MilavanApplication.getInstance();
        if (Login.checkSessionValid()) {
            AppLogger.info("login", "AutoLoginInitJob checkSessionValid");
            AppMonitor.UtTracker.commitSuccess("Page_Login", "session_invalid");
            RuntimeUtils.getInstance().setUserId(Login.getUserId());
            RuntimeUtils.getInstance().setNickName(Login.getNick());
            RuntimeUtils.getInstance().setToken(Login.getOneTimeToken());
            AppContext.getInstance().setNick(Login.getNick());
            Mtop mtop = Mtop.instance(milavanApplication, AppUtils.getTTID(milavanApplication));
            mtop.registerSessionInfo(Login.getSid(), Login.getEcode(), Login.getUserId());
            // Reads the nick and token just stored in RuntimeUtils, so the setters above must run
            // first.
            WangXinManager.setup(milavanApplication, RuntimeUtils.getInstance().getNickName(), RuntimeUtils.getInstance().getToken());
        } else if (!TextUtils.isEmpty(Login.getLoginToken())) {
            AppLogger.info("login", "AutoLoginInitJob checkSessionInValid, but there is login token");
            AppMonitor.UtTracker.commitFail("Page_Login", "session_invalid", "-1", "login session invalid");
            RuntimeUtils.autoLogin();
        } else if (TextUtils.isEmpty(Login.getUserId())) {
            DeviceInfoUploader.uploadDeviceInfoWithType(0);
        }
    }
}
