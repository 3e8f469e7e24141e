/*
 * Serializable MTOP data object for one area. It holds the area's id, its father area id, and its
 * name as plain text, pinyin and English. The fields are public and also have matching getters and
 * setters, so either access style reads and writes the same values.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.pnf.dex2jar0;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddressAreaDO implements Serializable, IMTOPDataObject {
    /**
     * A fixed serial version keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -6774802188437041255L;
    public String areaEnglishName;
    public String areaId;
    public String areaName;
    public String areaNamePinyin;
    public String fatherAreaId;

    /**
     * Arguments are assigned by name, and their order differs from the field declarations: areaId,
     * areaName, fatherAreaId, pinyin, English name.
     */
    public AddressAreaDO(String areaId, String areaName, String fatherAreaId, String areaNamePinyin, String areaEnglishName) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.fatherAreaId = fatherAreaId;
        this.areaNamePinyin = areaNamePinyin;
        this.areaEnglishName = areaEnglishName;
    }

    /**
     * Leaves every field null until it is set.
     */
    public AddressAreaDO() {
    }

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFatherAreaId() {
        return this.fatherAreaId;
    }

    public void setFatherAreaId(String fatherAreaId) {
        this.fatherAreaId = fatherAreaId;
    }

    public String getAreaNamePinyin() {
        return this.areaNamePinyin;
    }

    public void setAreaNamePinyin(String areaNamePinyin) {
        this.areaNamePinyin = areaNamePinyin;
    }

    public String getAreaEnglishName() {
        return this.areaEnglishName;
    }

    public void setAreaEnglishName(String areaEnglishName) {
        this.areaEnglishName = areaEnglishName;
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Fields are separated by spaces except fatherAreaId and areaNamePinyin, which are joined
        // directly; ids 110100 and 110000 with pinyin beijing give "110100 Beijing 110000beijing
        // Beijing", and unset fields print as null.
        return this.areaId + " " + this.areaName + " " + this.fatherAreaId + this.areaNamePinyin + " " + this.areaEnglishName;
    }
}
