/*
 * Greater-or-equal operator using compareNumber, so "2" against 2.0 gives true and an unparseable
 * operand gives false.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppGreaterOrEqualExpression extends AbstractBooleanExpression {

	public Object execute(Object left, Object right) {
		return compareNumber(left, right, WeAppExpressionType.greater_or_equal);
	}

	public String getType() {
		return WeAppExpressionType.greater_or_equal.getExpressionType();
	}

}
