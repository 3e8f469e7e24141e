/*
 * Maps PackageInfoDO objects to rows of the PACKAGE_INFO_DO SQLite table through greenDAO's
 * AbstractDao. Four places must agree on column order: the Properties ordinals, the CREATE TABLE
 * column list, the 1-based parameter indexes in bindValues, and the 0-based positions (plus
 * offset) read in readEntity. Dates are stored as INTEGER milliseconds and Booleans as INTEGER 0
 * or 1, and a null field maps to SQL NULL and back. The Long _id column is the key: an insert
 * writes the new row id back into the entity, and getKey reads it.
 */
package com.milavan.wireless.dao;

import android.database.Cursor;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.milavan.wireless.bean.PackageInfoDO;
import com.pnf.dex2jar0;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "PACKAGE_INFO_DO".
*/
public class PackageInfoDODao extends AbstractDao<PackageInfoDO, Long> {

    /**
     * Must stay equal to the quoted table name used by createTable and dropTable below.
     */
    public static final String TABLENAME = "PACKAGE_INFO_DO";

    /**
     * Properties of entity PackageInfoDO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the column index that readEntity adds to offset, and Id is the only
         * property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property MailNo = new Property(2, String.class, "mailNo", false, "MAIL_NO");
        public final static Property OrderCode = new Property(3, String.class, "orderCode", false, "ORDER_CODE");
        public final static Property PartnerName = new Property(4, String.class, "partnerName", false, "PARTNER_NAME");
        public final static Property PartnerCode = new Property(5, String.class, "partnerCode", false, "PARTNER_CODE");
        public final static Property LogisticsStatus = new Property(6, String.class, "logisticsStatus", false, "LOGISTICS_STATUS");
        public final static Property LogisticsStatusDesc = new Property(7, String.class, "logisticsStatusDesc", false, "LOGISTICS_STATUS_DESC");
        /**
         * Date properties such as this one and SignedDate are stored in INTEGER columns as
         * milliseconds from Date.getTime.
         */
        public final static Property LogisticsGmtModified = new Property(8, Date.class, "logisticsGmtModified", false, "LOGISTICS_GMT_MODIFIED");
        public final static Property PkgSource = new Property(9, String.class, "pkgSource", false, "PKG_SOURCE");
        public final static Property PkgSourceLogoUrl = new Property(10, String.class, "pkgSourceLogoUrl", false, "PKG_SOURCE_LOGO_URL");
        public final static Property PkgTypeLogoUrl = new Property(11, String.class, "pkgTypeLogoUrl", false, "PKG_TYPE_LOGO_URL");
        public final static Property PartnerLogoUrl = new Property(12, String.class, "partnerLogoUrl", false, "PARTNER_LOGO_URL");
        public final static Property PackageItem = new Property(13, String.class, "packageItem", false, "PACKAGE_ITEM");
        public final static Property LastLogisticDetail = new Property(14, String.class, "lastLogisticDetail", false, "LAST_LOGISTIC_DETAIL");
        public final static Property ExpectTimeDesc = new Property(15, String.class, "expectTimeDesc", false, "EXPECT_TIME_DESC");
        /**
         * Boolean properties such as this one and ShowAuthCode are stored in INTEGER columns as 0
         * or 1.
         */
        public final static Property StationPackage = new Property(16, Boolean.class, "stationPackage", false, "STATION_PACKAGE");
        public final static Property PackageBizTagList = new Property(17, String.class, "packageBizTagList", false, "PACKAGE_BIZ_TAG_LIST");
        public final static Property Feature = new Property(18, String.class, "feature", false, "FEATURE");
        public final static Property SenderOrReceiverPackage = new Property(19, String.class, "senderOrReceiverPackage", false, "SENDER_OR_RECEIVER_PACKAGE");
        public final static Property SenderName = new Property(20, String.class, "senderName", false, "SENDER_NAME");
        public final static Property ReceiverName = new Property(21, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property SignedDate = new Property(22, Date.class, "signedDate", false, "SIGNED_DATE");
        public final static Property ReceiverAddr = new Property(23, String.class, "receiverAddr", false, "RECEIVER_ADDR");
        public final static Property SenderAddr = new Property(24, String.class, "senderAddr", false, "SENDER_ADDR");
        public final static Property ShowAuthCode = new Property(25, Boolean.class, "showAuthCode", false, "SHOW_AUTH_CODE");
        public final static Property AuthCode = new Property(26, String.class, "authCode", false, "AUTH_CODE");
        public final static Property StationDaishouType = new Property(27, String.class, "stationDaishouType", false, "STATION_DAISHOU_TYPE");
        public final static Property PostmanMobile = new Property(28, String.class, "postmanMobile", false, "POSTMAN_MOBILE");
        /**
         * Last ordinal is 29, so the table has 30 columns; bindValues uses parameter indexes 1 to
         * 30 and readEntity reads offset + 0 to offset + 29.
         */
        public final static Property PkgSourceLogoUrl360 = new Property(29, String.class, "pkgSourceLogoUrl360", false, "PKG_SOURCE_LOGO_URL360");
    }


    /**
     * Creates a DAO tied only to a config, without a session.
     */
    public PackageInfoDODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes itself so the DAO belongs to that session.
     */
    public PackageInfoDODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; _id is declared INTEGER PRIMARY
        // KEY, so SQLite uses it as the rowid and assigns a new value when the bound id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PACKAGE_INFO_DO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAIL_NO\" TEXT," + // 2: mailNo
                "\"ORDER_CODE\" TEXT," + // 3: orderCode
                "\"PARTNER_NAME\" TEXT," + // 4: partnerName
                "\"PARTNER_CODE\" TEXT," + // 5: partnerCode
                "\"LOGISTICS_STATUS\" TEXT," + // 6: logisticsStatus
                "\"LOGISTICS_STATUS_DESC\" TEXT," + // 7: logisticsStatusDesc
                "\"LOGISTICS_GMT_MODIFIED\" INTEGER," + // 8: logisticsGmtModified
                "\"PKG_SOURCE\" TEXT," + // 9: pkgSource
                "\"PKG_SOURCE_LOGO_URL\" TEXT," + // 10: pkgSourceLogoUrl
                "\"PKG_TYPE_LOGO_URL\" TEXT," + // 11: pkgTypeLogoUrl
                "\"PARTNER_LOGO_URL\" TEXT," + // 12: partnerLogoUrl
                "\"PACKAGE_ITEM\" TEXT," + // 13: packageItem
                "\"LAST_LOGISTIC_DETAIL\" TEXT," + // 14: lastLogisticDetail
                "\"EXPECT_TIME_DESC\" TEXT," + // 15: expectTimeDesc
                "\"STATION_PACKAGE\" INTEGER," + // 16: stationPackage
                "\"PACKAGE_BIZ_TAG_LIST\" TEXT," + // 17: packageBizTagList
                "\"FEATURE\" TEXT," + // 18: feature
                "\"SENDER_OR_RECEIVER_PACKAGE\" TEXT," + // 19: senderOrReceiverPackage
                "\"SENDER_NAME\" TEXT," + // 20: senderName
                "\"RECEIVER_NAME\" TEXT," + // 21: receiverName
                "\"SIGNED_DATE\" INTEGER," + // 22: signedDate
                "\"RECEIVER_ADDR\" TEXT," + // 23: receiverAddr
                "\"SENDER_ADDR\" TEXT," + // 24: senderAddr
                "\"SHOW_AUTH_CODE\" INTEGER," + // 25: showAuthCode
                "\"AUTH_CODE\" TEXT," + // 26: authCode
                "\"STATION_DAISHOU_TYPE\" TEXT," + // 27: stationDaishouType
                "\"POSTMAN_MOBILE\" TEXT," + // 28: postmanMobile
                "\"PKG_SOURCE_LOGO_URL360\" TEXT);"); // 29: pkgSourceLogoUrl360
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS and succeeds when the table is absent;
        // with false a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PACKAGE_INFO_DO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity; SQLite parameters are 1-based, so each
     * field goes to its Property ordinal plus one, for example id to 1, userId to 2 and
     * pkgSourceLogoUrl360 to 30.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, PackageInfoDO entity) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Null fields are skipped rather than bound, so clearing first is what makes them NULL; if
        // the same statement is bound again for another entity, a skipped field would otherwise
        // keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the row id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String mailNo = entity.getMailNo();
        if (mailNo != null) {
            stmt.bindString(3, mailNo);
        }
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(4, orderCode);
        }
 
        String partnerName = entity.getPartnerName();
        if (partnerName != null) {
            stmt.bindString(5, partnerName);
        }
 
        String partnerCode = entity.getPartnerCode();
        if (partnerCode != null) {
            stmt.bindString(6, partnerCode);
        }
 
        String logisticsStatus = entity.getLogisticsStatus();
        if (logisticsStatus != null) {
            stmt.bindString(7, logisticsStatus);
        }
 
        String logisticsStatusDesc = entity.getLogisticsStatusDesc();
        if (logisticsStatusDesc != null) {
            stmt.bindString(8, logisticsStatusDesc);
        }
 
        // Dates are bound as Long milliseconds from getTime; a Date one second after the epoch
        // binds as 1000, and readEntity rebuilds it with new Date(1000).
        java.util.Date logisticsGmtModified = entity.getLogisticsGmtModified();
        if (logisticsGmtModified != null) {
            stmt.bindLong(9, logisticsGmtModified.getTime());
        }
 
        String pkgSource = entity.getPkgSource();
        if (pkgSource != null) {
            stmt.bindString(10, pkgSource);
        }
 
        String pkgSourceLogoUrl = entity.getPkgSourceLogoUrl();
        if (pkgSourceLogoUrl != null) {
            stmt.bindString(11, pkgSourceLogoUrl);
        }
 
        String pkgTypeLogoUrl = entity.getPkgTypeLogoUrl();
        if (pkgTypeLogoUrl != null) {
            stmt.bindString(12, pkgTypeLogoUrl);
        }
 
        String partnerLogoUrl = entity.getPartnerLogoUrl();
        if (partnerLogoUrl != null) {
            stmt.bindString(13, partnerLogoUrl);
        }
 
        String packageItem = entity.getPackageItem();
        if (packageItem != null) {
            stmt.bindString(14, packageItem);
        }
 
        String lastLogisticDetail = entity.getLastLogisticDetail();
        if (lastLogisticDetail != null) {
            stmt.bindString(15, lastLogisticDetail);
        }
 
        String expectTimeDesc = entity.getExpectTimeDesc();
        if (expectTimeDesc != null) {
            stmt.bindString(16, expectTimeDesc);
        }
 
        // TRUE binds 1 and FALSE binds 0; readEntity turns any non-zero value back into true, so
        // the round trip keeps the value.
        Boolean stationPackage = entity.getStationPackage();
        if (stationPackage != null) {
            stmt.bindLong(17, stationPackage ? 1L: 0L);
        }
 
        String packageBizTagList = entity.getPackageBizTagList();
        if (packageBizTagList != null) {
            stmt.bindString(18, packageBizTagList);
        }
 
        String feature = entity.getFeature();
        if (feature != null) {
            stmt.bindString(19, feature);
        }
 
        String senderOrReceiverPackage = entity.getSenderOrReceiverPackage();
        if (senderOrReceiverPackage != null) {
            stmt.bindString(20, senderOrReceiverPackage);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(21, senderName);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(22, receiverName);
        }
 
        // Same millisecond encoding as logisticsGmtModified, bound at parameter 23 for column
        // SIGNED_DATE.
        java.util.Date signedDate = entity.getSignedDate();
        if (signedDate != null) {
            stmt.bindLong(23, signedDate.getTime());
        }
 
        String receiverAddr = entity.getReceiverAddr();
        if (receiverAddr != null) {
            stmt.bindString(24, receiverAddr);
        }
 
        String senderAddr = entity.getSenderAddr();
        if (senderAddr != null) {
            stmt.bindString(25, senderAddr);
        }
 
        // Same 0 or 1 encoding as stationPackage, bound at parameter 26.
        Boolean showAuthCode = entity.getShowAuthCode();
        if (showAuthCode != null) {
            stmt.bindLong(26, showAuthCode ? 1L: 0L);
        }
 
        String authCode = entity.getAuthCode();
        if (authCode != null) {
            stmt.bindString(27, authCode);
        }
 
        String stationDaishouType = entity.getStationDaishouType();
        if (stationDaishouType != null) {
            stmt.bindString(28, stationDaishouType);
        }
 
        String postmanMobile = entity.getPostmanMobile();
        if (postmanMobile != null) {
            stmt.bindString(29, postmanMobile);
        }
 
        // Highest parameter index, 30, matches the 30th and last column of the table.
        String pkgSourceLogoUrl360 = entity.getPkgSourceLogoUrl360();
        if (pkgSourceLogoUrl360 != null) {
            stmt.bindString(30, pkgSourceLogoUrl360);
        }
    }

    /**
     * Reads only the key from the first column of this table's slice of the cursor; offset is
     * where that slice starts, so with offset 0 the key comes from column 0, and with offset 30 it
     * comes from column 30.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // isNull is checked before getLong so a NULL _id yields a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one row by passing all 30 values to the constructor in Property
     * order; this table's column i is read at cursor position offset + i.
     */
    @Override
    public PackageInfoDO readEntity(Cursor cursor, int offset) {
        // Booleans decode as getShort != 0, so 0 gives false and 1 or any other non-zero value
        // gives true; Date columns decode through new Date(milliseconds); every column checks
        // isNull first so NULL yields null.
        PackageInfoDO entity = new PackageInfoDO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mailNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // partnerName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // partnerCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logisticsStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logisticsStatusDesc
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // logisticsGmtModified
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pkgSource
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pkgSourceLogoUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pkgTypeLogoUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // partnerLogoUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // packageItem
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lastLogisticDetail
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expectTimeDesc
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // stationPackage
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // packageBizTagList
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // feature
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // senderOrReceiverPackage
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // senderName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // receiverName
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // signedDate
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // receiverAddr
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // senderAddr
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // showAuthCode
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // authCode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // stationDaishouType
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // postmanMobile
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // pkgSourceLogoUrl360
        );
        return entity;
    }
     
    /**
     * Loads a row into an existing entity instead of creating one, with the same column positions
     * and decoding as the constructor path; callers holding that instance then see the stored
     * values.
     */
    @Override
    public void readEntity(Cursor cursor, PackageInfoDO entity, int offset) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Every setter runs unconditionally, so a NULL column overwrites any value the entity had
        // with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMailNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPartnerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartnerCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogisticsStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogisticsStatusDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogisticsGmtModified(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setPkgSource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPkgSourceLogoUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPkgTypeLogoUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPartnerLogoUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPackageItem(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastLogisticDetail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpectTimeDesc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // As in the constructor path, 0 becomes false, any non-zero becomes true, and NULL becomes
        // null.
        entity.setStationPackage(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setPackageBizTagList(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFeature(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSenderOrReceiverPackage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSenderName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReceiverName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSignedDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setReceiverAddr(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSenderAddr(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setShowAuthCode(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setAuthCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setStationDaishouType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPostmanMobile(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Reads the last column at offset + 29, matching ordinal 29 of PkgSourceLogoUrl360.
        entity.setPkgSourceLogoUrl360(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /**
     * After an insert, copies the row id SQLite returned into the entity's id, so later updates
     * and deletes of this entity target the same row; rowId 42 sets id 42 and 42 is returned as
     * the key.
     */
    @Override
    protected Long updateKeyAfterInsert(PackageInfoDO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id as its key; a null entity returns null instead of throwing, and an
     * entity whose id is null also yields null.
     */
    @Override
    public Long getKey(PackageInfoDO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true, so the base DAO treats rows of this table as updatable through this DAO.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
