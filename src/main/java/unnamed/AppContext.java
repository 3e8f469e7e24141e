package unnamed;

import android.content.Context;

import java.io.File;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.ut.device.UTDevice;

/**
 * What the log upload knows of the running app: the signed-in user's nick, set on login, and the
 * app's context, version, app key and device id.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private volatile String nick;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUserNick() {
        return nick;
    }

    public Context getContext() {
        return MilavanApplication.getInstance();
    }

    public String getAppVersion() {
        return AppUtils.getAppVerName(getContext());
    }

    public String getAppkey() {
        return AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
    }

    /** The folder the app's log files are kept in, under its private files. */
    public String getLogDir() {
        return new File(getContext().getFilesDir(), "tlog").getAbsolutePath();
    }

    public String getDeviceId() {
        return UTDevice.getUtdid(getContext());
    }
}
