/*
 * Runs a SQL statement through Database and feeds each row to a CursorParser, whose getResult
 * supplies the returned value. query is synchronized on the class, so queries run one at a time,
 * and it always closes the cursor. When more than 10000 rows come back and an exception reporter
 * is set, it reports and logs the size and the table's real row count and calls
 * DoradoReinitUtil.reInit before parsing.
 */
package com.milavan.wireless.cdss.orm.assit;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.db.DbResolver;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.orm.util.DoradoReinitUtil;
import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * CDSS查询帮助类
 *
 */
public class Querier {
	private static final String TAG = "Querier";

	/**
	 * 游标解析实现接口
	 *
	 * @param <T>
	 */
	public static abstract class CursorParser<T> {
		/**
		 * Set to false by stopParsing; parseRow can call it to end the loop after the current row.
		 */
		private boolean active = true;

		public abstract void parseRow(Database database, DataSet cursor)
				throws Exception;

		/**
		 * 执行游标解析
		 */
		public final void parseCursor(Database database, DataSet cursor) {
			try {
				while (active && cursor.next()) {
					parseRow(database, cursor);
				}
			} catch (Exception e) {
				// Checked exceptions from parseRow become a RuntimeException for the caller of
				// query; the finally in query still closes the cursor.
				throw new RuntimeException(e);
			}
		}

		/**
		 * 中断解析
		 */
		public final void stopParsing() {
			active = false;
		}

		/**
		 * 获取解析结果
		 */
		public T getResult() {
			// Returns null unless a subclass overrides it to expose its accumulated rows.
			return null;
		}
	}

	public synchronized static <T> T query(Database database,
			SQLStatement statement, CursorParser<T> parser) {
		statement.printSQL();

		DataSet cursor = database.queryWithArgs(statement.sql,
				statement.bindArgs);

		if (cursor != null) {
			if(cursor.getCount() > 10000 && CDSSContext.exceptionReporter != null){
				reportLargeResult(statement, database, cursor);
				DoradoReinitUtil.reInit();
			}
			try {
				parser.parseCursor(database, cursor);
			} finally {
				cursor.close();
			}
		} else {
			CDSSLogger.w(TAG, "Query End : cursor is null. SQL is "
					+ statement.toString());
		}
		// When the cursor is null nothing is parsed, and the parser's current result is returned.
		return parser.getResult();

	}

	/**
	 * 查询的结果太长
	 */
	private static void reportLargeResult(SQLStatement statement, Database database, DataSet cursor) {
		CDSSContext.exceptionReporter.report(new Exception("Dorado Querier query error: 查询表语句"+statement.sql+",查询结果长度："+cursor.getCount()));
		CDSSLogger.i(TAG, "DORADO: Querier：查询表语句："+ statement.sql);
		CDSSLogger.i(TAG, "DORADO: Querier：查询结果长度："+ cursor.getCount());

		try {

			// Takes the text between "FROM " and " WHERE": for "SELECT * FROM t WHERE x=1",
			// fromIndex is 14 and whereIndex 15, giving "t". SQL without WHERE makes substring
			// throw, which the catch only logs.
			int fromIndex = statement.sql.indexOf("FROM")+5;
			int whereIndex = statement.sql.indexOf("WHERE")-1;
			String tableName = statement.sql.substring(fromIndex,whereIndex);

			long dataCount = DbResolver.queryCount(database, tableName, null, null);
			CDSSLogger.i(TAG, "DORADO: Querier：sql调用方法查询表中实际数据行数 "+ "表："+tableName+",行数："+dataCount);
		} catch(Exception e) {
			CDSSLogger.i(TAG, "DORADO: Querier：sql调用方法查询表中实际数据行数出错 "+e.getMessage());
		}
	}
}
