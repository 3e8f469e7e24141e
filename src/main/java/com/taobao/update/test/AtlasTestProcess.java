/*
 * Writes a diagnostic log of Atlas bundles to a fixed file on external storage. It then installs
 * or updates two bundles from shared-library files in the app's lib directory, and finally logs
 * the revision directories of one of them. Because the dump runs before the install, the file
 * shows bundle state on both sides of the update. logFile is reset at the start of each call, and
 * every write goes through FileUtils.appendText.
 */
package com.taobao.update.test;

import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.BundleImpl;
import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.taobao.update.Utils.FileUtils;

import java.io.File;

import org.osgi.framework.Bundle;

public class AtlasTestProcess {

    static File logFile;
    public static void dumpInstalledBundles() throws Exception{
        // An existing log is deleted and recreated so that each run starts with an empty file.
        logFile = new File("/sdcard/atlasresult.txt");
        if (logFile.exists()) {
            logFile.delete();
        }
        logFile.createNewFile();

        // This header introduces the installed-bundle list. Each bundle is cast to BundleImpl to
        // reach its archive and current revision.
        FileUtils.appendText("已经安装的bundle:\n", logFile);
        Bundle[] bundles = Framework.getBundles();
        for (Bundle bundle : bundles) {
            FileUtils.appendText("bundlelocation:" + ((BundleImpl) bundle).getLocation(), logFile);
            FileUtils.appendText("archiveFile:" + ((BundleImpl) bundle).getArchive().getArchiveFile().getAbsolutePath(), logFile);
            FileUtils.appendText("RevisionDir:" + ((BundleImpl) bundle).getArchive().getCurrentRevision().getRevisionDir().getAbsolutePath(), logFile);
            FileUtils.appendText("RevisionFile:" + ((BundleImpl) bundle).getArchive().getCurrentRevision().getRevisionFile().getAbsolutePath(), logFile);
            FileUtils.appendText("version:" + ((BundleImpl) bundle).getArchive().getCurrentRevision().getVersion(), logFile);
            FileUtils.appendText("isdexopt:" + ((BundleImpl) bundle).getArchive().getCurrentRevision().isDexOpted(), logFile);
            FileUtils.appendText("meta:" + FileUtils.readText(new File(((BundleImpl) bundle).getArchive().getCurrentRevision().getRevisionDir(), "meta")) + "\n", logFile);
        }


        FileUtils.appendText("更新bundle:com.taobao.taobao.home,com.taobao.wangxin\n", logFile);


        String[] locations = new String[]{"com.taobao.taobao.home", "com.taobao.wangxin"};
        // Entries line up by index with locations and bundleVersion. Each dotted location becomes
        // lib plus an underscored name plus .so; for example, com.taobao.wangxin maps to
        // libcom_taobao_wangxin.so.
        File[] destFiles = new File[]{new File(new File(RuntimeVariables.androidApplication.getFilesDir().getParentFile(), "lib"), "libcom_taobao_taobao_home.so"), new File(new File(RuntimeVariables.androidApplication.getFilesDir().getParentFile(), "lib"), "libcom_taobao_wangxin.so")};

        String[] bundleVersion = new String[]{"1.0.0", "1.0.0"};
        Atlas.getInstance().installOrUpdate(locations, destFiles, bundleVersion);

        // Because this runs after the update, the parent of the home bundle's current revision
        // directory holds its revision directories, including the new one.
        File revisionsDir = ((BundleImpl)Framework.getBundle("com.taobao.taobao.home")).getArchive().getCurrentRevision().getRevisionDir().getParentFile();

        // Walks two levels: each revision directory, then its files. For any file named meta, its
        // contents are also written.
        for (File child : revisionsDir.listFiles()) {
            FileUtils.appendText(child.getAbsolutePath(), logFile);
            for (File grandson : child.listFiles()) {
                FileUtils.appendText(grandson.getAbsolutePath(), logFile);
                if (grandson.getName().equals("meta")){
                    FileUtils.appendText("meta content:" + FileUtils.readText(grandson) + "\n", logFile);
                }
            }
        }
    }
}
