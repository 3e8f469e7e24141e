// Stand-in for the maker's mPaaS privacy module: the instrumentation that CleanUtil starts to end
// the app's process ("privacy_kill_self") once the user has refused the privacy terms.
package com.mpaas.privacypermission;

import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Process;

public class CleanInstrumentation extends Instrumentation {

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        if (arguments != null && arguments.getBoolean("privacy_kill_self", false)) {
            Process.killProcess(Process.myPid());
        }
    }
}
