/*
 * Map styling helpers. One converts colour strings into colour ints. The other copies a bundled
 * asset into the app's private files directory and returns the path of the copy.
 */
package com.taobao.milavan.logistic.ui.view.amap.utils;

import android.content.Context;
import android.graphics.Color;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MapStyleUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Needs at least two strings; otherwise it returns an empty list. Each string that
     * Color.parseColor rejects is skipped, so the result can be shorter than the input:
     * ["#FF0000", "bad"] gives one colour.
     */
    public static List<Integer> parseStrokeColors(List<String> colorStrings) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("515cb1d4", new Object[]{colorStrings});
        }
        List<Integer> colors = new ArrayList<>();
        if (colorStrings == null || colorStrings.size() < 2) {
            return colors;
        }
        for (String colorStr : colorStrings) {
            try {
                colors.add(Integer.valueOf(Color.parseColor(colorStr)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return colors;
    }

    /**
     * Copies assets/fileName to getFilesDir()/fileName and returns that path even when the copy
     * fails. Any earlier copy is overwritten, because FileOutputStream truncates the file.
     */
    public static String getMapCustomStyleFilePath(Context context, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a454bff0", new Object[]{context, fileName});
        }
        String filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            File cfgFile = new File(filePath);
            is = context.getAssets().open(fileName);
            // The buffer is sized from available(), filled by one read call and written out in one
            // write.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            cfgFile.createNewFile();
            os = new FileOutputStream(cfgFile);
            os.write(buffer);
        } catch (IOException e) {
            // A failed copy is ignored; the target path is returned either way.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return filePath;
        } catch (Throwable th) {
            // Streams are closed on every exit path, and non-IO throwables are rethrown after
            // closing.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            throw th;
        }
        try {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }
}
