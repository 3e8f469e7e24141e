package com.milavan.wireless.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.milavan.wireless.bean.UserAddressInfoDTO;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_ADDRESS_INFO_DTO", in the form of PackageInfoDODao.
 */
public class UserAddressInfoDTODao extends AbstractDao<UserAddressInfoDTO, Long> {

    public static final String TABLENAME = "USER_ADDRESS_INFO_DTO";

    /** Properties of entity UserAddressInfoDTO; the first argument is the column position. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property AddressId = new Property(3, String.class, "addressId", false, "ADDRESS_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property MobilePhone = new Property(5, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property TelePhone = new Property(6, String.class, "telePhone", false, "TELE_PHONE");
        public final static Property ZipCode = new Property(7, String.class, "zipCode", false, "ZIP_CODE");
        public final static Property ProvName = new Property(8, String.class, "provName", false, "PROV_NAME");
        public final static Property CityName = new Property(9, String.class, "cityName", false, "CITY_NAME");
        public final static Property AreaName = new Property(10, String.class, "areaName", false, "AREA_NAME");
        public final static Property AreaId = new Property(11, String.class, "areaId", false, "AREA_ID");
        public final static Property AreaString = new Property(12, String.class, "areaString", false, "AREA_STRING");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        public final static Property FormatAddress = new Property(14, String.class, "formatAddress", false, "FORMAT_ADDRESS");
        public final static Property PoiAddress = new Property(15, String.class, "poiAddress", false, "POI_ADDRESS");
        public final static Property PoiName = new Property(16, String.class, "poiName", false, "POI_NAME");
        public final static Property Longitude = new Property(17, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(18, Double.class, "latitude", false, "LATITUDE");
        public final static Property IsDefault = new Property(19, Integer.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Options = new Property(20, Integer.class, "options", false, "OPTIONS");
        public final static Property Source = new Property(21, Integer.class, "source", false, "SOURCE");
        public final static Property GmtCreated = new Property(22, java.util.Date.class, "gmtCreated", false, "GMT_CREATED");
        public final static Property GmtModified = new Property(23, java.util.Date.class, "gmtModified", false, "GMT_MODIFIED");
        public final static Property LocalSaveTime = new Property(24, String.class, "localSaveTime", false, "LOCAL_SAVE_TIME");
    }

    public UserAddressInfoDTODao(DaoConfig config) {
        super(config);
    }

    public UserAddressInfoDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADDRESS_INFO_DTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"USERID\" TEXT," + // 2: userid
                "\"ADDRESS_ID\" TEXT," + // 3: addressId
                "\"NAME\" TEXT," + // 4: name
                "\"MOBILE_PHONE\" TEXT," + // 5: mobilePhone
                "\"TELE_PHONE\" TEXT," + // 6: telePhone
                "\"ZIP_CODE\" TEXT," + // 7: zipCode
                "\"PROV_NAME\" TEXT," + // 8: provName
                "\"CITY_NAME\" TEXT," + // 9: cityName
                "\"AREA_NAME\" TEXT," + // 10: areaName
                "\"AREA_ID\" TEXT," + // 11: areaId
                "\"AREA_STRING\" TEXT," + // 12: areaString
                "\"ADDRESS\" TEXT," + // 13: address
                "\"FORMAT_ADDRESS\" TEXT," + // 14: formatAddress
                "\"POI_ADDRESS\" TEXT," + // 15: poiAddress
                "\"POI_NAME\" TEXT," + // 16: poiName
                "\"LONGITUDE\" REAL," + // 17: longitude
                "\"LATITUDE\" REAL," + // 18: latitude
                "\"IS_DEFAULT\" INTEGER," + // 19: isDefault
                "\"OPTIONS\" INTEGER," + // 20: options
                "\"SOURCE\" INTEGER," + // 21: source
                "\"GMT_CREATED\" INTEGER," + // 22: gmtCreated
                "\"GMT_MODIFIED\" INTEGER," + // 23: gmtModified
                "\"LOCAL_SAVE_TIME\" TEXT);"); // 24: localSaveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADDRESS_INFO_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserAddressInfoDTO entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }

        String addressId = entity.getAddressId();
        if (addressId != null) {
            stmt.bindString(4, addressId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(6, mobilePhone);
        }

        String telePhone = entity.getTelePhone();
        if (telePhone != null) {
            stmt.bindString(7, telePhone);
        }

        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(8, zipCode);
        }

        String provName = entity.getProvName();
        if (provName != null) {
            stmt.bindString(9, provName);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(10, cityName);
        }

        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(11, areaName);
        }

        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(12, areaId);
        }

        String areaString = entity.getAreaString();
        if (areaString != null) {
            stmt.bindString(13, areaString);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }

        String formatAddress = entity.getFormatAddress();
        if (formatAddress != null) {
            stmt.bindString(15, formatAddress);
        }

        String poiAddress = entity.getPoiAddress();
        if (poiAddress != null) {
            stmt.bindString(16, poiAddress);
        }

        String poiName = entity.getPoiName();
        if (poiName != null) {
            stmt.bindString(17, poiName);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(18, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(19, latitude);
        }

        Integer isDefault = entity.getIsDefault();
        if (isDefault != null) {
            stmt.bindLong(20, isDefault);
        }

        Integer options = entity.getOptions();
        if (options != null) {
            stmt.bindLong(21, options);
        }

        Integer source = entity.getSource();
        if (source != null) {
            stmt.bindLong(22, source);
        }

        java.util.Date gmtCreated = entity.getGmtCreated();
        if (gmtCreated != null) {
            stmt.bindLong(23, gmtCreated.getTime());
        }

        java.util.Date gmtModified = entity.getGmtModified();
        if (gmtModified != null) {
            stmt.bindLong(24, gmtModified.getTime());
        }

        String localSaveTime = entity.getLocalSaveTime();
        if (localSaveTime != null) {
            stmt.bindString(25, localSaveTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserAddressInfoDTO readEntity(Cursor cursor, int offset) {
        UserAddressInfoDTO entity = new UserAddressInfoDTO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // addressId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobilePhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // telePhone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // zipCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // provName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cityName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // areaName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // areaId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // areaString
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // formatAddress
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // poiAddress
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // poiName
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // longitude
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // latitude
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // isDefault
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // options
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // source
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // gmtCreated
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)), // gmtModified
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // localSaveTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAddressInfoDTO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddressId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobilePhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTelePhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZipCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAreaName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAreaId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAreaString(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFormatAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPoiAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPoiName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLongitude(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setLatitude(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setIsDefault(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setOptions(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setSource(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setGmtCreated(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setGmtModified(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
        entity.setLocalSaveTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    @Override
    protected Long updateKeyAfterInsert(UserAddressInfoDTO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAddressInfoDTO entity) {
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
