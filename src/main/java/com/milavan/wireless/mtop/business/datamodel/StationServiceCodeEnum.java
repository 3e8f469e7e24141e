package com.milavan.wireless.mtop.business.datamodel;

/**
 * Maps station service codes to display strings. getStationServiceByCode parses a code string and
 * looks up the constant whose key matches it.
 */
public enum StationServiceCodeEnum {

    PICK_SERVICE(101, "代收"),

    SENDER(110, "寄件"),
    
    /**
     * SCHOOL_PICK has a different key from PICK_SERVICE but the same display value.
     */
    SCHOOL_PICK(104, "代收");

    private int key;

    private String value;

    StationServiceCodeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public static String getStationServiceByCode(String code){
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, so
        // each of these returns "". For example, "110" returns SENDER's value, "abc" returns "",
        // and "999" also returns "" because no key matches.
        try {
            int cod = Integer.parseInt(code);
            String value = "";
            // The loop checks every constant without breaking, so if keys repeated, the last match
            // would win.
            for (StationServiceCodeEnum serviceCodeEnum : StationServiceCodeEnum.values()) {
                if (serviceCodeEnum.getKey() == cod) {
                    value = serviceCodeEnum.getValue();
                }
            }
            return value;
        }catch (NumberFormatException e){
            return "";
        }
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
