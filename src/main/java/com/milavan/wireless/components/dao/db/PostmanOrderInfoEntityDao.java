/*
 * Maps order records held as PostmanOrderInfoDTO objects to and from rows of one SQLite table with
 * 58 columns, keyed by a text order id, on top of the greenDAO AbstractDao base class. The static
 * createTable and dropTable build and remove the table, and the Properties constants describe each
 * column for query building. When the base class writes an entity it calls bindValues to fill a
 * prepared statement; when it reads rows it calls readKey and one of the two readEntity overloads
 * on a cursor. All of these depend on one column order: property ordinal n is CREATE TABLE column
 * n, cursor column offset plus n, and statement parameter n plus one.
 */
package com.milavan.wireless.components.dao.db;

import android.database.Cursor;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.milavan.wireless.data.po.PostmanOrderInfoDTO;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "POSTMAN_ORDER_INFO_ENTITY".
 */
public class PostmanOrderInfoEntityDao extends AbstractDao<PostmanOrderInfoDTO, String> {

    /**
     * Table name constant; createTable and dropTable do not use it but spell the same name inline
     * as a quoted literal, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "POSTMAN_ORDER_INFO_ENTITY";

    /**
     * Properties of entity PostmanOrderInfoDTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the column name. The ordinal must equal the column's position in
         * createTable, the cursor offset used by readEntity, and the bind index in bindValues
         * minus one. Boolean properties such as this one are stored as INTEGER 0 or 1.
         */
        public final static Property ViewStartWeight = new Property(0, Boolean.class, "viewStartWeight", false, "VIEW_START_WEIGHT");
        /**
         * String properties map to TEXT columns; an empty string is stored and read back as an
         * empty string, which stays distinct from SQL NULL, which reads back as null.
         */
        public final static Property SourceTag = new Property(1, String.class, "sourceTag", false, "SOURCE_TAG");
        public final static Property StartWeight = new Property(2, Integer.class, "startWeight", false, "START_WEIGHT");
        public final static Property StartPrice = new Property(3, Integer.class, "startPrice", false, "START_PRICE");
        public final static Property ContinuedHeavy = new Property(4, Integer.class, "continuedHeavy", false, "CONTINUED_HEAVY");
        public final static Property ContinuedHeavyPrice = new Property(5, Integer.class, "continuedHeavyPrice", false, "CONTINUED_HEAVY_PRICE");
        public final static Property SenderType = new Property(6, String.class, "senderType", false, "SENDER_TYPE");
        public final static Property SenderOrderCode = new Property(7, String.class, "senderOrderCode", false, "SENDER_ORDER_CODE");
        public final static Property SenderOrderId = new Property(8, String.class, "senderOrderId", false, "SENDER_ORDER_ID");
        public final static Property ShowDetail = new Property(9, Boolean.class, "showDetail", false, "SHOW_DETAIL");
        /**
         * The only primary-key property, at ordinal 10. createTable makes ORDER_ID TEXT PRIMARY
         * KEY NOT NULL, readKey reads it at offset plus 10, bindValues binds it at index 11, and
         * getKey and updateKeyAfterInsert return the orderId field.
         */
        public final static Property OrderId = new Property(10, String.class, "orderId", true, "ORDER_ID");
        public final static Property OrderType = new Property(11, Integer.class, "orderType", false, "ORDER_TYPE");
        public final static Property OrderKind = new Property(12, Integer.class, "orderKind", false, "ORDER_KIND");
        public final static Property OrderCode = new Property(13, String.class, "orderCode", false, "ORDER_CODE");
        public final static Property OutBizId = new Property(14, String.class, "outBizId", false, "OUT_BIZ_ID");
        public final static Property TimeType = new Property(15, Integer.class, "timeType", false, "TIME_TYPE");
        /**
         * Date properties, ordinals 16 to 19, are stored in INTEGER columns as the milliseconds
         * from Date.getTime and rebuilt with new Date(long) on read.
         */
        public final static Property CreateTime = new Property(16, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property ApplyOrderTime = new Property(17, Date.class, "applyOrderTime", false, "APPLY_ORDER_TIME");
        public final static Property TakePackageTime = new Property(18, Date.class, "takePackageTime", false, "TAKE_PACKAGE_TIME");
        public final static Property SubmitMailnoTime = new Property(19, Date.class, "submitMailnoTime", false, "SUBMIT_MAILNO_TIME");
        public final static Property SourceAddress = new Property(20, String.class, "sourceAddress", false, "SOURCE_ADDRESS");
        public final static Property ReceiverAddress = new Property(21, String.class, "receiverAddress", false, "RECEIVER_ADDRESS");
        public final static Property PackageDetail = new Property(22, String.class, "packageDetail", false, "PACKAGE_DETAIL");
        public final static Property PackageType = new Property(23, String.class, "packageType", false, "PACKAGE_TYPE");
        public final static Property PackageImageUrl = new Property(24, String.class, "packageImageUrl", false, "PACKAGE_IMAGE_URL");
        public final static Property PackageMailNo = new Property(25, String.class, "packageMailNo", false, "PACKAGE_MAIL_NO");
        public final static Property PackageCpName = new Property(26, String.class, "packageCpName", false, "PACKAGE_CP_NAME");
        public final static Property PackageCpCode = new Property(27, String.class, "packageCpCode", false, "PACKAGE_CP_CODE");
        public final static Property PackageCpNameNew = new Property(28, String.class, "packageCpNameNew", false, "PACKAGE_CP_NAME_NEW");
        /**
         * Double properties, here and at ordinals 30, 31, 34 and 36, map to REAL columns and are
         * written with bindDouble and read with getDouble.
         */
        public final static Property Price = new Property(29, Double.class, "price", false, "PRICE");
        public final static Property AddedPrice = new Property(30, Double.class, "addedPrice", false, "ADDED_PRICE");
        public final static Property RealPrice = new Property(31, Double.class, "realPrice", false, "REAL_PRICE");
        public final static Property HaveReward = new Property(32, Boolean.class, "haveReward", false, "HAVE_REWARD");
        public final static Property NullRewardDesc = new Property(33, String.class, "nullRewardDesc", false, "NULL_REWARD_DESC");
        public final static Property Reward = new Property(34, Double.class, "reward", false, "REWARD");
        public final static Property RewardDesc = new Property(35, String.class, "rewardDesc", false, "REWARD_DESC");
        public final static Property Punishment = new Property(36, Double.class, "punishment", false, "PUNISHMENT");
        public final static Property PayState = new Property(37, Integer.class, "payState", false, "PAY_STATE");
        /**
         * The only Long property; it goes into an INTEGER column, is bound with bindLong and read
         * with getLong, whereas every Integer property is read back with getInt.
         */
        public final static Property OrderStatus = new Property(38, Long.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property OrderStatusDesc = new Property(39, String.class, "orderStatusDesc", false, "ORDER_STATUS_DESC");
        public final static Property UserId = new Property(40, String.class, "userId", false, "USER_ID");
        public final static Property ReceiverArea = new Property(41, String.class, "receiverArea", false, "RECEIVER_AREA");
        public final static Property HasFinished = new Property(42, Boolean.class, "hasFinished", false, "HAS_FINISHED");
        public final static Property SenderId = new Property(43, String.class, "senderId", false, "SENDER_ID");
        public final static Property ValidateStatusCode = new Property(44, String.class, "validateStatusCode", false, "VALIDATE_STATUS_CODE");
        public final static Property ValidateStatusDesc = new Property(45, String.class, "validateStatusDesc", false, "VALIDATE_STATUS_DESC");
        public final static Property OutOrderType = new Property(46, Integer.class, "outOrderType", false, "OUT_ORDER_TYPE");
        public final static Property OutOrderSource = new Property(47, Integer.class, "outOrderSource", false, "OUT_ORDER_SOURCE");
        public final static Property CouponText = new Property(48, String.class, "couponText", false, "COUPON_TEXT");
        public final static Property HideMode = new Property(49, Integer.class, "hideMode", false, "HIDE_MODE");
        public final static Property DesignatedDeliveryUserId = new Property(50, String.class, "designatedDeliveryUserId", false, "DESIGNATED_DELIVERY_USER_ID");
        public final static Property OrderTypeName = new Property(51, String.class, "orderTypeName", false, "ORDER_TYPE_NAME");
        public final static Property WeightType = new Property(52, Integer.class, "weightType", false, "WEIGHT_TYPE");
        public final static Property SenderJson = new Property(53, String.class, "senderJson", false, "SENDER_JSON");
        public final static Property ReceiverJson = new Property(54, String.class, "receiverJson", false, "RECEIVER_JSON");
        public final static Property OrderServiceInfoJson = new Property(55, String.class, "orderServiceInfoJson", false, "ORDER_SERVICE_INFO_JSON");
        public final static Property AppointmentInfoJson = new Property(56, String.class, "appointmentInfoJson", false, "APPOINTMENT_INFO_JSON");
        /**
         * Last property, ordinal 57, which makes 58 columns in all. A new property needs the next
         * ordinal, a column appended to createTable, a bind at index 59 in bindValues, a read at
         * offset plus 58 in both readEntity overloads, and a matching constructor argument in
         * PostmanOrderInfoDTO.
         */
        public final static Property CurrentUserId = new Property(57, String.class, "currentUserId", false, "CURRENT_USER_ID");
    }


    /**
     * Builds the DAO from a configuration alone; no DaoSession is handed to the base class on this
     * path.
     */
    public PostmanOrderInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used when the DAO belongs to a DaoSession; both arguments go straight to
     * AbstractDao.
     */
    public PostmanOrderInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing; with false, SQLite raises an error for an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: Boolean, Integer, Long and Date columns are INTEGER,
        // Double columns are REAL and String columns are TEXT. Every column except ORDER_ID
        // accepts NULL, which is how absent entity values are kept. The trailing comments give
        // each column's ordinal and must stay in step with Properties and with the read and bind
        // positions below.
        db.execSQL("CREATE TABLE " + constraint + "\"POSTMAN_ORDER_INFO_ENTITY\" (" +
                "\"VIEW_START_WEIGHT\" INTEGER," + // 0: viewStartWeight
                "\"SOURCE_TAG\" TEXT," + // 1: sourceTag
                "\"START_WEIGHT\" INTEGER," + // 2: startWeight
                "\"START_PRICE\" INTEGER," + // 3: startPrice
                "\"CONTINUED_HEAVY\" INTEGER," + // 4: continuedHeavy
                "\"CONTINUED_HEAVY_PRICE\" INTEGER," + // 5: continuedHeavyPrice
                "\"SENDER_TYPE\" TEXT," + // 6: senderType
                "\"SENDER_ORDER_CODE\" TEXT," + // 7: senderOrderCode
                "\"SENDER_ORDER_ID\" TEXT," + // 8: senderOrderId
                "\"SHOW_DETAIL\" INTEGER," + // 9: showDetail
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 10: orderId
                "\"ORDER_TYPE\" INTEGER," + // 11: orderType
                "\"ORDER_KIND\" INTEGER," + // 12: orderKind
                "\"ORDER_CODE\" TEXT," + // 13: orderCode
                "\"OUT_BIZ_ID\" TEXT," + // 14: outBizId
                "\"TIME_TYPE\" INTEGER," + // 15: timeType
                "\"CREATE_TIME\" INTEGER," + // 16: createTime
                "\"APPLY_ORDER_TIME\" INTEGER," + // 17: applyOrderTime
                "\"TAKE_PACKAGE_TIME\" INTEGER," + // 18: takePackageTime
                "\"SUBMIT_MAILNO_TIME\" INTEGER," + // 19: submitMailnoTime
                "\"SOURCE_ADDRESS\" TEXT," + // 20: sourceAddress
                "\"RECEIVER_ADDRESS\" TEXT," + // 21: receiverAddress
                "\"PACKAGE_DETAIL\" TEXT," + // 22: packageDetail
                "\"PACKAGE_TYPE\" TEXT," + // 23: packageType
                "\"PACKAGE_IMAGE_URL\" TEXT," + // 24: packageImageUrl
                "\"PACKAGE_MAIL_NO\" TEXT," + // 25: packageMailNo
                "\"PACKAGE_CP_NAME\" TEXT," + // 26: packageCpName
                "\"PACKAGE_CP_CODE\" TEXT," + // 27: packageCpCode
                "\"PACKAGE_CP_NAME_NEW\" TEXT," + // 28: packageCpNameNew
                "\"PRICE\" REAL," + // 29: price
                "\"ADDED_PRICE\" REAL," + // 30: addedPrice
                "\"REAL_PRICE\" REAL," + // 31: realPrice
                "\"HAVE_REWARD\" INTEGER," + // 32: haveReward
                "\"NULL_REWARD_DESC\" TEXT," + // 33: nullRewardDesc
                "\"REWARD\" REAL," + // 34: reward
                "\"REWARD_DESC\" TEXT," + // 35: rewardDesc
                "\"PUNISHMENT\" REAL," + // 36: punishment
                "\"PAY_STATE\" INTEGER," + // 37: payState
                "\"ORDER_STATUS\" INTEGER," + // 38: orderStatus
                "\"ORDER_STATUS_DESC\" TEXT," + // 39: orderStatusDesc
                "\"USER_ID\" TEXT," + // 40: userId
                "\"RECEIVER_AREA\" TEXT," + // 41: receiverArea
                "\"HAS_FINISHED\" INTEGER," + // 42: hasFinished
                "\"SENDER_ID\" TEXT," + // 43: senderId
                "\"VALIDATE_STATUS_CODE\" TEXT," + // 44: validateStatusCode
                "\"VALIDATE_STATUS_DESC\" TEXT," + // 45: validateStatusDesc
                "\"OUT_ORDER_TYPE\" INTEGER," + // 46: outOrderType
                "\"OUT_ORDER_SOURCE\" INTEGER," + // 47: outOrderSource
                "\"COUPON_TEXT\" TEXT," + // 48: couponText
                "\"HIDE_MODE\" INTEGER," + // 49: hideMode
                "\"DESIGNATED_DELIVERY_USER_ID\" TEXT," + // 50: designatedDeliveryUserId
                "\"ORDER_TYPE_NAME\" TEXT," + // 51: orderTypeName
                "\"WEIGHT_TYPE\" INTEGER," + // 52: weightType
                "\"SENDER_JSON\" TEXT," + // 53: senderJson
                "\"RECEIVER_JSON\" TEXT," + // 54: receiverJson
                "\"ORDER_SERVICE_INFO_JSON\" TEXT," + // 55: orderServiceInfoJson
                "\"APPOINTMENT_INFO_JSON\" TEXT," + // 56: appointmentInfoJson
                "\"CURRENT_USER_ID\" TEXT);"); // 57: currentUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails in SQLite; with true it
        // is a no-op. A successful drop removes every stored row along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POSTMAN_ORDER_INFO_ENTITY\"";
        // Runs the statement directly and returns nothing, so the caller cannot tell whether a
        // table was actually removed.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PostmanOrderInfoDTO entity) {
        // Resets every parameter of the statement to NULL first. Each field below is bound only
        // when non-null, so without this reset a null field would keep whatever value was bound
        // for the previous entity on the same statement.
        stmt.clearBindings();
 
        // Booleans are written as 1 or 0 through bindLong to match the INTEGER column; for example
        // true binds 1L at index 1, the column of ordinal 0.
        Boolean viewStartWeight = entity.viewStartWeight;
        if (viewStartWeight != null) {
            stmt.bindLong(1, viewStartWeight ? 1L: 0L);
        }
 
        String sourceTag = entity.sourceTag;
        if (sourceTag != null) {
            stmt.bindString(2, sourceTag);
        }
 
        // Integer values are unboxed and widened to long by bindLong; a startWeight of 5 is bound
        // as 5L at index 3, the column of ordinal 2.
        Integer startWeight = entity.startWeight;
        if (startWeight != null) {
            stmt.bindLong(3, startWeight);
        }
 
        Integer startPrice = entity.startPrice;
        if (startPrice != null) {
            stmt.bindLong(4, startPrice);
        }
 
        Integer continuedHeavy = entity.continuedHeavy;
        if (continuedHeavy != null) {
            stmt.bindLong(5, continuedHeavy);
        }
 
        Integer continuedHeavyPrice = entity.continuedHeavyPrice;
        if (continuedHeavyPrice != null) {
            stmt.bindLong(6, continuedHeavyPrice);
        }
 
        String senderType = entity.senderType;
        if (senderType != null) {
            stmt.bindString(7, senderType);
        }
 
        String senderOrderCode = entity.senderOrderCode;
        if (senderOrderCode != null) {
            stmt.bindString(8, senderOrderCode);
        }
 
        String senderOrderId = entity.senderOrderId;
        if (senderOrderId != null) {
            stmt.bindString(9, senderOrderId);
        }
 
        Boolean showDetail = entity.showDetail;
        if (showDetail != null) {
            stmt.bindLong(10, showDetail ? 1L: 0L);
        }
 
        // The key is bound like any other text column, at index 11. If orderId is null the
        // parameter stays NULL, and SQLite rejects the row because ORDER_ID is declared NOT NULL.
        String orderId = entity.orderId;
        if (orderId != null) {
            stmt.bindString(11, orderId);
        }
 
        Integer orderType = entity.orderType;
        if (orderType != null) {
            stmt.bindLong(12, orderType);
        }
 
        Integer orderKind = entity.orderKind;
        if (orderKind != null) {
            stmt.bindLong(13, orderKind);
        }
 
        String orderCode = entity.orderCode;
        if (orderCode != null) {
            stmt.bindString(14, orderCode);
        }
 
        String outBizId = entity.outBizId;
        if (outBizId != null) {
            stmt.bindString(15, outBizId);
        }
 
        Integer timeType = entity.timeType;
        if (timeType != null) {
            stmt.bindLong(16, timeType);
        }
 
        // Dates are stored as epoch milliseconds: a createTime whose getTime() returns 1500 is
        // bound as 1500 at index 17 and later read back as new Date(1500), keeping only the
        // instant in milliseconds.
        Date createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(17, createTime.getTime());
        }
 
        Date applyOrderTime = entity.applyOrderTime;
        if (applyOrderTime != null) {
            stmt.bindLong(18, applyOrderTime.getTime());
        }
 
        Date takePackageTime = entity.takePackageTime;
        if (takePackageTime != null) {
            stmt.bindLong(19, takePackageTime.getTime());
        }
 
        Date submitMailnoTime = entity.submitMailnoTime;
        if (submitMailnoTime != null) {
            stmt.bindLong(20, submitMailnoTime.getTime());
        }
 
        String sourceAddress = entity.sourceAddress;
        if (sourceAddress != null) {
            stmt.bindString(21, sourceAddress);
        }
 
        String receiverAddress = entity.receiverAddress;
        if (receiverAddress != null) {
            stmt.bindString(22, receiverAddress);
        }
 
        String packageDetail = entity.packageDetail;
        if (packageDetail != null) {
            stmt.bindString(23, packageDetail);
        }
 
        String packageType = entity.packageType;
        if (packageType != null) {
            stmt.bindString(24, packageType);
        }
 
        String packageImageUrl = entity.packageImageUrl;
        if (packageImageUrl != null) {
            stmt.bindString(25, packageImageUrl);
        }
 
        String packageMailNo = entity.packageMailNo;
        if (packageMailNo != null) {
            stmt.bindString(26, packageMailNo);
        }
 
        String packageCpName = entity.packageCpName;
        if (packageCpName != null) {
            stmt.bindString(27, packageCpName);
        }
 
        String packageCpCode = entity.packageCpCode;
        if (packageCpCode != null) {
            stmt.bindString(28, packageCpCode);
        }
 
        String packageCpNameNew = entity.packageCpNameNew;
        if (packageCpNameNew != null) {
            stmt.bindString(29, packageCpNameNew);
        }
 
        // Doubles go through bindDouble into REAL columns; a price of 12.5 is bound at index 30
        // and read back with getDouble from ordinal 29.
        Double price = entity.price;
        if (price != null) {
            stmt.bindDouble(30, price);
        }
 
        Double addedPrice = entity.addedPrice;
        if (addedPrice != null) {
            stmt.bindDouble(31, addedPrice);
        }
 
        Double realPrice = entity.realPrice;
        if (realPrice != null) {
            stmt.bindDouble(32, realPrice);
        }
 
        // Same 1/0 encoding as the other Boolean fields; a null haveReward leaves index 33 NULL,
        // which the readEntity overloads turn back into null rather than false.
        Boolean haveReward = entity.haveReward;
        if (haveReward != null) {
            stmt.bindLong(33, haveReward ? 1L: 0L);
        }
 
        String nullRewardDesc = entity.nullRewardDesc;
        if (nullRewardDesc != null) {
            stmt.bindString(34, nullRewardDesc);
        }
 
        Double reward = entity.reward;
        if (reward != null) {
            stmt.bindDouble(35, reward);
        }
 
        String rewardDesc = entity.rewardDesc;
        if (rewardDesc != null) {
            stmt.bindString(36, rewardDesc);
        }
 
        Double punishment = entity.punishment;
        if (punishment != null) {
            stmt.bindDouble(37, punishment);
        }
 
        Integer payState = entity.payState;
        if (payState != null) {
            stmt.bindLong(38, payState);
        }
 
        // orderStatus is already a Long, so it is bound at index 39 without widening.
        Long orderStatus = entity.orderStatus;
        if (orderStatus != null) {
            stmt.bindLong(39, orderStatus);
        }
 
        String orderStatusDesc = entity.orderStatusDesc;
        if (orderStatusDesc != null) {
            stmt.bindString(40, orderStatusDesc);
        }
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(41, userId);
        }
 
        String receiverArea = entity.receiverArea;
        if (receiverArea != null) {
            stmt.bindString(42, receiverArea);
        }
 
        Boolean hasFinished = entity.hasFinished;
        if (hasFinished != null) {
            stmt.bindLong(43, hasFinished ? 1L: 0L);
        }
 
        String senderId = entity.senderId;
        if (senderId != null) {
            stmt.bindString(44, senderId);
        }
 
        String validateStatusCode = entity.validateStatusCode;
        if (validateStatusCode != null) {
            stmt.bindString(45, validateStatusCode);
        }
 
        String validateStatusDesc = entity.validateStatusDesc;
        if (validateStatusDesc != null) {
            stmt.bindString(46, validateStatusDesc);
        }
 
        Integer outOrderType = entity.outOrderType;
        if (outOrderType != null) {
            stmt.bindLong(47, outOrderType);
        }
 
        Integer outOrderSource = entity.outOrderSource;
        if (outOrderSource != null) {
            stmt.bindLong(48, outOrderSource);
        }
 
        String couponText = entity.couponText;
        if (couponText != null) {
            stmt.bindString(49, couponText);
        }
 
        Integer hideMode = entity.hideMode;
        if (hideMode != null) {
            stmt.bindLong(50, hideMode);
        }
 
        String designatedDeliveryUserId = entity.designatedDeliveryUserId;
        if (designatedDeliveryUserId != null) {
            stmt.bindString(51, designatedDeliveryUserId);
        }
 
        String orderTypeName = entity.orderTypeName;
        if (orderTypeName != null) {
            stmt.bindString(52, orderTypeName);
        }
 
        Integer weightType = entity.weightType;
        if (weightType != null) {
            stmt.bindLong(53, weightType);
        }
 
        String senderJson = entity.senderJson;
        if (senderJson != null) {
            stmt.bindString(54, senderJson);
        }
 
        String receiverJson = entity.receiverJson;
        if (receiverJson != null) {
            stmt.bindString(55, receiverJson);
        }
 
        String orderServiceInfoJson = entity.orderServiceInfoJson;
        if (orderServiceInfoJson != null) {
            stmt.bindString(56, orderServiceInfoJson);
        }
 
        String appointmentInfoJson = entity.appointmentInfoJson;
        if (appointmentInfoJson != null) {
            stmt.bindString(57, appointmentInfoJson);
        }
 
        String currentUserId = entity.currentUserId;
        if (currentUserId != null) {
            // Last bind, at index 58 for ordinal 57; throughout this method the bind index is
            // always the property ordinal plus one.
            stmt.bindString(58, currentUserId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the primary key from cursor column offset plus 10, the ORDER_ID position; offset
        // is where this entity's columns begin in the row, 0 for a plain query on this table
        // alone. A NULL there yields null.
        return cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }    

    /** @inheritdoc */
    @Override
    public PostmanOrderInfoDTO readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 58 column values to the constructor in ordinal order,
        // so the constructor's parameter order must match Properties exactly; since many
        // neighbouring parameters share a type, a swapped pair would still compile and put values
        // in the wrong fields. Each column is checked with isNull first so SQL NULL becomes a Java
        // null instead of 0, false or an empty value. Booleans are decoded with getShort(...) !=
        // 0, so 1 gives true, 0 gives false and any other nonzero number also gives true.
        PostmanOrderInfoDTO entity = new PostmanOrderInfoDTO(
            cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0, // viewStartWeight
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sourceTag
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // startWeight
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // startPrice
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // continuedHeavy
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // continuedHeavyPrice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // senderType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // senderOrderCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // senderOrderId
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // showDetail
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // orderType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // orderKind
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // orderCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // outBizId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // timeType
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // createTime
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // applyOrderTime
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // takePackageTime
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // submitMailnoTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // sourceAddress
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // receiverAddress
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // packageDetail
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // packageType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // packageImageUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // packageMailNo
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // packageCpName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // packageCpCode
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // packageCpNameNew
            cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29), // price
            cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // addedPrice
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // realPrice
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // haveReward
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // nullRewardDesc
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // reward
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // rewardDesc
            cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // punishment
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // payState
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // orderStatus
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // orderStatusDesc
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // userId
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // receiverArea
            cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0, // hasFinished
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // senderId
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // validateStatusCode
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // validateStatusDesc
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46), // outOrderType
            cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47), // outOrderSource
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // couponText
            cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49), // hideMode
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // designatedDeliveryUserId
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // orderTypeName
            cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52), // weightType
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // senderJson
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // receiverJson
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // orderServiceInfoJson
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // appointmentInfoJson
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57) // currentUserId
        );
        // Returns the newly built object; unlike the other overload, this one leaves any existing
        // instance untouched.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, com.milavan.wireless.data.po.PostmanOrderInfoDTO entity, int offset) {
        // Overwrites every field of an existing entity from the row at the given offset, using the
        // same column positions and decoding as the constructor-based overload; a NULL column sets
        // the field to null, clearing any value the field held before.
        entity.viewStartWeight = cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0;
        entity.sourceTag = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.startWeight = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.startPrice = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.continuedHeavy = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.continuedHeavyPrice = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.senderType = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.senderOrderCode = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.senderOrderId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.showDetail = cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0;
        // The key field is overwritten too, so loading a row with a different ORDER_ID into an
        // object changes which record that object stands for.
        entity.orderId = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.orderType = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.orderKind = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.orderCode = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.outBizId = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.timeType = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
        // A stored value of 1500 becomes new Date(1500); each read assigns a newly created Date
        // instead of changing the Date object the field held before.
        entity.createTime = cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16));
        entity.applyOrderTime = cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17));
        entity.takePackageTime = cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18));
        entity.submitMailnoTime = cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19));
        entity.sourceAddress = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.receiverAddress = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.packageDetail = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.packageType = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.packageImageUrl = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.packageMailNo = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.packageCpName = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.packageCpCode = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.packageCpNameNew = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.price = cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29);
        entity.addedPrice = cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30);
        entity.realPrice = cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31);
        // A stored 0 gives false, 1 gives true and NULL gives null, so all three states of the
        // Boolean survive a round trip through bindValues and back.
        entity.haveReward = cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0;
        entity.nullRewardDesc = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        entity.reward = cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34);
        entity.rewardDesc = cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35);
        entity.punishment = cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36);
        entity.payState = cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37);
        // Read with getLong, matching the Long field and the bindLong write at index 39 in
        // bindValues.
        entity.orderStatus = cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38);
        entity.orderStatusDesc = cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39);
        entity.userId = cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40);
        entity.receiverArea = cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41);
        entity.hasFinished = cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0;
        entity.senderId = cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43);
        entity.validateStatusCode = cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44);
        entity.validateStatusDesc = cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45);
        entity.outOrderType = cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46);
        entity.outOrderSource = cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47);
        entity.couponText = cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48);
        entity.hideMode = cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49);
        entity.designatedDeliveryUserId = cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50);
        entity.orderTypeName = cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51);
        entity.weightType = cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52);
        entity.senderJson = cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53);
        entity.receiverJson = cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54);
        entity.orderServiceInfoJson = cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55);
        entity.appointmentInfoJson = cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56);
        // Last field, ordinal 57; both readEntity overloads must list the same 58 positions in the
        // same order as Properties.
        entity.currentUserId = cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PostmanOrderInfoDTO entity, long rowId) {
        // The row id from the insert is ignored because the key is the text ORDER_ID, not SQLite's
        // integer row id; the orderId already set on the entity before the insert is returned
        // unchanged.
        return entity.orderId;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PostmanOrderInfoDTO entity) {
        // Returns null for a null entity instead of throwing; otherwise returns the orderId field,
        // which is itself null for an entity that was never given an id.
        if(entity != null) {
            return entity.orderId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns a constant true to the base class, declaring that entities of this type may have
        // their fields changed after creation, which is the kind of entity the field-assigning
        // readEntity overload writes into.
        return true;
    }
   
}
