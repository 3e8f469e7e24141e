/*
 * Applies crash-related runtime adjustments controlled by config flags that default to true. The
 * constructor creates a FinalizeFaker and registers a FinalizeCallback with the CatcherManager,
 * and enable later installs it and, below API 21, disables JIT compilation.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.motu.crashreporter.CatcherManager;

class CrashGuard {
    Context mContext;
    Config config;
    FinalizeFaker finalizeFake;
    CatcherManager catcherManager;

    CrashGuard(Context context, Config config, CatcherManager catcherManager) {
        this.mContext = context;
        this.config = config;
        this.catcherManager = catcherManager;
        if (this.config.getBoolean("Configuration.enableFinalizeFake", true)) {
            finalizeFake = new FinalizeFaker();
            this.catcherManager.a(new FinalizeCallback());
        }
    }

    void enable() {
        if (config.getBoolean("Configuration.disableJitCompilation", true)) {
            if (Build.VERSION.SDK_INT < 21) {
                RuntimeTuner.instance.disableJitCompilation();
            }
        }

        // finalizeFake is only created when this flag was true in the constructor, so the flag
        // must read the same here.
        if (config.getBoolean("Configuration.enableFinalizeFake", true)) {
            finalizeFake.install();
        }
    }
}
