// Stand-in for the Atlas framework's BundleArchive: the stored file of an installed bundle and its current revision.
package android.taobao.atlas.framework.bundlestorage;

import java.io.File;

public class BundleArchive {

    private final BundleArchiveRevision currentRevision;

    public BundleArchive(BundleArchiveRevision currentRevision) {
        this.currentRevision = currentRevision;
    }

    public BundleArchiveRevision getCurrentRevision() {
        return currentRevision;
    }

    public File getArchiveFile() {
        return currentRevision.getRevisionFile();
    }

    public boolean isDexOpted() {
        return currentRevision.isDexOpted();
    }

    public void optDexFile() {
        currentRevision.dexOpted = true;
    }
}
