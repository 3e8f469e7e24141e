/*
 * Singleton for reading the current Stage. getInstance uses the application when given a null
 * context, and getStage asks the application on every call, so no stage is cached here.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;

public class StageManager {
    private static StageManager instance;

    public static synchronized StageManager getInstance(Context context) {
        if (instance == null) {
            if (context == null)
                context = MilavanApplication.getInstance();
            instance = new StageManager(context);
        }
        return instance;
    }

    private StageManager(Context context) {

    }

    public Stage getStage() {
        return MilavanApplication.getInstance().getStage();
    }

}
