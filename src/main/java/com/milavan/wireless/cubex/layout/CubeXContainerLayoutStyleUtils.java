/*
 * Reads optional margin and padding arrays from a style JSON, converts each entry to pixels with
 * DXScreenTool.getPx, and applies them to a vlayout MarginLayoutHelper. Nothing happens when style
 * or layoutHelper is null, and each array is applied only when it is present.
 */
package com.milavan.wireless.cubex.layout;

import android.content.Context;

import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class CubeXContainerLayoutStyleUtils {
    public static transient volatile IpChange $ipChange;

    public static void applyLayoutStyle(Context context, MarginLayoutHelper layoutHelper, JSONObject style) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b8486c8a", new Object[]{context, layoutHelper, style});
        } else if (style != null && layoutHelper != null) {
            // Arrays are ordered top, right, bottom, left
            JSONArray margin = style.getJSONArray("margin");
            if (margin != null) {
                String[] size = new String[4];
                // Entries past the fourth are ignored; a shorter array leaves the missing slots
                // null, and getPx is then called with 0 as its default.
                for (int i = 0; i < 4 && i < margin.size(); i++) {
                    size[i] = margin.getString(i);
                }
                int[] px = new int[4];
                for (int i = 0; i < 4; i++) {
                    px[i] = DXScreenTool.getPx(context, size[i], 0);
                }
                // vlayout's setMargin takes left, top, right, bottom, so the indexes are
                // reordered: ["10","20","30","40"] gives left 40, top 10, right 20 and bottom 30,
                // each converted by getPx.
                layoutHelper.setMargin(px[3], px[0], px[1], px[2]);
            }
            JSONArray padding = style.getJSONArray("padding");
            if (padding != null) {
                String[] size = new String[4];
                for (int i = 0; i < 4 && i < padding.size(); i++) {
                    size[i] = padding.getString(i);
                }
                int[] px = new int[4];
                for (int i = 0; i < 4; i++) {
                    px[i] = DXScreenTool.getPx(context, size[i], 0);
                }
                // Padding uses the same index order and reordering as margin.
                layoutHelper.setPadding(px[3], px[0], px[1], px[2]);
            }
        }
    }
}
