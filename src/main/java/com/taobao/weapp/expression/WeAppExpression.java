package com.taobao.weapp.expression;

/**
 * One expression of the WeApp engine (stand-in for the engine's type): computes a value from its
 * left and right operands; getType is the key it is registered under.
 */
public interface WeAppExpression {

    Object execute(Object left, Object right);

    String getType();
}
