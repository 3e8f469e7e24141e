package unnamed;

/**
 * The monitor's alarm and tracker points under the names part of the app uses: an alarm record with error code 0
 * counts as a success, any other code as a failure of that code.
 */
public class AppMonitor {

    public static final Alarm alarm = new Alarm();

    public static class Alarm {

        public void record(String module, String point, String arg, int errorCode) {
            if (errorCode == 0) {
                com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitSuccess(module, point, arg);
            } else {
                com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitFail(module, point, arg, String.valueOf(errorCode), null);
            }
        }
    }

    public static class UtTracker {

        public static void commitSuccess(String module, String point) {
            com.alibaba.mtl.appmonitor.AppMonitor.UtTracker.commitSuccess(module, point);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            com.alibaba.mtl.appmonitor.AppMonitor.UtTracker.commitFail(module, point, errorCode, errorMsg);
        }
    }
}
