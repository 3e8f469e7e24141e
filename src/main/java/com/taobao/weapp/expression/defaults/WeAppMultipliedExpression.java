/*
 * Multiplication operator using calcNumber: operands become doubles, so 2 times "3" returns "6.0",
 * and invalid input returns null.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppMultipliedExpression extends AbstractArithmeticExpression {

	public Object execute(Object left, Object right) {
		return calcNumber(left, right, WeAppExpressionType.multiplied);
	}

	public String getType() {
		return WeAppExpressionType.multiplied.getExpressionType();
	}

}
