/*
 * Hands the cached tab bar ad JSON to JsonParseCacheHelper.preParseObject with TabBarAdEntity as
 * the target type. It skips all work when the "home" config's json_pre_parse entry holds any
 * non-empty value, and does nothing when no cached text is stored.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.commonlibrary.navigation.entity.TabBarAdEntity;
import com.milavan.wireless.components.init.Initscheduler.initjob.json.JsonParseCacheHelper;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

/**
 * Json预解析
 */

public class JsonPreParseInitJob implements IInitJob {

    private static final String SP_FILE_NAME = "tab_bar_ad_entity";

    @Override
    public void execute(String pkgName) {
        if(!TextUtils.isEmpty(OrangeConfigCacheHelper.getInstance().getConfig("home", "json_pre_parse", ""))){
            return;
        }
        String editionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
        String tabBarAd = SharedPreUtils.getInstance(SP_FILE_NAME).getStringStorage(getSpKey(editionVersion));
        if(!TextUtils.isEmpty(tabBarAd)){
            JsonParseCacheHelper.getInstance().preParseObject(tabBarAd, TabBarAdEntity.class);
        }
    }

    /**
     * The key joins the file name, edition version and user id with no separator, so edition "v2"
     * and user "123" give "tab_bar_ad_entityv2123". The stored ad is therefore kept per user and
     * per edition, and a null user id is appended as the text "null".
     */
    private String getSpKey(String editionVersion) {
        return SP_FILE_NAME + editionVersion + Login.getUserId();
    }
}
