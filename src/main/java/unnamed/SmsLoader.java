/*
 * Start-up job that makes an SmsReader read messages from the phone through the application
 * singleton.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.sms.SmsReader;

public class SmsLoader implements InitJob {
    @Override
    public void run(String stage) {
        SmsReader reader = new SmsReader();
        reader.getSmsFromPhone(MilavanApplication.getInstance());
    }
}
