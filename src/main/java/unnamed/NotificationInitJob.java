/*
 * Sets the push notification icon, and turns on notification sound and vibration, through
 * TaobaoRegister for the application context.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ggcompat.R;
import com.taobao.agoo.TaobaoRegister;

public class NotificationInitJob implements InitTask {
    @Override
    public void execute(String atom) {
        MilavanApplication milavanApplication = MilavanApplication.getInstance();
        TaobaoRegister.setNotificationIcon(milavanApplication, R.drawable.notification_icon);
        TaobaoRegister.setNotificationSound(milavanApplication, true);
        TaobaoRegister.setNotificationVibrate(milavanApplication, true);
    }
}
