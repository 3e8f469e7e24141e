// Stand-in for the Atlas framework's BundleImpl: an installed bundle, its name and stored archive.
package android.taobao.atlas.framework;

import android.taobao.atlas.framework.bundlestorage.BundleArchive;

import org.osgi.framework.Bundle;

public class BundleImpl implements Bundle {

    private final String location;
    private final BundleArchive archive;

    public BundleImpl(String location, BundleArchive archive) {
        this.location = location;
        this.archive = archive;
    }

    @Override
    public String getLocation() {
        return location;
    }

    public BundleArchive getArchive() {
        return archive;
    }

    public void optDexFile() {
        archive.optDexFile();
    }
}
