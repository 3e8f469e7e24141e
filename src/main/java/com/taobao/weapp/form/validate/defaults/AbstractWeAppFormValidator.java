/*
 * Resolves the parameters of form validators: an expression is either read from the engine's data
 * pool or used as a literal. The string and number helpers are built on that lookup, and each
 * turns a missing or empty result into null, so callers can treat null as "no value".
 */
package com.taobao.weapp.form.validate.defaults;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.form.validate.WeAppFormValidator;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.StringUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

/**
 * 表单验证器抽象父类，从数据池获得表达式
 */
public abstract class AbstractWeAppFormValidator implements WeAppFormValidator {

    /**
     * 从数据池拿取数据，如果不是以$开头，则直接返回
     *
     * @param engine 引擎执行类
     * @param exp    表达式
     * @return 表达式对应值
     */
    protected Object getFromDataPool(WeAppEngine engine, String exp) {
        Object ret = exp;
        // A missing engine or an empty expression resolves to null, not to the empty string, so
        // range bounds built from it count as absent.
        if (engine == null || StringUtils.isEmpty(exp)) {
            ret = exp = null;
        } else if (exp.startsWith("$")) {
            ret = engine.getFromDataPool(exp);
        }
        return ret;
    }

    protected String getStringFromDataPool(WeAppEngine engine, String exp) {
        Object value = getFromDataPool(engine, exp);// 可能是值,或者$data.xxx
        return value == null ? null : value.toString();
    }

    /**
     * 从数据池获取数字，无法解析时返回null
     *
     * @param engine 引擎执行类
     * @param exp    表达式
     * @return 表达式对应的数字
     */
    protected Double getNumberFromDataPool(WeAppEngine engine, String exp) {
        Double ret = null;
        String value = getStringFromDataPool(engine, exp);// 可能是值,或者$data.xxx
        if (!StringUtils.isEmpty(value)) {
            try {
                // Examples: "10" gives 10.0, and so does "$data.max" when the pool holds 10; "abc"
                // throws and leaves null, and the failure is logged only in debuggable builds.
                ret = Double.parseDouble(value);
            } catch (Exception e) {
                if (ConfigUtils.isApkDebugable()) {
                    WeAppLogUtils.print("weapp form validate exception!");
                    WeAppLogUtils.printStackTrace(e);
                }
            }
        }
        return ret;
    }

}
