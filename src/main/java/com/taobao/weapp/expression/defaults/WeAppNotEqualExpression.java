/*
 * Inequality operator negating isEqual, so null against "" gives false, as does Integer 1 against
 * "1.0".
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppNotEqualExpression extends AbstractBooleanExpression {

	public Object execute(Object left, Object right) {
		return !(isEqual(left, right));
	}

	public String getType() {
		return WeAppExpressionType.not_equal.getExpressionType();
	}

}
