package unnamed;

import android.content.Context;

import com.milavan.wireless.init.MilavanInitializer;

/**
 * Answers the process-kill broadcast: the app's initializer is brought back (made on first call)
 * for the process that receives it.
 */
public final class ProcessGuard {

    private ProcessGuard() {
    }

    public static void handleProcessKill(Context context) {
        MilavanInitializer.getInstance(context);
    }
}
