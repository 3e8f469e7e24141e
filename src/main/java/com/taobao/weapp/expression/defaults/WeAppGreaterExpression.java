/*
 * Greater-than operator using compareNumber: numeric strings compare as doubles, and any invalid
 * operand gives false.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppGreaterExpression extends AbstractBooleanExpression {

	public Object execute(Object left, Object right) {
		return compareNumber(left, right, WeAppExpressionType.greater);
	}

	public String getType() {
		return WeAppExpressionType.greater.getExpressionType();
	}

}
