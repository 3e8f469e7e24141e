// Stand-in for the Atlas runtime's AtlasBundleInfoManager: holds the bundle list (empty for this
// one-apk app until an update adds to it) and writes it to the app's files folder.
package android.taobao.atlas.bundleInfo;

import android.taobao.atlas.runtime.RuntimeVariables;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;

public class AtlasBundleInfoManager {

    private static final AtlasBundleInfoManager INSTANCE = new AtlasBundleInfoManager();

    private BundleListing listing = new BundleListing();

    public static AtlasBundleInfoManager instance() {
        return INSTANCE;
    }

    public synchronized BundleListing getBundleInfo() {
        return listing;
    }

    public synchronized BundleListing.BundleInfo getBundleInfo(String pkgName) {
        for (BundleListing.BundleInfo info : listing.getBundles()) {
            if (pkgName != null && pkgName.equals(info.getPkgName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Keeps the list and stores it as bundleinfo-<version>.json.
     */
    public synchronized boolean persistListToFile(BundleListing bundleListing, String version) {
        listing = bundleListing;
        try {
            File file = new File(RuntimeVariables.androidApplication.getFilesDir(), "bundleinfo-" + version + ".json");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(JSON.toJSONString(bundleListing).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
