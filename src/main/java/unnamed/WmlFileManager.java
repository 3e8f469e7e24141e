package unnamed;

import com.milavan.wireless.MilavanApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The mini apps' file area in the app's files folder: a root with the doc (saved files), tmp and
 * share folders under it.
 */
public class WmlFileManager {
    private static final String ROOT = "wml";
    private static WmlFileManager sInstance;

    private final File rootDir;

    private WmlFileManager(File rootDir) {
        this.rootDir = rootDir;
    }

    public static synchronized WmlFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new WmlFileManager(new File(MilavanApplication.getInstance().getFilesDir(), ROOT));
        }
        return sInstance;
    }

    public String getRootDir() {
        return rootDir.getAbsolutePath();
    }

    public String getDocDir() {
        return dir("doc");
    }

    public String getTempDir() {
        return dir("tmp");
    }

    public String getShareDir() {
        return dir("share");
    }

    private String dir(String name) {
        File dir = new File(rootDir, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public boolean exists(String path) {
        return new File(path).exists();
    }

    public File getFile(String path) {
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    public long getFileSize(String path) {
        return new File(path).length();
    }

    /** The total size of the files under the folder, sub-folders included. */
    public long getDirSize(String path) {
        long size = 0;
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirSize(child.getAbsolutePath()) : child.length();
            }
        }
        return size;
    }

    /** The files under the folder, sub-folders included; null when it is no folder. */
    public List<File> listFiles(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                files.addAll(listFiles(child.getAbsolutePath()));
            } else {
                files.add(child);
            }
        }
        return files;
    }

    public boolean copyFile(String from, String to) {
        File dest = new File(to);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
