/*
 * Less-than operator using compareNumber; null, non-numeric or unsupported operands give false
 * rather than an error.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppLessExpression extends AbstractBooleanExpression {

	public Object execute(Object left, Object right) {
		return compareNumber(left, right, WeAppExpressionType.less);
	}

	public String getType() {
		return WeAppExpressionType.less.getExpressionType();
	}

}
