// Stand-in for the Atlas framework's BundleArchiveRevision: one installed version of a bundle, a file in its folder.
package android.taobao.atlas.framework.bundlestorage;

import java.io.File;

public class BundleArchiveRevision {

    private final String version;
    private final File revisionDir;
    private final File revisionFile;
    boolean dexOpted;

    public BundleArchiveRevision(String version, File revisionDir, File revisionFile) {
        this.version = version;
        this.revisionDir = revisionDir;
        this.revisionFile = revisionFile;
    }

    public String getVersion() {
        return version;
    }

    public File getRevisionDir() {
        return revisionDir;
    }

    public File getRevisionFile() {
        return revisionFile;
    }

    public boolean isDexOpted() {
        return dexOpted;
    }
}
