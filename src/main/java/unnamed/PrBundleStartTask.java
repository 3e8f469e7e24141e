/*
 * Starts a fixed-name bundle in the bundle framework. When the framework does not yet hold that
 * bundle, a delayed install is requested and the start happens in the install-finished callback
 * instead. Start failures are only printed, not rethrown.
 */
package unnamed;

import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.BundleImpl;
import android.taobao.atlas.framework.BundleInstaller;

import org.osgi.framework.BundleException;

public class PrBundleStartTask implements InitTask {

    @Override
    public void run(String processName) {
        BundleImpl prBundleImpl = (BundleImpl) Atlas.getInstance().getBundle("com.milavan.wireless.pr");
        if (prBundleImpl == null) {
            // Bundle not installed yet: install it lazily, then start it
            BundleInstaller.startDelayInstall("com.milavan.wireless.pr", new BundleInstaller.InstallListener() {
                @Override
                public void onFinished() {
                    // Looks the bundle up again because the outer lookup returned null; if the
                    // install still produced no bundle, nothing is started.
                    BundleImpl prBundleImpl = (BundleImpl) Atlas.getInstance().getBundle("com.milavan.wireless.pr");
                    if (prBundleImpl != null) {
                        try {
                            prBundleImpl.start();
                        } catch (BundleException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            try {
                prBundleImpl.start();
            } catch (BundleException e) {
                e.printStackTrace();
            }
        }
    }

}
