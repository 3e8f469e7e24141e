/*
 * Describes a condition on one key, made of a comparison operator and a value, plus an ordered
 * chain of sub-filters joined by and, or or not. It turns that tree into a flat list of JSON
 * condition objects or into a nested OData CommonExpr. Callers construct it with a key, set one
 * comparison, and attach sub-filters, and every setter returns this for chaining.
 */
package com.taobao.tql;

import com.alibaba.fastjson.JSONObject;
import com.taobao.odata.express.ODATAIDENTIFIER;
import com.taobao.odata.express.PRIMITIVELITERAL;
import com.taobao.odata.express.queryoptions.CommonExpr;
import com.taobao.odata.express.queryoptions.MemberExpr;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TFilter {
	private String mMasterkey;
	private Operator mOperator;
	private Object mOperatorValue;
	private Functions mFunction;
	private Object mFunctionValue;

	/**
	 * Stays null until the first sub-filter is added. Insertion order fixes the output order in
	 * both builders.
	 */
	private LinkedList<SubFilter> subFilters = null;

	public TFilter(String key) {
		mMasterkey = key;
	}

	public enum logical {
		and, or, not
	}

	/**
	 * Pairs a sub-filter with the logical word that joins it to what comes before it.
	 */
	class SubFilter {
		logical op;
		TFilter filter;

		private SubFilter(logical op, TFilter filter) {
			this.op = op;
			this.filter = filter;
		}
	}

	public TFilter and(TFilter filter) {
		addSubFilter(logical.and, filter);
		return this;
	}

	public TFilter or(TFilter filter) {
		addSubFilter(logical.or, filter);
		return this;
	}

	public TFilter not(TFilter filter) {
		addSubFilter(logical.not, filter);
		return this;
	}

	enum Operator {
	/**
	 * eq 等于 ne not equal gt greaterThan ge greaterEqual lt lessThan le
	 * lessEqual has 具有
	 */
	eq, ne, gt, ge, lt, le, has
	}

	/**
	 * Each comparison setter overwrites the single operator/value pair, so
	 * f.equal(1).greaterThan(2) keeps only gt 2.
	 */
	public TFilter equal(Object value) {
		operate(Operator.eq, value);
		return this;
	}

	public TFilter notEqual(Object value) {
		operate(Operator.ne, value);
		return this;
	}

	public TFilter greaterThan(Object value) {
		operate(Operator.gt, value);
		return this;
	}

	public TFilter greaterEqual(Object value) {
		operate(Operator.ge, value);
		return this;
	}

	public TFilter lessThan(Object value) {
		operate(Operator.lt, value);
		return this;
	}

	public TFilter lessEqual(Object value) {
		operate(Operator.le, value);
		return this;
	}

	@Deprecated
	public enum Functions {

		contains, endswith, startswith, length, indexof, substring, tolower, toupper, trim, concat

	}

	private String[] FunctionString = { "contains(%s,'%s')",
			"endswith(%s,'%s')", "startswith(%s,'%s')", "length(%s)",
			"indexof('%s')", "substring(%s,%s)" };

	@Deprecated
	private TFilter contains(String value) {

		setFunction(TFilter.Functions.contains, value);
		return this;
	}

	@Deprecated
	private TFilter startWith(String value) {

		setFunction(TFilter.Functions.startswith, value);
		return this;
	}

	@Deprecated
	private TFilter endswith(String value) {

		setFunction(TFilter.Functions.endswith, value);
		return this;
	}

	@Deprecated
	private TFilter length() {

		setFunction(TFilter.Functions.length, null);
		return this;
	}

	@Deprecated
	private TFilter indexof(String value) {

		setFunction(TFilter.Functions.indexof, value);
		return this;
	}

	@Deprecated
	private TFilter substring(int location) {

		setFunction(TFilter.Functions.substring, location);
		return this;
	}

	@Deprecated
	private TFilter has(Object value) {
		operate(Operator.has, value);
		return this;
	}

	private void operate(TFilter.Operator operator, Object value) {
		mOperator = operator;
		mOperatorValue = value;

	}

	@Deprecated
	private void setFunction(TFilter.Functions functions, Object value) {
		mFunction = functions;
		mFunctionValue = value;

	}

	private void addSubFilter(logical lc, TFilter subFilter) {
		if (subFilters == null) {
			subFilters = new LinkedList<SubFilter>();
		}
		subFilters.add(new SubFilter(lc, subFilter));

	}

	/**
	 * 构建自身filter,不包括子filter
	 */
	private JSONObject genSelfFilterJSON(TFilter.logical lc) {
		// Emits link only when lc is non-null, so the top-level object has no link unless the
		// caller passes one. A filter with no comparison set throws NullPointerException, because
		// it switches on a null enum. has falls to default and throws RuntimeException.
		JSONObject filter = new JSONObject();
		if (lc != null) {
			String link = null;
			switch (lc) {
			case and:
				link = "and";
				break;
			case or:
				link = "or";
				break;
			case not:
				link = "not";
				break;
			default:
				throw new RuntimeException("the logical must be and,or,not");

			}
			filter.put("link", link);
		}
		filter.put("key", mMasterkey);
		String op = null;
		switch (mOperator) {

		case gt:
			op = "gt";
			break;
		case ge:
			op = "ge";
			break;
		case lt:
			op = "lt";
			break;
		case le:
			op = "le";
			break;
		case ne:
			op = "ne";
			break;
		case eq:
			op = "eq";
			break;
		default:
			throw new RuntimeException("the operator is bad");

		}
		filter.put("op", op);

		filter.put("value", mOperatorValue);

		return filter;
	}

	/** 获取完整的查询 */
	public List<JSONObject> getTFilterJSONList(TFilter.logical lc) {

		// Emits this filter's object first and then each sub-filter's list, recursively. For
		// a.and(b.or(c)), the nested call returns [b, c] and marks b with prl "(" and c with ")".
		// The outer call then returns [a, b, c] and adds "(" to a and another ")" to c, which
		// gives "))".
		List<JSONObject> lst = new ArrayList<JSONObject>();

		lst.add(genSelfFilterJSON(lc));
		if (subFilters != null) {
			for (SubFilter subF : subFilters) {

				lst.addAll(subF.filter.getTFilterJSONList(subF.op));

			}
		}

		if (lst.size() > 1) {
			this.addPrl2json(lst.get(0), "(");
			this.addPrl2json(lst.get(lst.size() - 1), ")");
		}

		return lst;
	}

	private void addPrl2json(JSONObject json, String prl) {
		StringBuilder sb = null;
		// The marker is kept as a StringBuilder inside the JSON, so a second append on the same
		// object extends it, and readers get a StringBuilder, not a String.
		if (json.containsKey("prl")) {
			sb = (StringBuilder) json.get("prl");
		} else {
			sb = new StringBuilder();
		}
		sb.append(prl);
		json.put("prl", sb);
	}

	/**
	 * 构建完整的odata表达式,包括子filter
	 */
	public CommonExpr getFilterOdataExpress() {
		// The key becomes the left member expression. When an operator is set, its name becomes
		// the connector and the value becomes a literal right operand. has leaves the connector
		// unset but still attaches the value.
		CommonExpr exp = new CommonExpr();
		exp.setfElement(new MemberExpr()
				.setOdataidentifier(new ODATAIDENTIFIER().setId(mMasterkey)));
		if (mOperator != null) {
			switch (mOperator) {

			case gt:
				exp.setmConnector("gt");
				break;
			case ge:
				exp.setmConnector("ge");
				break;
			case lt:
				exp.setmConnector("lt");
				break;
			case le:
				exp.setmConnector("le");
				break;
			case ne:
				exp.setmConnector("ne");
				break;
			case eq:
				exp.setmConnector("eq");
				break;
			default:
				break;

			}

			exp.setScommonExpr(new CommonExpr()
					.setfElement(new PRIMITIVELITERAL()
							.setPrimitiveliteral(mOperatorValue)));
		}

		// Each sub-filter wraps everything built so far as the left side, so a.and(b).or(c)
		// becomes ((a and b) or c). Grouping runs strictly left to right, with no precedence
		// between and and or.
		CommonExpr netExp = null;
		if (subFilters != null) {
			for (SubFilter subF : subFilters) {
				netExp = new CommonExpr().setfElement(exp).setScommonExpr(
						subF.filter.getFilterOdataExpress());
				switch (subF.op) {
				case and:
					netExp.setmConnector("and");
					break;
				case or:
					netExp.setmConnector("or");
					break;
				case not:
					netExp.setmConnector("not");
					break;
				default:
					break;
				}

				exp = netExp;
			}
		}

		return exp;
	}
}
