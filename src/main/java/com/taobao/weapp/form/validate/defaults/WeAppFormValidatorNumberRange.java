/*
 * Range validator that compares the value itself, parsed from its string form as a double; an
 * unparsable value gives null and so passes the range check.
 */
package com.taobao.weapp.form.validate.defaults;

import com.taobao.weapp.utils.WeAppLogUtils;

/**
 * 数字范围验证器
 */
public class WeAppFormValidatorNumberRange extends AbstractWeAppFormValidatorRange {

    @Override
    Double getComparedNumber(Object o) {
        Double c = null;
        try {
            c = Double.parseDouble(o.toString());
        } catch (Exception e) {
            WeAppLogUtils.printStackTrace(e);
        }
        return c;
    }

}
