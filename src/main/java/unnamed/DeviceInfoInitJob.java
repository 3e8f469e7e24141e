/*
 * Initialises the Pegasus SDK with an inline config: no user id, the login data provider's device
 * id, the app's debug flag and a fixed app name. Each getter computes its value when it is called,
 * rather than capturing it at this point.
 */
package unnamed;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

public class DeviceInfoInitJob implements InitTask {

    private static final String TAG = DeviceInfoInitJob.class.getName();

    @Override
    public void execute(String atom) {
        PegasusSdk.getInstance().init(MilavanApplication.getInstance(), new PegasusConfig() {

            @Override
            public String getUserId() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return DataProviderFactory.getDataProvider().getDeviceId();
            }

            @Override
            public boolean isDebugMode() {
                return AppUtils.isDebugMode();
            }

            @Override
            public String getAppName() {
                return "guoguo";
            }
        });
    }

}
