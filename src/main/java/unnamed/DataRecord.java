/*
 * Holds one row of named values in a HashMap, with typed getters that parse the string form of a
 * value.
 */
package unnamed;

import java.util.HashMap;

/**
 * 数据通用模型
 *
 */
public class DataRecord {
    private HashMap<String, Object> values;


    public DataRecord() {
        values = new HashMap<>();
    }


    public Object get(String key) {
        return values.get(key);
    }

    /**
     * A missing key or a null value yields the text "null", not null.
     */
    public String getString(String key) {
        return String.valueOf(get(key));
    }

    /**
     * Parses the text from getString, so a missing key throws NumberFormatException. getBoolean
     * instead returns false for any text other than "true", ignoring case.
     */
    public int getInt(String key) {
        return Integer.valueOf(getString(key));
    }

    public boolean getBoolean(String key) {
        return Boolean.valueOf(getString(key));
    }

    public double getDouble(String key) {
        return Double.valueOf(getString(key));
    }

    public float getFloat(String key) {
        return Float.valueOf(getString(key));
    }

    public long getLong(String key) {
        return Long.valueOf(getString(key));
    }


    public void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Returns the live map, so changes made through it show up in this record.
     */
    public HashMap<String, Object> getValues() {
        return values;
    }


}
