/* Stand-in for the maker's crash reporter: one key and value of a report's POST body. */
package com.alibaba.motu.crashreporter.sender.restApi;

public class UTRestPostKVPair {
    private String key;
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
