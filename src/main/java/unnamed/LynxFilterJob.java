/*
 * Fills the Lynx property builder with the stored area code, app version name, device utdid and
 * login user id. It then registers four filter types with the Lynx config manager. The first
 * argument of each registration is one of the two int constants, so filters fall under either
 * value 0 or value 1.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.lynx.filter.LynxFilterType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

public class LynxFilterJob implements InitJob {

    private static final String TAG = LynxFilterJob.class.getName();

    private final int WITHOUT_WHITE_LIST = 0;

    private final int WITH_WHITE_LIST = 1;

    @Override
    public void run(String jobName) {
        //初始化LynxFilterProperty
        LynxPropertyBuilder.getInstance()
                .withCity(SharedPreUtils.getInstance().getAreaCode())
                .withAppVersion(AppUtils.getAppVerName(MilavanApplication.getInstance()))
                .withDeviceId(UTDevice.getUtdid(MilavanApplication.getInstance()))
                .withUserId(Login.getUserId());
        // WITHOUT_WHITE_LIST (0) is used only for the WHITE_LIST type; the city, app version and
        // user id index types all share WITH_WHITE_LIST (1).
        LynxConfigManager.getInstance().registerFilter(WITHOUT_WHITE_LIST, LynxFilterType.WHITE_LIST);
        LynxConfigManager.getInstance().registerFilter(WITH_WHITE_LIST, LynxFilterType.CITY);
        LynxConfigManager.getInstance().registerFilter(WITH_WHITE_LIST, LynxFilterType.APP_VERSION);
        LynxConfigManager.getInstance().registerFilter(WITH_WHITE_LIST, LynxFilterType.USERID_INDEX);
    }
}
