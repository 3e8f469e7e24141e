package com.milavan.wireless.components.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.milavan.wireless.bean.BoxMsgConversationDTO;

import com.milavan.wireless.greendao.AbstractDao;
import com.milavan.wireless.greendao.internal.DaoConfig;

import de.greenrobot.dao.Property;

/**
 * DAO for table "BOX_MSG_CONVERSATION_DTO" of the dorado database, in the form of MailNoAndAuthCodeInfoEntityDao.
 */
public class BoxMsgConversationDTODao extends AbstractDao<BoxMsgConversationDTO, Long> {

    public static final String TABLENAME = "BOX_MSG_CONVERSATION_DTO";

    /** Properties of entity BoxMsgConversationDTO; the first argument is the column position. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ConversationId = new Property(2, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property BizType = new Property(3, String.class, "bizType", false, "BIZ_TYPE");
        public final static Property Action = new Property(4, String.class, "action", false, "ACTION");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(7, String.class, "summary", false, "SUMMARY");
        public final static Property IsTop = new Property(8, Boolean.class, "isTop", false, "IS_TOP");
        public final static Property Deleted = new Property(9, Boolean.class, "deleted", false, "DELETED");
        public final static Property LastMsgTime = new Property(10, java.util.Date.class, "lastMsgTime", false, "LAST_MSG_TIME");
        public final static Property OperateTime = new Property(11, java.util.Date.class, "operateTime", false, "OPERATE_TIME");
        public final static Property UnReadCount = new Property(12, Integer.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property RedDot = new Property(13, Integer.class, "redDot", false, "RED_DOT");
    }

    public BoxMsgConversationDTODao(DaoConfig config) {
        super(config);
    }

    public BoxMsgConversationDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOX_MSG_CONVERSATION_DTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CONVERSATION_ID\" TEXT," + // 2: conversationId
                "\"BIZ_TYPE\" TEXT," + // 3: bizType
                "\"ACTION\" TEXT," + // 4: action
                "\"ICON\" TEXT," + // 5: icon
                "\"TITLE\" TEXT," + // 6: title
                "\"SUMMARY\" TEXT," + // 7: summary
                "\"IS_TOP\" INTEGER," + // 8: isTop
                "\"DELETED\" INTEGER," + // 9: deleted
                "\"LAST_MSG_TIME\" INTEGER," + // 10: lastMsgTime
                "\"OPERATE_TIME\" INTEGER," + // 11: operateTime
                "\"UN_READ_COUNT\" INTEGER," + // 12: unReadCount
                "\"RED_DOT\" INTEGER);"); // 13: redDot
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOX_MSG_CONVERSATION_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BoxMsgConversationDTO entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(3, conversationId);
        }

        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(4, bizType);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(5, action);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }

        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            stmt.bindLong(9, isTop ? 1L: 0L);
        }

        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(10, deleted ? 1L: 0L);
        }

        java.util.Date lastMsgTime = entity.getLastMsgTime();
        if (lastMsgTime != null) {
            stmt.bindLong(11, lastMsgTime.getTime());
        }

        java.util.Date operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindLong(12, operateTime.getTime());
        }

        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            stmt.bindLong(13, unReadCount);
        }

        Integer redDot = entity.getRedDot();
        if (redDot != null) {
            stmt.bindLong(14, redDot);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BoxMsgConversationDTO readEntity(Cursor cursor, int offset) {
        BoxMsgConversationDTO entity = new BoxMsgConversationDTO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BoxMsgConversationDTO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBizType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSummary(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsTop(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setLastMsgTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setOperateTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setUnReadCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRedDot(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(BoxMsgConversationDTO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BoxMsgConversationDTO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
