/*
 * Defines the XPushMsgData table: column names and a content URI for callers, plus two DAO classes
 * that hold its SQL. XPushMsgDataDao creates the table and its appKey index, drops the table, and
 * reports the directory MIME type. XPushMsgDataIDDao reuses all of that and changes only two
 * things: isIDDao becomes true and the MIME type becomes a single item. One table thus serves both
 * collection URIs and single-row URIs.
 */
package com.alibaba.tcms.database;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TcmsDataContract {

	/**
	 * The interface extends BaseColumns, so _ID is the autoincrement primary key used in the
	 * create statement below.
	 */
	public static interface XPushMsgData extends BaseColumns {
		String TABLE_NAME = "XPushMsgData";
		String RECORD_ID = "recordId";
		String APP_KEY = "appKey"; // 应用appKey
		String XPUSH_VERSION = "xpushVersion";// xpush sdk版本
		String POWER_ON_OFF = "powerOnOffDuration";// 开关机时间段
		String NETWORK_ON_OFF = "networkOnOffDuration";// 网络通畅时间间隔
		String TCMS_ALIVE_ON_OFF = "tcmsAliveOnOff";// tcms长链接通畅时间段
		String TCMS_CONNECT_ON_OFF = "tcmsConnectOnOff";// tcms连接时间段
		String LATEST_TIME = "latestTime";// 记录网络开关状态变化时间
		String MSG_TOTAL_COUNT = "msgTotalCount";// 消息下发总数
		String MSG_TO_APP_COUNT = "msgToAppCount";// 消息下发到达app总数
		String MSG_INTIME_COUNT = "msgInTimeCount";// 消息在线时间下发总数
		String MSG_INTIME_COUNT_NETOFF = "msgInTimeCountNetOff";// 在网络断掉之前消息在线时间下发总数
		String MSG_TOTAL_COUNT_INC_POWERONOFF = "msgTotalCountIncPowerOnOff";// 消息总下发数(包括开关机)
		String MSG_TO_APP_COUNT_INC_POWERONOFF = "msgToAppCountIncPowerOnOff";// 消息下发到达app总数(包括开关机)
		String MSG_TO_NATIVE_COUNT_NETOFF = "msgToNativeCountNetOff";// 消息下发到达tcms本地总数(网络断掉时)
		String MSG_TO_APP_COUNT_NETOFF = "msgToAppCountNetOff";// 消息下发到达app总数(网络断掉时)
		String MSG_IDS = "msgIds";
		String MONITOR_HAS_SEND = "monitorHasSend";// 监控数据统计后是否已经发送网络开关的监控数据
		/**
		 * Resolves to TcmsProvider's authority URI with the table name appended as its path
		 * segment.
		 */
		Uri CONTENT_URI = Uri.withAppendedPath(TcmsProvider.AUTHORITY_URI,
				TABLE_NAME);
	}

	static class XPushMsgDataDao implements BaseDao {
		@Override
		public boolean isIDDao() {
			return false;
		}

		@Override
		public String getTableName() {
			return XPushMsgData.TABLE_NAME;
		}

		/**
		 * Every counter column defaults to 0 and text columns default to null. latestTime is
		 * declared not null with no default, so each insert must supply it or fail.
		 */
		private static final String CREATE_DB_SQL = "create table if not exists "
				+ XPushMsgData.TABLE_NAME
				+ "("
				+ XPushMsgData._ID
				+ " integer primary key autoincrement,"
				+ XPushMsgData.RECORD_ID
				+ " long default 0,"
				+ XPushMsgData.APP_KEY
				+ " text,"
				+ XPushMsgData.XPUSH_VERSION
				+ " text,"
				+ XPushMsgData.POWER_ON_OFF
				+ " text,"
				+ XPushMsgData.NETWORK_ON_OFF
				+ " text,"
				+ XPushMsgData.TCMS_ALIVE_ON_OFF
				+ " text,"
				+ XPushMsgData.TCMS_CONNECT_ON_OFF
				+ " text,"
				+ XPushMsgData.LATEST_TIME
				+ " long not null,"
				+ XPushMsgData.MSG_TOTAL_COUNT
				+ " integer default 0,"
				+ XPushMsgData.MSG_TO_APP_COUNT
				+ " integer default 0,"
				+ XPushMsgData.MSG_INTIME_COUNT
				+ " integer default 0,"
				+ XPushMsgData.MSG_INTIME_COUNT_NETOFF
				+ " integer default 0,"
				+ XPushMsgData.MSG_TOTAL_COUNT_INC_POWERONOFF
				+ " integer default 0,"
				+ XPushMsgData.MSG_TO_APP_COUNT_INC_POWERONOFF
				+ " integer default 0,"
				+ XPushMsgData.MSG_TO_NATIVE_COUNT_NETOFF
				+ " integer default 0,"
				+ XPushMsgData.MSG_TO_APP_COUNT_NETOFF
				+ " integer default 0,"
				+ XPushMsgData.MSG_IDS
				+ " text,"
				+ XPushMsgData.MONITOR_HAS_SEND
				+ " integer default 0" + ")";
		private static final String DROP_TABLE_SQL = "drop table if exists "
				+ XPushMsgData.TABLE_NAME;
		/**
		 * The index statements run after the table is created, and each uses if not exists.
		 * createTable can therefore be run again on an existing database without failing.
		 */
		private final String[] INDEX_MESSAGE = new String[] { "create index if not exists index_appKey on "
				+ XPushMsgData.TABLE_NAME + "(" + XPushMsgData.APP_KEY + ")" };

		@Override
		public Uri getContentUri() {
			return XPushMsgData.CONTENT_URI;
		}

		@Override
		public void createTable(SQLiteDatabase db) {
			db.execSQL(CREATE_DB_SQL);
			for (String indexSql : INDEX_MESSAGE) {
				db.execSQL(indexSql);
			}
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// Removes the table together with its index and all recorded statistics.
			db.execSQL(DROP_TABLE_SQL);
		}

		@Override
		public String getCreateDbSQL() {
			return CREATE_DB_SQL;
		}

		@Override
		public String getType() {
			// Directory type, used for multi-row URIs; the ID subclass overrides it with the item
			// type.
			return "vnd.android.cursor.dir/" + XPushMsgData.TABLE_NAME;
		}
	}

	static final class XPushMsgDataIDDao extends XPushMsgDataDao {
		@Override
		public boolean isIDDao() {
			return true;
		}

		@Override
		public String getType() {
			return "vnd.android.cursor.item/" + XPushMsgData.TABLE_NAME;
		}
	}
}
