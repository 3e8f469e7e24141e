// Stand-in for the Atlas runtime's ClassLoadFromBundle: the bundles built into the apk. This app
// is one apk with no bundles inside, so the set stays empty.
package android.taobao.atlas.runtime;

import java.util.ArrayList;
import java.util.List;

public class ClassLoadFromBundle {

    public static List<String> sInternalBundles;

    public static synchronized void resolveInternalBundles() {
        if (sInternalBundles == null) {
            sInternalBundles = new ArrayList<String>();
        }
    }
}
