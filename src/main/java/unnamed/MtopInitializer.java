package unnamed;

import android.content.Context;

/**
 * Sets up the gateway SDK once, as the mtop init job does; initialized tells whether it has run.
 */
public class MtopInitializer {

    public static volatile boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        new MtopInitJob().execute("mtop");
        initialized = true;
    }
}
