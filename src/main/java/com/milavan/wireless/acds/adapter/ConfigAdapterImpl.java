/*
 * Gives ACDS a local key-value cache in a private SharedPreferences file, plus read access to
 * remote config through ConfigContainerAdapter. The file name and group come from string
 * resources, and the app key comes from the initializer's stage, all fixed at construction.
 */
package com.milavan.wireless.acds.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.wswitch.api.business.ConfigContainerAdapter;

/**
 * 自定义ConfigAdapter，提供本地缓存读写和远程配置读取功能
 */
public class ConfigAdapterImpl implements ConfigAdapter {

    private SharedPreferences sharedPreferences;
    private String group;
    private String appkey;

    /**
     * MilavanApplication and MilavanInitializer must be ready before construction, since the
     * constructor reads the context, resources and stage straight away.
     */
    public ConfigAdapterImpl(){
        appkey = AppUtils.getAppkey(MilavanInitializer.getInstance(null).getStage());
        Context ctx = MilavanApplication.getInstance().getApplicationContext();
        String configName = ctx.getString(R.string.acds_local_config_name);
        sharedPreferences = ctx.getSharedPreferences(configName, Context.MODE_PRIVATE);
        group = ctx.getString(R.string.acds_config_group);
    }
    
    /**
     * 根据key获取本地配置信息
     * @param key
     * @return String 字符串
     */
    @Override
    public String getLocalFileConfig(String key) {
        // A missing key and an absent preferences object both give an empty string, so a caller
        // cannot tell them apart from a stored empty value.
        if (null == sharedPreferences){
            return "";
        } else {
            return sharedPreferences.getString(key, "");
        }
    }

    @Override
    public boolean updateLocalFileConfig(String key, String content) {
        boolean status = false;
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, content);
            // commit writes synchronously and returns whether the write succeeded; any exception
            // leaves status false.
            status = editor.commit();
        } catch (Exception e) {
            Log.e("xqtest", "upate config failed {} , {}" + key + content);
        }
        return status;
    }

    @Override
    public String getRemoteServerConfig(String key) {
        // Remote lookups use the app key and group fixed at construction and pass an empty string
        // as the default value.
        return ConfigContainerAdapter.getInstance().getConfig(appkey, group, key, "");
    }

}
