/*
 * Division operator using calcNumber, so 7 and "2" give the String "3.5" and invalid operands give
 * null.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppDividedExpression extends AbstractArithmeticExpression {

	public Object execute(Object left, Object right) {
		return calcNumber(left, right, WeAppExpressionType.divided);
	}

	public String getType() {
		return WeAppExpressionType.divided.getExpressionType();
	}

}
