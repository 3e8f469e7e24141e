/*
 * Range validator that compares a value's length, meaning the character count of a String or the
 * element count of a List, against inclusive bounds.
 */
package com.taobao.weapp.form.validate.defaults;

import java.util.List;

/**
 * 数据长度验证
 */
public class WeAppFormValidatorLength extends AbstractWeAppFormValidatorRange {

    @Override
    Double getComparedNumber(Object o) {
        // 支持字符串和集合类型对象(只有这点不同于数字验证器)
        if (o instanceof String)
            return ((String) o).length() + .0;
        else if (o instanceof List<?>) {
            return ((List<?>) o).size() + .0;
        } else
            return null;
    }

}
