/*
 * A serializable base entity whose three public fields map through Column to the column names held
 * in the constants. The id field is the auto-increment primary key.
 */
package com.milavan.wireless.cdss.orm.model;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.PrimaryKey;
import com.milavan.wireless.cdss.orm.enums.AssignType;

import java.io.Serializable;

public class BaseDO implements Serializable{
    public static final String COL_ID = "_ID";
    public static final String DORADO_UUID = "DORADO_UUID";
    public static final String DORADO_USER_ID = "DORADO_USER_ID";

    @Column(COL_ID)
    @PrimaryKey(assignType = AssignType.AUTO_INCREMENT)
    public long id;

    @Column(DORADO_USER_ID)
    public long userId;

    /**
     * Each Column value is one of the constants above, so changing a constant changes the column
     * that field maps to.
     */
    @Column(DORADO_UUID)
    public String uuid;
}
