/*
 * Reads the leading numeric part of a size string such as "12px" and returns it as a Float,
 * dropping any unit suffix.
 */
package android.taobao.windvane.wvc.viewmanager.prop;

import java.lang.reflect.Method;

/**
 * 专门用于处理数字和大小的设置，支持：
 * 12
 * 12px
 * 12.3
 * 12.0px
 */
public class WVCMetricsSetter extends WVCPropertySetter {

    public WVCMetricsSetter(int groupIndex, Method setter) {
        super(groupIndex, setter);
    }

    @Override
    protected Object extractProp(String rawValue) {
        int valuePos = 0;
        // Counts the prefix made of digits, dots and a minus sign that is allowed only at index 0;
        // for "-12.5px" the loop stops at 'p' with valuePos 5.
        for(int i=0; i<rawValue.length(); i++) {
            //TODO 是否要屏蔽进制
            if(Character.isDigit(rawValue.charAt(i)) || rawValue.charAt(i) == '.'
                    || (i == 0 && rawValue.charAt(i) == '-')) {
                valuePos++;
            } else {
                break;
            }
        }
        // With no numeric prefix, as in "px", the substring is empty and Float.valueOf throws
        // NumberFormatException, which updateView catches.
        return Float.valueOf(rawValue.substring(0, valuePos));
    }
}
