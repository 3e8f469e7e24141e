/*
 * Append operator: joins the text of both operands, treating null as empty, so null and 5 give "5"
 * and "a" and 1 give "a1".
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpressionType;

public class WeAppAppendExpression extends AbstractStringExpression {

	public Object execute(Object left, Object right) {

		String leftValue = "";
		String rightValue = "";

		if (left != null) {
			leftValue = left + "";
		}

		if (right != null) {
			rightValue = right + "";
		}

		return leftValue + rightValue;
	}

	public String getType() {
		return WeAppExpressionType.append.getExpressionType();
	}

}
