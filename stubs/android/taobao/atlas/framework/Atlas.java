// Stand-in for the Atlas bundle runtime's entry: installs bundle files and finds installed bundles (see Framework).
package android.taobao.atlas.framework;

import org.osgi.framework.Bundle;

import java.io.File;

public class Atlas {

    private static final Atlas INSTANCE = new Atlas();

    public static Atlas getInstance() {
        return INSTANCE;
    }

    public Bundle getBundle(String location) {
        return Framework.getBundle(location);
    }

    public File getBundleFile(String location) {
        BundleImpl bundle = (BundleImpl) Framework.getBundle(location);
        return bundle == null ? null : bundle.getArchive().getArchiveFile();
    }

    public Bundle installBundle(String location, File file) throws Exception {
        return Framework.install(location, file, null);
    }

    public void installOrUpdate(String[] locations, File[] files, String[] versions) throws Exception {
        for (int i = 0; i < locations.length; i++) {
            Framework.install(locations[i], files[i], versions == null ? null : versions[i]);
        }
    }
}
