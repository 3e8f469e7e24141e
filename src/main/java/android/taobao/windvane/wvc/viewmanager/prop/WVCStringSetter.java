/*
 * Passes the raw string through unchanged, for setters whose parameter is a String.
 */
package android.taobao.windvane.wvc.viewmanager.prop;

import java.lang.reflect.Method;

public class WVCStringSetter extends WVCPropertySetter {

    public WVCStringSetter(int groupIndex, Method setter) {
        super(groupIndex, setter);
    }

    @Override
    protected Object extractProp(String rawValue) {
        return rawValue;
    }
}
