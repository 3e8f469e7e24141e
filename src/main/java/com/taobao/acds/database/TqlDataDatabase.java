/*
 * Eagerly created singleton that declares native string functions; its constructor calls
 * Soloader.loadSo, so the native library is requested when the class initializes, before any
 * native method here is used.
 */
package com.taobao.acds.database;

import com.taobao.acds.ACDSContext;

public class TqlDataDatabase  {
    /**
     * Created during class initialization with ACDSContext.context as it is at that moment; if
     * that context is null, loadSo returns without loading.
     */
    private static TqlDataDatabase tqlDataDatabase = new TqlDataDatabase();

    public static TqlDataDatabase getInstance() {
        return tqlDataDatabase;
    }
    private TqlDataDatabase() {

        Soloader.loadSo(ACDSContext.context);
    }
    /**
     * 根据key和config中的键值(其中data含有多个key项),抽取对应的value值
     * @param data
     * @param query
     * @return
     */
    public native String getSqliteData(String data, String query);

    public native String encodeString(String query, String config);

    public native long encodeLong(String query, long config);

    public native double encodeDouble(String query, double config);

}
