/*
 * Less-or-equal operator using compareNumber, comparing as doubles, so "9" against 10 gives true
 * and invalid operands give false.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppLessOrEqualExpression extends AbstractBooleanExpression {

	public Object execute(Object left, Object right) {
		return compareNumber(left, right, WeAppExpressionType.less_or_equal);
	}

	public String getType() {
		return WeAppExpressionType.less_or_equal.getExpressionType();
	}

}
