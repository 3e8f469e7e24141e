/*
 * String constants for OData query syntax: system query option names, comparison and logical
 * operators, ordering words, and the punctuation that joins them.
 */
package com.taobao.odata.core;

/**
 * ODATA的关键字
 * 在拼写ODATA的时候，可以直接运用
 */
public class Keyword {
	public static final String AMP = "&";
	public static final String SELECT = "$select";
	public static final String EXPAND = "$expand";
	public static final String COMMA = ",";
	public static final String COUNT = "$count";
	public static final String SKIP = "$skip";
	public static final String TOP = "$top";
	public static final String OPEN = "(";
	public static final String VALUE = "$value";
	/**
	 * Already percent-encoded, so it can be placed straight into a URL.
	 */
	public static final String WSP = "%20";// whitespace
	public static final String CLOSE = ")";
	public static final String FILTER = "$filter";
	public static final String EQ_ALPHA = "eq";
	public static final String NE = "ne";
	public static final String GT = "gt";
	public static final String LE = "le";
	public static final String GE = "ge";
	public static final String NOT = "not";
	public static final String ORDERBY = "$orderby";
	public static final String ASC = "asc";
	public static final String DESC = "desc";
	/**
	 * The same single-quote character both opens and closes string literals.
	 */
	public static final String STRING_OPEN = "'";
	public static final String STRING_CLOSE = "'";
	public static final String STAR = "*";// star
	public static final String LT = "lt";
	public static final String AND = "and";
	public static final String OR = "or";
	/**
	 * Joins an option name to its value, whereas EQ_ALPHA is the filter comparison operator.
	 */
	public static final String EQ = "=";
	public static final String TRUE="true";
	public static final String FALSE="false";
	public static final String QM="?";// question mark
	public static final String SLASH="/";
	public static final String SEMI=";";// semicolon
}
