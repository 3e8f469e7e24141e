/*
 * Base for arithmetic operators: calcNumber takes Number or String operands, parses strings as
 * doubles, applies the subclass's operator and returns the result as a String, or null on unusable
 * input.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpression;
import com.taobao.weapp.expression.WeAppExpressionType;

public abstract class AbstractArithmeticExpression implements WeAppExpression {

	/**
	 * 数字表达式
	 */
	protected String calcNumber(Object left, Object right, WeAppExpressionType type) {

		if (left == null || !(left instanceof Number || left instanceof String)) {
			return null;
		}

		if (right == null || !(right instanceof Number || right instanceof String)) {
			return null;
		}

		if (type == null) {
			return null;
		}

		// Append joins the raw operands without parsing, so 1 and "2" give "12".
		if (type == WeAppExpressionType.append) {
			return String.valueOf(left) + right;
		}

		// Operands are widened to double, so 1 plus "2" gives "3.0", 7 divided by 2 gives "3.5",
		// and division by zero gives "Infinity" or "NaN".
		try {
			Number leftValue = null, rightValue = null;
			if (left instanceof Number) {
				leftValue = (Number) left;
			} else if (left instanceof String) {
				leftValue = Double.parseDouble(left.toString());
			}

			if (right instanceof Number) {
				rightValue = (Number) right;
			} else if (right instanceof String) {
				rightValue = Double.parseDouble(right.toString());
			}

			if (rightValue == null || leftValue == null) {
				return null;
			}

			Object result = null;
			switch (type) {
			case plus:
				result = leftValue.doubleValue() + rightValue.doubleValue();
				break;

			case minus:
				result = leftValue.doubleValue() - rightValue.doubleValue();
				break;

			case multiplied:
				result = leftValue.doubleValue() * rightValue.doubleValue();
				break;

			case divided:
				result = leftValue.doubleValue() / rightValue.doubleValue();
				break;

			case append:
				result = "" + leftValue.doubleValue() + rightValue.doubleValue();
				break;

			}

			if (result != null) {
				return result.toString();
			}
		} catch (Exception e) {
			// A non-numeric string throws NumberFormatException during parsing and ends here as
			// null.
			return null;
		}

		// Reached for operator types the switch does not handle, such as comparison types.
		return null;
	}

}
