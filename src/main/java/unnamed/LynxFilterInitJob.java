/*
 * Fills PropertyHolder with the stored area code, app version, device UTDID and user id. It then
 * adds four filter types to BucketConfigManager: WHITE_LIST at index 0, and CITY, APP_VERSION and
 * USERID_INDEX at index 1.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.lynx.filter.LynxFilterType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

public class LynxFilterInitJob implements InitTask {
    private static final String TAG = LynxFilterInitJob.class.getName();

    /**
     * Slot indices for addFilter; index 1 receives three filter types, in the order they are
     * added.
     */
    private final int zeroIndex = 0;
    private final int oneIndex = 1;


    @Override
    public void execute(String atom) {

        // The setters chain because each returns the holder; all four values are set before any
        // filter is added.
        PropertyHolder.getInstance().setCity(SharedPreUtils.getInstance().getAreaCode())
                .setAppVersion(AppUtils.getAppVerName(MilavanApplication.getInstance()))
                .setDeviceId(UTDevice.getUtdid(MilavanApplication.getInstance()))
                .setUserId(Login.getUserId());

        BucketConfigManager.getInstance().addFilter(zeroIndex, LynxFilterType.WHITE_LIST);
        BucketConfigManager.getInstance().addFilter(oneIndex, LynxFilterType.CITY);
        BucketConfigManager.getInstance().addFilter(oneIndex, LynxFilterType.APP_VERSION);
        BucketConfigManager.getInstance().addFilter(oneIndex, LynxFilterType.USERID_INDEX);
    }
}
