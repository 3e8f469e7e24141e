/*
 * Classifies an area into province, city or district level, either from its short string value or
 * from a six-character area code read by its trailing zeros.
 */
package com.milavan.cainiaostation.net.param;

public enum AreaType {
    PROVINCE("province", 1), CITY("city", 2), DISTRICT("district", 3);
    private static final int AREA_KEY_LEN = 6;
    private String value;

    private AreaType(String value, int level) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static AreaType get(String _value) {
        for (AreaType v : values()) {
            if (v.value.equals(_value)) {
                return v;
            }
        }
        return null;
    }

    public static AreaType judgeType(String areaCode) {
        if (areaCode == null || areaCode.length() != AREA_KEY_LEN) {
            return null;
        }
        // The longer suffix is checked first because a code ending in 0000 also ends in 00: 110000
        // gives PROVINCE, 110100 gives CITY, 110101 gives DISTRICT.
        if (areaCode.endsWith("0000")) {
            return PROVINCE;
        } else if (areaCode.endsWith("00")) {
            return CITY;
        } else {
            return DISTRICT;
        }
    }
}
