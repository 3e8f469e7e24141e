package com.taobao.weapp.form.param;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppFormDO;
import com.taobao.weapp.data.dataobject.WeAppFormParamDO;
import com.taobao.weapp.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects a form's parameters: each parameter's value is read from the data pool ("$..." paths,
 * else the value as written) and put under the parameter's name.
 */
public class WeAppFormParamManager {

    /**
     * Puts the parameter's value into params under its name; returns the error messages (empty
     * when none).
     */
    public static List<String> parseParamAndPutToMap(WeAppEngine engine, WeAppFormDO formDO, WeAppFormParamDO paramDO, Map<String, Serializable> params) {
        List<String> errors = new ArrayList<String>();
        if (paramDO == null || StringUtils.isEmpty(paramDO.name)) {
            // A parameter without a name has no place among the form's parameters.
            return errors;
        }
        Object value = paramDO.value;
        if (engine != null && paramDO.value != null && paramDO.value.startsWith("$")) {
            value = engine.getFromDataPool(paramDO.value);
        }
        if (value == null || value instanceof Serializable) {
            params.put(paramDO.name, (Serializable) value);
        } else {
            params.put(paramDO.name, value.toString());
        }
        return errors;
    }
}
