package unnamed;

import android.content.Context;

import com.taobao.nbcache.ConfigObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The block cache: byte entries kept per module and key in files under one folder of the app's
 * files directory. isReady() tells whether it is set up, init(dir, context) sets it up,
 * registerModule(module, config) registers a module, read(module, key) reads, write(module, key,
 * data, ...) writes and delete(module, key) deletes an entry.
 */
public class NBCacheStore {
    private static volatile File root;
    private static final Map<String, ConfigObject> modules = new ConcurrentHashMap<>();

    public static boolean isReady() {
        return root != null;
    }

    public static synchronized boolean init(String dir, Context context) {
        if (context == null || dir == null) {
            return false;
        }
        File folder = new File(context.getFilesDir(), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        root = folder;
        return true;
    }

    public static boolean registerModule(String module, ConfigObject config) {
        if (root == null || module == null || config == null) {
            return false;
        }
        modules.put(module, config);
        File folder = new File(root, module);
        return folder.isDirectory() || folder.mkdirs();
    }

    public static byte[] read(String module, String key) {
        File file = entry(module, key);
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean write(String module, String key, byte[] data, boolean compress, int priority) {
        File file = entry(module, key);
        if (file == null || data == null) {
            return false;
        }
        File folder = file.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean delete(String module, String key) {
        File file = entry(module, key);
        return file != null && file.isFile() && file.delete();
    }

    private static File entry(String module, String key) {
        if (root == null || module == null || key == null) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes()) {
            name.append(String.format("%02x", b));
        }
        return new File(new File(root, module), name.toString());
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
