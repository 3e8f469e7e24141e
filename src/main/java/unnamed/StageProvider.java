/*
 * Singleton that reports the app's current Stage by asking MilavanApplication on every getStage
 * call.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;

public class StageProvider {
    private static StageProvider instance;

    private StageProvider(Context context) {

    }

    /**
     * Synchronized so that only one instance is created. A null context falls back to the
     * application, and only the first call's context reaches the constructor; later arguments are
     * ignored.
     */
    public static synchronized StageProvider getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                context = MilavanApplication.getInstance();
            }
            instance = new StageProvider(context);
        }
        return instance;
    }

    public Stage getStage() {
        return MilavanApplication.getInstance().getStage();
    }
}
