/*
 * Describes a data source's document: a version eTag, a code, index definitions in IndexMap and
 * the list of fields. The nested classes hold the column sets of primary and unique indexes, and
 * each field's name, data type and secret flag.
 */
package com.taobao.acds.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 文档描叙
 */
public class Schema implements Serializable {

	/**
	 * Plain string tags; nothing in this class checks field or index values against them.
	 */
	public static final String DT_TEXT = "txt";
	public static final String DT_INTEGER = "int";
	public static final String DT_REAL = "real";

	public static final String IT_PRIMARY = "primary";
	public static final String IT_UNIQUE = "unique";

	/** 数据版本 */
	public long eTag;

	public int dataCode;

	/** 索引 */
	public IndexMap indexMap;
	/** 字段描述 */
	public List<Field> dataFieldList;

	public static class IndexMap implements Serializable {

		public Primary[] primary;

		public Primary[] unique;

	}

	public static class Primary implements Serializable {

		public String indexType;

		public String[] columnes;
	}

	public static class Field implements Serializable {

		public Field() {

		}

		/**
		 * Sets name and data type; needSecret stays false.
		 */
		public Field(String fn, String dt) {
			this.fn = fn;
			this.dt = dt;
		}

		public String fn;

		public String dt;

		public boolean needSecret;

	}
}
