/*
 * Caches a remote on/off downgrade switch in local storage and reads it back.
 * refreshDowngradeConfig pulls the all-table-unique flag from the Orange common namespace and
 * stores it as "true" or "false" under downgrade_all_unique. isDowngraded later reads any key from
 * that same store. The class is a lazily built singleton with no per-instance state, so every
 * instance method works on the shared store.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.comon.SharedStoreManager;
import com.milavan.wireless.cdss.utils.LogUtils2;
import com.taobao.orange.OrangeConfig;

public class DowngradeConfig {

    private static DowngradeConfig instance;
    /**
     * orange namespace
     * */
    private static String DEFAULT_NAMESPACE = "common";
    /**
     * 本地存储的name
     * */
    private static String DOWNGRADE_STORE_NAME = "downgrade_data";
    /**
     * ALL_TABLE_UNIQUE 降级策略所对应的key
     * */
    private static String ALL_TABLE_UNIQUE_KEY = "dorado_downgrade_alltable_unique";
    /**
     * 本地存储的降级策略对应的key
     * */
    public static String DOWNGRADE_ALL_UNIQUE_KEY = "downgrade_all_unique";


    /**
     * Double-checked lazy creation: the outer test skips the lock once an instance exists.
     */
    public static DowngradeConfig getInstance(){
        if(instance == null){
            synchronized (DowngradeConfig.class){
                if(instance == null){
                    instance = new DowngradeConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 获取远端配置， 设置本地存储
     * */
    public void refreshDowngradeConfig(){
        // Orange returns "false" when the key is absent, so a missing remote value turns the
        // downgrade off.
        String downgradeAlltableUnique = OrangeConfig.getInstance().getConfig(DEFAULT_NAMESPACE, ALL_TABLE_UNIQUE_KEY, "false");
        LogUtils2.info("dorado:downgrade ","获取到远端配置downgradeAlltableUnique:" + downgradeAlltableUnique);
        // Only the exact string "true" enables it; "TRUE" or "1" count as false.
        boolean isAlltableUniqueDowngrade= downgradeAlltableUnique.equals("true")? true:false;
        setDowngraded(DOWNGRADE_ALL_UNIQUE_KEY, isAlltableUniqueDowngrade);
    }


    /**
     * @param key 降级策略key
     * @param def true降级；false不降级;
     * @return
     * true表示降级，false表示不降级
     * */
    public boolean isDowngraded(String key, boolean def){
        // An empty key returns false even when def is true.
        if(TextUtils.isEmpty(key)){
            return false;
        }
        String value = SharedStoreManager.getInstance().getConfigItem(CDSSContext.appContext, DOWNGRADE_STORE_NAME, "", key);
        LogUtils2.info("dorado:downgrade ","获取到本地存储的downgrade key:" + key + ",value:" + value);
        // Nothing stored for the key yields def, e.g. before the first refresh.
        if(TextUtils.isEmpty(value)){
            return def;
        }
        if("true".equals(value)){
            return true;
        }else{
            return false;
        }
    }

    public void setDowngraded(String key, boolean newDowngraded){
        if(TextUtils.isEmpty(key)){
            return;
        }
        // Stored as the string form of the boolean, which is the "true" text that isDowngraded
        // compares against.
        SharedStoreManager.getInstance().saveConfigItem(CDSSContext.appContext, DOWNGRADE_STORE_NAME, key, String.valueOf(newDowngraded));
    }
}
