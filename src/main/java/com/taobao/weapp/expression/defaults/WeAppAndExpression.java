/*
 * Logical AND operator: true only when both operands are Boolean and true; null, the string "true"
 * or any other operand gives false.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppAndExpression extends AbstractBooleanExpression {

	public Object execute(Object left, Object right) {
		if (left != null && left instanceof Boolean && right != null && right instanceof Boolean) {
			return (((Boolean) left) && ((Boolean) right));
		}

		return false;
	}

	public String getType() {
		return WeAppExpressionType.and.getExpressionType();
	}

}
