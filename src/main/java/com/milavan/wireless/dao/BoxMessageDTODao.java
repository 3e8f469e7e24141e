package com.milavan.wireless.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.milavan.wireless.bean.BoxMessageDTO;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOX_MESSAGE_DTO", in the form of PackageInfoDODao.
 */
public class BoxMessageDTODao extends AbstractDao<BoxMessageDTO, Long> {

    public static final String TABLENAME = "BOX_MESSAGE_DTO";

    /** Properties of entity BoxMessageDTO; the first argument is the column position. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ConversationId = new Property(2, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property CreateTime = new Property(3, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property OperateTime = new Property(4, java.util.Date.class, "operateTime", false, "OPERATE_TIME");
        public final static Property IsDelete = new Property(5, Boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property Deleted = new Property(6, Boolean.class, "deleted", false, "DELETED");
        public final static Property TmpId = new Property(7, String.class, "tmpId", false, "TMP_ID");
        public final static Property TmpData = new Property(8, String.class, "tmpData", false, "TMP_DATA");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property ReadStatus = new Property(10, Integer.class, "readStatus", false, "READ_STATUS");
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
                "\"OPERATE_TIME\" INTEGER," + // 4: operateTime
                "\"IS_DELETE\" INTEGER," + // 5: isDelete
                "\"DELETED\" INTEGER," + // 6: deleted
                "\"TMP_ID\" TEXT," + // 7: tmpId
                "\"TMP_DATA\" TEXT," + // 8: tmpData
                "\"CONTENT\" TEXT," + // 9: content
                "\"READ_STATUS\" INTEGER);"); // 10: readStatus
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

        java.util.Date operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindLong(5, operateTime.getTime());
        }

        Boolean isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindLong(6, isDelete ? 1L: 0L);
        }

        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(7, deleted ? 1L: 0L);
        }

        String tmpId = entity.getTmpId();
        if (tmpId != null) {
            stmt.bindString(8, tmpId);
        }

        String tmpData = entity.getTmpData();
        if (tmpData != null) {
            stmt.bindString(9, tmpData);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }

        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(11, readStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BoxMessageDTO readEntity(Cursor cursor, int offset) {
        BoxMessageDTO entity = new BoxMessageDTO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conversationId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createTime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // operateTime
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isDelete
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // deleted
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tmpId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tmpData
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // readStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BoxMessageDTO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setOperateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsDelete(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setDeleted(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setTmpId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTmpData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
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
