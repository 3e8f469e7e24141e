package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpression;

/**
 * The base of the WeApp engine's string expressions (stand-in for the engine's type).
 */
public abstract class AbstractStringExpression implements WeAppExpression {
}
