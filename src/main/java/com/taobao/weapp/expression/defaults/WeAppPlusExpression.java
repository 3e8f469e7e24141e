/*
 * Addition operator using calcNumber, numeric rather than textual, so "1" plus "2" returns the
 * String "3.0".
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppPlusExpression extends AbstractArithmeticExpression {

	public Object execute(Object left, Object right) {
		return calcNumber(left, right, WeAppExpressionType.plus);
	}

	public String getType() {
		return WeAppExpressionType.plus.getExpressionType();
	}

}
