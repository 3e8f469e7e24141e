/*
 * Logical OR operator: true only when both operands are Boolean and one is true; if either is not
 * Boolean, even true with null, the result is false.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppOrExpression extends AbstractBooleanExpression {

	public Object execute(Object left, Object right) {
		if (left != null && left instanceof Boolean && right != null && right instanceof Boolean) {
			return (((Boolean) left) || ((Boolean) right));
		}

		return false;
	}

	public String getType() {
		return WeAppExpressionType.or.getExpressionType();
	}

}
