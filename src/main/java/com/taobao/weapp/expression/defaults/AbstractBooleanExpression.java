/*
 * Base for comparison and logical operators: isEqual is a loose equality that treats null, "" and
 * "null" as one empty value and falls back to numbers, while compareNumber orders Number or
 * numeric String operands as doubles for the type a subclass passes.
 */
package com.taobao.weapp.expression.defaults;

import com.taobao.weapp.expression.WeAppExpression;
import com.taobao.weapp.expression.WeAppExpressionType;

public abstract class AbstractBooleanExpression implements WeAppExpression {

	/**
	 * Checks run in order: both empty-like, then one null, then identical toString text, then
	 * numeric parse.
	 */
	protected boolean isEqual(Object left, Object right) {

		boolean isEqualNull = isEqualNull(left, right);
		if (isEqualNull) {
			return true;
		}

		// Both sides are not empty-like here, so a null on one side means the other holds a value.
		if (left == null || right == null) {
			return false;
		}

		String leftStr = left.toString();
		String rightStr = right.toString();

		if (leftStr.equals(rightStr)) {
			return true;
		}

		try {
			// The numeric fallback runs only when a side is a Number, so Integer 1 equals "1.0"
			// but "1" never equals "1.0".
			if (left instanceof Number || right instanceof Number) {
				if (Double.parseDouble(leftStr) == Double.parseDouble(rightStr)) {
					return true;
				}
			}
		} catch (NumberFormatException e) {
			// not numeric, treated as not equal
		}

		return false;
	}

	/**
	 * 数字判断
	 */
	protected boolean compareNumber(Object left, Object right, WeAppExpressionType type) {
		// Bad operands or a null type give false instead of an exception; "10" against 9 compares
		// as 10.0 and 9.0, not as text.
		if (left == null || !(left instanceof Number || left instanceof String)) {
			return false;
		}

		if (right == null || !(right instanceof Number || right instanceof String)) {
			return false;
		}

		if (type == null) {
			return false;
		}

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
				return false;
			}

			switch (type) {
			case greater:
				return leftValue.doubleValue() > rightValue.doubleValue();

			case greater_or_equal:
				return (leftValue.doubleValue() >= rightValue.doubleValue());

			case less:
				return (leftValue.doubleValue() < rightValue.doubleValue());

			case less_or_equal:
				return (leftValue.doubleValue() <= rightValue.doubleValue());

			case equal:
				return (leftValue.doubleValue() == rightValue.doubleValue());

			case not_equal:
				return (leftValue.doubleValue() != rightValue.doubleValue());
			}
		} catch (Exception e) {
			return false;
		}

		// Reached only for types outside the six comparison cases.
		return false;

	}

	/**
	 * Empty-like means null, the empty String, or anything whose toString is "null"; both sides
	 * must qualify.
	 */
	protected boolean isEqualNull(Object left, Object right) {
		if ((left == null || "".equals(left) || "null".equals(left.toString()))
				&& (right == null || "".equals(right) || "null".equals(right.toString()))) {
			return true;
		}

		return false;
	}
}
