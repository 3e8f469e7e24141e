// Stand-in for the Alimama ad SDK's cache files: text and images kept under the app's files
// folder, by folder and name. An image is stored with a tag (the md5 of its address) and read
// back only under the same tag, so an image of another address is never taken for it.
package com.taobao.alimama.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class CacheFileUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File file(Context context, String path) {
        return new File(context.getFilesDir(), path);
    }

    /** The text in dir/name, or null when there is none. */
    public static String readString(Context context, String dir, String name) {
        byte[] bytes = read(new File(file(context, dir), name));
        return bytes == null ? null : new String(bytes, UTF8);
    }

    public static boolean writeString(Context context, String content, String dir, String name) {
        File folder = file(context, dir);
        return (folder.isDirectory() || folder.mkdirs())
                && write(new File(folder, name), content == null ? new byte[0] : content.getBytes(UTF8));
    }

    /** Makes the folder; with names to keep, removes its other files. */
    public static boolean prepareDir(Context context, String dir, String[] keepNames) {
        File folder = file(context, dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        if (keepNames != null) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    boolean keep = false;
                    for (String name : keepNames) {
                        if (f.getName().equals(name) || f.getName().equals(name + ".tag")) {
                            keep = true;
                        }
                    }
                    if (!keep) {
                        f.delete();
                    }
                }
            }
        }
        return true;
    }

    /** The image stored under path with this tag; null when there is none or its tag differs. */
    public static Bitmap readBitmap(Context context, String path, String tag) {
        byte[] storedTag = read(file(context, path + ".tag"));
        if (TextUtils.isEmpty(tag) || storedTag == null || !tag.equals(new String(storedTag, UTF8))) {
            return null;
        }
        byte[] bytes = read(file(context, path));
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Stores the image as PNG with its tag; a null image or tag stores nothing and succeeds. */
    public static boolean writeBitmap(Context context, Bitmap bitmap, String path, String tag) {
        if (bitmap == null || TextUtils.isEmpty(tag)) {
            return true;
        }
        File f = file(context, path);
        File folder = f.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                && write(f, out.toByteArray())
                && write(file(context, path + ".tag"), tag.getBytes(UTF8));
    }

    private static byte[] read(File f) {
        if (!f.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Throwable e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static boolean write(File f, byte[] bytes) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(f);
            out.write(bytes);
            return true;
        } catch (Throwable e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
