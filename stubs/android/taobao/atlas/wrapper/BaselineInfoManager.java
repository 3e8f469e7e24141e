// Stand-in for the Atlas wrapper's BaselineInfoManager: rolls the bundles back to those the apk
// shipped with (drops the bundles that updates installed).
package android.taobao.atlas.wrapper;

import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.runtime.RuntimeVariables;

import java.io.File;

public class BaselineInfoManager {

    private static final BaselineInfoManager INSTANCE = new BaselineInfoManager();

    public static BaselineInfoManager instance() {
        return INSTANCE;
    }

    public void rollback() {
        Framework.deleteDirectory(new File(RuntimeVariables.androidApplication.getFilesDir(), "bundles"));
        Framework.needRestart = true;
    }
}
