/*
 * Equality operator returning the Boolean from isEqual, so null equals "" and Integer 1 equals
 * "1.0".
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppEqualExpression extends AbstractBooleanExpression {

	public Object execute(Object left, Object right) {

		return isEqual(left, right);
	}

	public String getType() {
		return WeAppExpressionType.equal.getExpressionType();
	}

}
