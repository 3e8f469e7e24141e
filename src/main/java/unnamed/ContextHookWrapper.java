/*
 * Context wrapper that times each SharedPreferences load and reports loads over 3000 ms to
 * SharedPreferencesMonitor. It returns the preferences inside a new SharedPreferencesWrapper on
 * every call.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

public class ContextHookWrapper extends ContextWrapper {
    private static final String TAG = "ContextHook";
    private final Context wrappedContext;

    public ContextHookWrapper(Context base) {
        super(base);
        wrappedContext = base;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        long time = System.currentTimeMillis();
        SharedPreferences sharedPreferences = super.getSharedPreferences(name, mode);
        time = System.currentTimeMillis() - time;
        if (time > 3000) {
            SharedPreferencesMonitor.reportSlowLoad(sharedPreferences, time);
        }

        // wrap the preferences before handing them to the caller
        SharedPreferencesWrapper defInstance = new SharedPreferencesWrapper(sharedPreferences);
        return defInstance;
    }

    @Override
    public Context getBaseContext() {
        // Skips one wrapping level: for a base that is itself a ContextWrapper, such as an
        // Activity, the base's own base context is returned instead of the base.
        if (wrappedContext instanceof ContextWrapper) {
            return ((ContextWrapper) wrappedContext).getBaseContext();
        }

        return super.getBaseContext();
    }
}
