/*
 * Region record with id, name, parent id, pinyin and English name, exchanged as an MTOP data
 * object and Serializable. fatherAreaId points to another area's areaId, so records link into a
 * tree by id. Fields are public and also exposed through getters and setters.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddressAreaDO implements Serializable, IMTOPDataObject {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6774802188437041255L;

    public String areaId;

    public String areaName;

    public String fatherAreaId;

    public String areaNamePinyin; //地区名称拼音

    public String areaEnglishName; //地区英文名称



    public String getAreaNamePinyin() {
        return areaNamePinyin;
    }

    public void setAreaNamePinyin(String areaNamePinyin) {
        this.areaNamePinyin = areaNamePinyin;
    }

    public String getAreaEnglishName() {
        return areaEnglishName;
    }

    public void setAreaEnglishName(String areaEnglishName) {
        this.areaEnglishName = areaEnglishName;
    }


    /**
     * Sets all five fields; the no-argument constructor leaves every field null.
     */
    public AddressAreaDO(String areaId, String areaName, String fatherAreaId,
                         String areaNamePinyin, String areaEnglishName) {
        super();
        this.areaId = areaId;
        this.areaName = areaName;
        this.fatherAreaId = fatherAreaId;
        this.areaNamePinyin = areaNamePinyin;
        this.areaEnglishName = areaEnglishName;
    }

    public AddressAreaDO() {
        super();
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFatherAreaId() {
        return fatherAreaId;
    }

    public void setFatherAreaId(String fatherAreaId) {
        this.fatherAreaId = fatherAreaId;
    }
    
    @Override
    public String toString(){
        // Joins fields with spaces, except that fatherAreaId and areaNamePinyin are joined
        // directly, so "330100", "杭州", "330000", "hangzhou", "Hangzhou" gives "330100 杭州
        // 330000hangzhou Hangzhou"; null fields print as "null".
        return areaId+" "+areaName+" "+fatherAreaId+areaNamePinyin+" "+areaEnglishName;
    }

}
