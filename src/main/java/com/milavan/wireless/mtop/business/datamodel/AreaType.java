/*
 * Three area levels, each tied to a lowercase string. Provides lookup by that string and
 * classifies a six-character area key by its trailing zeros.
 */
package com.milavan.wireless.mtop.business.datamodel;

public enum AreaType {
    PROVINCE("province", 1),
    CITY("city", 2),
    DISTRICT("district", 3);
    
    private static final int AREA_KEY_LEN = 6;
    private String value;

    private AreaType(String value, int id) {
        setValue(value);
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match against each constant's string; an unknown value or null returns
     * null.
     */
    public static AreaType get(String value) {
        for (AreaType type : values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Four trailing zeros are tested before two: 110000 gives PROVINCE, 110100 gives CITY and
     * 110101 gives DISTRICT; null or any length other than six gives null, and the characters are
     * not checked to be digits.
     */
    public static AreaType judgeType(String key) {
        if (key == null || key.length() != 6) {
            return null;
        }
        if (key.endsWith("0000")) {
            return PROVINCE;
        }
        if (key.endsWith("00")) {
            return CITY;
        }
        return DISTRICT;
    }
}
