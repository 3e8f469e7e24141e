// Stand-in for the Atlas bundle framework: the installed bundles, each copied into the app's files
// folder (bundles/<name>/<version>/), and file helpers the app calls.
package android.taobao.atlas.framework;

import android.taobao.atlas.framework.bundlestorage.BundleArchive;
import android.taobao.atlas.framework.bundlestorage.BundleArchiveRevision;
import android.taobao.atlas.runtime.RuntimeVariables;

import org.osgi.framework.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class Framework {

    /** An installed bundle takes effect only after the app restarts. */
    public static boolean needRestart;

    static final Map<String, BundleImpl> bundles = new LinkedHashMap<String, BundleImpl>();

    public static synchronized Bundle getBundle(String location) {
        return bundles.get(location);
    }

    public static synchronized Bundle[] getBundles() {
        return bundles.values().toArray(new Bundle[0]);
    }

    /**
     * The stored file of the given version of a bundle, or null when that version is not stored.
     */
    public static File getInstalledBundle(String location, String version) {
        File file = new File(new File(storageDir(location), String.valueOf(version)), "bundle.zip");
        return file.exists() ? file : null;
    }

    public static boolean deleteDirectory(File path) {
        if (path == null || !path.exists()) {
            return false;
        }
        File[] files = path.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
        return path.delete();
    }

    static synchronized BundleImpl install(String location, File source, String version) throws IOException {
        File dir = new File(storageDir(location), version == null ? "1" : version);
        dir.mkdirs();
        File target = new File(dir, "bundle.zip");
        copy(source, target);
        BundleImpl bundle = new BundleImpl(location,
                new BundleArchive(new BundleArchiveRevision(version, dir, target)));
        if (bundles.containsKey(location)) {
            needRestart = true;
        }
        bundles.put(location, bundle);
        return bundle;
    }

    private static File storageDir(String location) {
        return new File(new File(RuntimeVariables.androidApplication.getFilesDir(), "bundles"), location);
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
