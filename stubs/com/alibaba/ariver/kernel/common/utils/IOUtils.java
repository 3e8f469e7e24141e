/* Stand-in for the mini-app kernel's stream helpers. */
package com.alibaba.ariver.kernel.common.utils;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    public static byte[] getBuf(int size) {
        return new byte[size];
    }

    public static void returnBuf(byte[] buf) {
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        long total = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
        }
        return total;
    }

    /** The stream's bytes; an empty array for no stream, what was read before a read error. */
    public static byte[] readToByte(InputStream in) {
        if (in == null) return new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } catch (IOException e) {
            // what was read so far
        }
        return out.toByteArray();
    }

    /** The asset's text in UTF-8, or null when it cannot be read. */
    public static String readAsset(Resources resources, String assetName) {
        if (resources == null || assetName == null) return null;
        InputStream in = null;
        try {
            in = resources.getAssets().open(assetName);
            return new String(readToByte(in), Charset.forName("UTF-8"));
        } catch (Throwable e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
