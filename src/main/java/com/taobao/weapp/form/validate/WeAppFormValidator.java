package com.taobao.weapp.form.validate;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppFormDO;
import com.taobao.weapp.data.dataobject.WeAppFormParamDO;

/**
 * Checks one form parameter's value against a rule pattern (stand-in for the engine's type).
 */
public interface WeAppFormValidator {
    boolean validate(WeAppEngine engine, WeAppFormDO formDO, WeAppFormParamDO formParamDO, String pattern, Object value);
}
