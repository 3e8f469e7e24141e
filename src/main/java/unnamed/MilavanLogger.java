package unnamed;

import android.app.Application;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.log.MilavanLogImpl;

/**
 * Sets up the app log: MilavanLog writes through the app's log implementation from then on.
 */
public class MilavanLogger {

    public static void init(Application application) {
        MilavanLog.setLogInterface(new MilavanLogImpl());
    }
}
