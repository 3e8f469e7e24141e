package unnamed;

import android.content.Context;

/**
 * The application context of the mini-app runtime, given by the container when it starts (null
 * before that).
 */
public class GlobalContext {

    private static Context sContext;

    public static void initContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
