/*
 * Two map-styling helpers: one converts color strings into color ints for line strokes, the other
 * copies a bundled style asset into app-internal storage and returns its absolute path.
 */
package com.taobao.cainiao.logistic.ui.view.amap.utils;

import android.content.Context;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CNmapUtils {

    /**
     * 色值转换
     *
     * @param colorString
     * @return
     */
    public static List<Integer> parseStrokeColors(List<String> colorString) {
        List<Integer> strokeColors = new ArrayList<Integer>();
        // Fewer than two strings yields an empty list, so a lone color is dropped.
        if (colorString == null || colorString.size() < 2){
            return strokeColors;
        }
        for (String color : colorString){
            // Color.parseColor throws on unrecognized strings, and those strings are logged and
            // skipped. The output can therefore be shorter than the input, with indices that no
            // longer line up.
            try {
                strokeColors.add(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strokeColors;
    }

    // 初始化地图自定义样式文件
    public static String getMapCustomStyleFilePath(Context context, String mapCustomStyleFileName) {
        // The copy goes directly under getFilesDir() with the asset's own name.
        String localStyleFileName = context.getFilesDir().getAbsolutePath() + "/" + mapCustomStyleFileName;
        FileOutputStream out = null;
        InputStream inputStream = null;
        try {
            File file = new File(localStyleFileName);
            inputStream = context.getAssets().open(mapCustomStyleFileName);
            // The asset is read into one buffer sized by available() and written out in one call.
            // FileOutputStream truncates the file, so each call overwrites any earlier copy.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(b);
        } catch (IOException e) {
            // 失败时仍返回目标路径
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return localStyleFileName;
    }
}
