// Stand-in for the multi-process cache SDK's engine: keeps each entry (ability, key, category)
// as one file under the cache folder (the folder set by setCacheDir, else the app's cache dir),
// the data and the other data each written with its length before it.
package com.taobao.cache;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheDispatch {
    private static Context context;
    private static String cacheDir;
    private static CacheStatistics statistics;
    private static final Map<String, Float> sdcardFactors = new ConcurrentHashMap<String, Float>();
    private static final Map<String, Float> appCacheFactors = new ConcurrentHashMap<String, Float>();

    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static void setCacheDir(String dir) {
        cacheDir = dir;
    }

    public static void setStatistics(CacheStatistics s) {
        statistics = s;
    }

    public static void setSdcardFactor(String ability, float factor) {
        sdcardFactors.put(ability, factor);
    }

    public static void setAppCacheFactor(String ability, float factor) {
        appCacheFactors.put(ability, factor);
    }

    private static File root() {
        return cacheDir != null ? new File(cacheDir) : new File(context.getCacheDir(), "chocolate");
    }

    private static File abilityDir(String ability) {
        return new File(root(), ability);
    }

    private static String keyName(String key) {
        StringBuilder sb = new StringBuilder();
        for (byte b : key.getBytes()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static File entry(String ability, String key, int type) {
        return new File(abilityDir(ability), keyName(key) + "." + type);
    }

    public static synchronized boolean write(String ability, String key, int type, byte[] data, byte[] otherdata, int hasSdcard) {
        long start = System.currentTimeMillis();
        File file = entry(ability, key, type);
        file.getParentFile().mkdirs();
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file));
            writeBytes(out, data);
            writeBytes(out, otherdata);
        } catch (IOException e) {
            file.delete();
            return false;
        } finally {
            close(out);
        }
        if (statistics != null) {
            statistics.writePerformace(file.length(), System.currentTimeMillis() - start);
        }
        return true;
    }

    public static synchronized ChocolateCache.CacheObject read(String ability, String key, int type) {
        long start = System.currentTimeMillis();
        File file = entry(ability, key, type);
        ChocolateCache.CacheObject result = null;
        if (file.exists()) {
            DataInputStream in = null;
            try {
                in = new DataInputStream(new FileInputStream(file));
                result = new ChocolateCache.CacheObject(readBytes(in), readBytes(in));
            } catch (IOException e) {
                result = null;
            } finally {
                close(in);
            }
        }
        if (statistics != null) {
            statistics.readPerformace(System.currentTimeMillis() - start);
            statistics.hitProportion(result != null);
        }
        return result;
    }

    public static synchronized int[] hasCategorys(String ability, String key) {
        String prefix = keyName(key) + ".";
        List<Integer> types = new ArrayList<Integer>();
        File[] files = abilityDir(ability).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(prefix)) {
                    types.add(Integer.parseInt(f.getName().substring(prefix.length())));
                }
            }
        }
        int[] result = new int[types.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = types.get(i);
        }
        return result;
    }

    public static synchronized boolean remove(String ability, String key, int type, int flags) {
        return entry(ability, key, type).delete();
    }

    public static synchronized boolean clear(String ability) {
        return deleteChildren(abilityDir(ability));
    }

    public static synchronized boolean clearAll() {
        File[] dirs = root().listFiles();
        boolean ok = true;
        if (dirs != null) {
            for (File dir : dirs) {
                ok &= deleteChildren(dir);
            }
        }
        return ok;
    }

    public static synchronized long getCacheSize(String ability) {
        return size(abilityDir(ability));
    }

    public static synchronized long getAllCacheSize() {
        return size(root());
    }

    /** Files are closed after each call, so there is nothing held open to close. */
    public static void close(String ability) {
    }

    public static void closeAll() {
    }

    public static synchronized boolean uninstall(String ability) {
        File dir = abilityDir(ability);
        return deleteChildren(dir) && (!dir.exists() || dir.delete());
    }

    public static synchronized boolean uninstallAll() {
        File[] dirs = root().listFiles();
        boolean ok = true;
        if (dirs != null) {
            for (File dir : dirs) {
                ok &= deleteChildren(dir) && dir.delete();
            }
        }
        return ok;
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static boolean deleteChildren(File dir) {
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= child.delete();
            }
        }
        return ok;
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        if (bytes == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        in.readFully(bytes);
        return bytes;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
