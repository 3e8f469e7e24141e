package com.milavan.wireless.components.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.milavan.wireless.data.po.BoxMessageDTO;

import com.milavan.wireless.greendao.AbstractDao;
import com.milavan.wireless.greendao.internal.DaoConfig;

import de.greenrobot.dao.Property;

/**
 * DAO for table "BOX_MESSAGE_DTO" of the dorado database, in the form of MailNoAndAuthCodeInfoEntityDao.
 */
public class BoxMessageDTODao extends AbstractDao<BoxMessageDTO, Long> {

    public static final String TABLENAME = "BOX_MESSAGE_DTO";

    /** Properties of entity BoxMessageDTO; the first argument is the column position. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ConversationId = new Property(2, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property CreateTime = new Property(3, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property ReadFlag = new Property(6, Boolean.class, "readFlag", false, "READ_FLAG");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
    }

    public BoxMessageDTODao(DaoConfig config) {
        super(config);
    }

    public BoxMessageDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOX_MESSAGE_DTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CONVERSATION_ID\" TEXT," + // 2: conversationId
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"TAG\" TEXT," + // 4: tag
                "\"CONTENT\" TEXT," + // 5: content
                "\"READ_FLAG\" INTEGER," + // 6: readFlag
                "\"STATUS\" INTEGER);"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOX_MESSAGE_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BoxMessageDTO entity) {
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

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime.getTime());
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        Boolean readFlag = entity.getReadFlag();
        if (readFlag != null) {
            stmt.bindLong(7, readFlag ? 1L: 0L);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BoxMessageDTO readEntity(Cursor cursor, int offset) {
        BoxMessageDTO entity = new BoxMessageDTO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BoxMessageDTO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadFlag(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(BoxMessageDTO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BoxMessageDTO entity) {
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
