/*
 * Maps MailNoAndAuthCodeInfoEntity objects to a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by the mail number string. createTable and dropTable manage the schema.
 * bindValues writes an entity into an insert or update statement, and the readEntity and readKey
 * overloads read rows back from a cursor at a given offset. The column order USER_ID, MAIL_NO,
 * AUTH_CODE is shared by the schema, the Properties ordinals, the 1-based bind positions and the
 * 0-based cursor offsets, so all four must change together.
 */
package com.milavan.wireless.components.dao.db;

import android.database.Cursor;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.milavan.wireless.utils.sms.data.MailNoAndAuthCodeInfoEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAIL_NO_AND_AUTH_CODE_INFO_ENTITY".
 */
public class MailNoAndAuthCodeInfoEntityDao extends AbstractDao<MailNoAndAuthCodeInfoEntity, String> {

    public static final String TABLENAME = "MAIL_NO_AND_AUTH_CODE_INFO_ENTITY";

    /**
     * Properties of entity MailNoAndAuthCodeInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal each column's position in the table, and MailNo alone is flagged
         * as the primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property MailNo = new Property(1, String.class, "mailNo", true, "MAIL_NO");
        public final static Property AuthCode = new Property(2, String.class, "authCode", false, "AUTH_CODE");
    }


    public MailNoAndAuthCodeInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public MailNoAndAuthCodeInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAIL_NO is the only key column, so the table holds at most one row per mail number
        // whatever its USER_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_NO_AND_AUTH_CODE_INFO_ENTITY\" (" +
                "\"USER_ID\" TEXT," + // 0: userId
                "\"MAIL_NO\" TEXT PRIMARY KEY NOT NULL ," + // 1: mailNo
                "\"AUTH_CODE\" TEXT);"); // 2: authCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_NO_AND_AUTH_CODE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MailNoAndAuthCodeInfoEntity entity) {
        // Clearing resets every parameter to NULL, so a field skipped below because it is null is
        // written as NULL rather than as a value bound earlier on this statement.
        stmt.clearBindings();
 
        String userId = entity.userId;
        if (userId != null) {
            // Bind positions are 1-based, one past the cursor offsets used when reading the same
            // column.
            stmt.bindString(1, userId);
        }
 
        String mailNo = entity.mailNo;
        if (mailNo != null) {
            stmt.bindString(2, mailNo);
        }
 
        String authCode = entity.authCode;
        if (authCode != null) {
            stmt.bindString(3, authCode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the MAIL_NO column, which sits at offset + 1 in the cursor.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public MailNoAndAuthCodeInfoEntity readEntity(Cursor cursor, int offset) {
        MailNoAndAuthCodeInfoEntity entity = new MailNoAndAuthCodeInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mailNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // authCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MailNoAndAuthCodeInfoEntity entity, int offset) {
        // Overwrites all three fields of an existing instance, setting a field to null where its
        // column is NULL.
        entity.userId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.mailNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.authCode = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MailNoAndAuthCodeInfoEntity entity, long rowId) {
        // The key is the mail number itself rather than the SQLite rowId, so rowId is ignored.
        return entity.mailNo;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MailNoAndAuthCodeInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.mailNo;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True reports that the entity's fields may be assigned after construction, as the
        // in-place readEntity overload does.
        return true;
    }
    
}
