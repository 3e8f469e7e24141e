/*
 * Maps a raw border-style string to a WVCBackgroundDrawable.BorderStyle value for the inherited
 * reflective setter call.
 */
package android.taobao.windvane.wvc.viewmanager.prop;

import android.taobao.windvane.wvc.view.border.WVCBackgroundDrawable;

import java.lang.reflect.Method;

public class WVCBorderStyleSetter extends WVCPropertySetter {
    public WVCBorderStyleSetter(int groupIndex, Method setter) {
        super(groupIndex, setter);
    }


    @Override
    protected Object extractProp(String rawValue) {
        // Matching is exact and case-sensitive, so null, empty, "DASHED" or any unknown text falls
        // back to SOLID.
        return "dashed".equals(rawValue) ? WVCBackgroundDrawable.BorderStyle.DASHED
                : "dotted".equals(rawValue) ? WVCBackgroundDrawable.BorderStyle.DOTTED
                : WVCBackgroundDrawable.BorderStyle.SOLID;//solid
    }
}
