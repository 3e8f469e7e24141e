package com.milavan.wireless.utils;

import android.content.Context;

import com.milavan.log.MilavanLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads the JSON assets the app ships deflate-compressed (animations, company lists); an asset
 * stored as plain text is returned as it is.
 */
public class DeflaterUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The asset's JSON text, or null when the asset can't be read.
     */
    public static String readZipJsonFile(String assetPath, Context context) {
        if (assetPath == null || context == null) {
            return null;
        }
        byte[] data;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            MilavanLog.e("DeflaterUtils", "read asset " + assetPath + " error: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        String inflated = inflate(data);
        return inflated != null ? inflated : new String(data, UTF_8);
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }
}
