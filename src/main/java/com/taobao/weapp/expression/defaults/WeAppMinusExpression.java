/*
 * Subtraction operator using calcNumber, returning a String such as "1.5" for 3 minus "1.5", or
 * null.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppMinusExpression extends AbstractArithmeticExpression {

	public Object execute(Object left, Object right) {
		return calcNumber(left, right, WeAppExpressionType.minus);
	}

	public String getType() {
		return WeAppExpressionType.minus.getExpressionType();
	}

}
