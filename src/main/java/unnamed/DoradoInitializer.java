/*
 * On execute, builds the layered channel through AnimationBuilder: an ACCS channel keyed by the
 * current stage's app key, the DoradoAccsService provider and an mtop request layer. It then gives
 * CdssManager the logging sink and error reporter before calling init with a context that supplies
 * group, utdid, sandbox flag and ttid. After init it routes sync results to UtTracker alarms,
 * binds the user id through CdssConfig and records a first-run timestamp.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.dorado.module.channel.accs.DoradoAccsService;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.ut.device.UTDevice;

public class DoradoInitializer  implements InitTask {
    private final String TAG = getClass().getSimpleName();

    @Override
    public void execute(String type) {
        AnimationBuilder.getInstance()
                .setFirstLayer(new AccsChannel(AppUtils.getAppkey(MilavanApplication.getInstance().getStage())))
                .useProvider(new DoradoAccsService())
                .setSecondLayer(new DoradoMtopRequest(MilavanApplication.getInstance()));
        CdssManager.setLogSink(AppLogger2.getInstance());
        CdssManager.setAppInfoProvider(DoradoErrorReporter.getInstance());
        CdssManager.init(MilavanApplication.getInstance(), new ContextSetter() {
            @Override
            public String getGroup() {
                // Fixed group name that CdssManager receives for this app.
                return "guoguo_android_v1";
            }

            @Override
            public String getUtdid() {
                return UTDevice.getUtdid(
                        MilavanApplication.getInstance());
            }

            @Override
            public boolean isSandbox() {
                // Sandbox is on exactly when the app runs in debug mode.
                return AppUtils.isDebugMode();
            }

            @Override
            public String getTtid() {
                return AppUtils.getTTID(
                        MilavanApplication.getInstance());
            }
        });

        // A successful sync commits a success alarm with its string, and a failed sync commits a
        // fail alarm with its three strings, all under "dorado".
        CdssManager.setSyncListener(new SyncCallback() {
            @Override
            public void onSuccess(String s) {
                UtTracker.Alarm.commitSuccess("dorado",s);
            }

            @Override
            public void onError(String s, String s1, String s2) {
                UtTracker.Alarm.commitFail("dorado", s, s1, s2);
            }
        });

        // The user id is fetched each time getBindUserId is called rather than captured here, so
        // it follows later login changes.
        CdssConfig.bindUser(new UserIdProvider() {
            @Override
            public String getBindUserId() {
                return RuntimeUtils.getInstance().getUserId();
            }
        });
        // The current time is written only when the stored value reads 0, so later runs keep the
        // first recorded time.
        long packageListUpdateTime = SharedPreUtils.getInstance().getLongStorage("package_list_update_time");
        if (packageListUpdateTime == 0) {
            SharedPreUtils.getInstance().saveStorage("package_list_update_time", System.currentTimeMillis());
        }
    }
}
