package com.taobao.weapp.expression;

import com.taobao.weapp.expression.defaults.WeAppAndExpression;
import com.taobao.weapp.expression.defaults.WeAppAppendExpression;
import com.taobao.weapp.expression.defaults.WeAppDividedExpression;
import com.taobao.weapp.expression.defaults.WeAppEqualExpression;
import com.taobao.weapp.expression.defaults.WeAppGreaterExpression;
import com.taobao.weapp.expression.defaults.WeAppGreaterOrEqualExpression;
import com.taobao.weapp.expression.defaults.WeAppLessExpression;
import com.taobao.weapp.expression.defaults.WeAppLessOrEqualExpression;
import com.taobao.weapp.expression.defaults.WeAppMinusExpression;
import com.taobao.weapp.expression.defaults.WeAppMultipliedExpression;
import com.taobao.weapp.expression.defaults.WeAppNotEqualExpression;
import com.taobao.weapp.expression.defaults.WeAppOrExpression;
import com.taobao.weapp.expression.defaults.WeAppPlusExpression;
import com.taobao.weapp.register.WeAppRegisterType;

/**
 * The WeApp engine's built-in expressions (stand-in for the engine's type): each key with the
 * class in expression/defaults that computes it.
 */
public enum WeAppExpressionType implements WeAppRegisterType<Class<? extends WeAppExpression>> {
    and(WeAppAndExpression.class),
    or(WeAppOrExpression.class),
    equal(WeAppEqualExpression.class),
    not_equal(WeAppNotEqualExpression.class),
    greater(WeAppGreaterExpression.class),
    greater_or_equal(WeAppGreaterOrEqualExpression.class),
    less(WeAppLessExpression.class),
    less_or_equal(WeAppLessOrEqualExpression.class),
    plus(WeAppPlusExpression.class),
    minus(WeAppMinusExpression.class),
    multiplied(WeAppMultipliedExpression.class),
    divided(WeAppDividedExpression.class),
    append(WeAppAppendExpression.class);

    private final Class<? extends WeAppExpression> clazz;

    WeAppExpressionType(Class<? extends WeAppExpression> clazz) {
        this.clazz = clazz;
    }

    public String getExpressionType() {
        return name();
    }

    @Override
    public boolean isEqualTo(String key) {
        return name().equals(key);
    }

    @Override
    public Class<? extends WeAppExpression> getType() {
        return clazz;
    }
}
