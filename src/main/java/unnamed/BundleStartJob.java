/*
 * Starts the com.milavan.wireless.pr bundle through Atlas. If the bundle is already installed, it
 * is started at once. Otherwise a delayed install is requested, and the bundle is looked up again
 * and started when that install reports it has finished. A BundleException from either start is
 * printed and not rethrown.
 */
package unnamed;

import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.BundleImpl;
import android.taobao.atlas.framework.BundleInstaller;

import org.osgi.framework.BundleException;

/**
 * 启动 com.milavan.wireless.pr bundle，未安装时先延迟安装
 */
public class BundleStartJob implements InitJob {

    @Override
    public void run(String jobName) {

        BundleImpl bundle = (BundleImpl) Atlas.getInstance().getBundle("com.milavan.wireless.pr");
        if (bundle == null) {
            BundleInstaller.startDelayInstall("com.milavan.wireless.pr", new BundleInstaller.InstallListener() {

                @Override
                public void onFinished() {
                    // The bundle is fetched again here because the outer lookup returned null; if
                    // it is still absent after the install, nothing is started.
                    BundleImpl bundle = (BundleImpl) Atlas.getInstance().getBundle("com.milavan.wireless.pr");
                    if (bundle != null) {
                        try {
                            bundle.start();
                        } catch (BundleException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            try {
                bundle.start();
            } catch (BundleException e) {
                e.printStackTrace();
            }
        }
    }
}
