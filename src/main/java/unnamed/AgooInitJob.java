/*
 * Sets how push notifications are shown, passing the application singleton to TaobaoRegister each
 * time: the app's notification icon, with sound and vibration both switched on.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.taobao.agoo.TaobaoRegister;

public class AgooInitJob implements InitJob {
    @Override
    public void execute(String processName) {
        MilavanApplication application = MilavanApplication.getInstance();
        TaobaoRegister
                .setNotificationIcon(application, AppResources.drawable.notification_icon);
        TaobaoRegister.setNotificationSound(application, true);
        TaobaoRegister.setNotificationVibrate(application, true);
    }
}
