/*
 * Validates a control's value against a regular expression given as the pattern, and passes
 * whenever the pattern or the value's string form is empty.
 */
package com.taobao.weapp.form.validate.defaults;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppFormDO;
import com.taobao.weapp.data.dataobject.WeAppFormParamDO;
import com.taobao.weapp.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * 正则表达式验证器
 */
public class WeAppFormValidatorRegex extends AbstractWeAppFormValidator {

    @Override
    public boolean validate(WeAppEngine engine, WeAppFormDO formDO, WeAppFormParamDO formParamDO, String pattern, Object value) {
        boolean result = false;
        if (StringUtils.isEmpty(pattern) || value == null || StringUtils.isEmpty(value.toString()))
            result = true;// 数据验证设置或者控件值为空,默认就不验证
        else
            result = validateRegex(pattern, value.toString());
        return result;
    }

    protected boolean validateRegex(String pattern, String value) {
        if (StringUtils.isEmpty(pattern) || StringUtils.isEmpty(value)) {
            return true;
        }
        boolean result = false;
        try {
            // matches() requires the whole string to match, so "\d+" accepts "123" but rejects
            // "a123"; a pattern that fails to compile is swallowed and counts as a failed match.
            result = Pattern.compile(pattern).matcher(value).matches();
        } catch (Exception e) {}
        return result;
    }
}
