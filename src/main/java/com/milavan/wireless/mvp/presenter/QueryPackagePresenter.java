/*
 * Serves the package query screen: it forwards recent-query history reads and deletions to an
 * IRecentQueryHistoryAPI and supplies hint text for domestic or abroad lookups. Only the
 * two-argument constructor sets the history API that queryHistoryRecords, removeHistoryRecord and
 * clearHistory use. Hint text comes from an OrangeConfig string parsed with fastjson and is cached
 * in tipsMap, so a later call for a cached type skips the config read.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IQueryPackageView;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryPackagePresenter extends BasePresenter{
    IRecentQueryHistoryAPI mRecentQueryHistoryAPI;

    private static final int HISTORY_COUNT = 3;

    /**
     * Keyed by abroad_tips or domestic_tips and filled only with non-empty strings.
     */
    private Map<String, String> tipsMap = new HashMap<String, String>();
    public static final String abroad_tips = "abroad_tips";
    public static final String domestic_tips = "domestic_tips";

    public QueryPackagePresenter(IQueryPackageView view) {
        super();
        this.mQueryPackageView = view;

    }

    /**
     * The only place in this class that assigns mRecentQueryHistoryAPI, so callers of the history
     * methods need this constructor.
     */
    public QueryPackagePresenter(IQueryPackageView view, IRecentQueryHistoryAPI client) {
        super();
        this.mQueryPackageView = view;
        mRecentQueryHistoryAPI = client;
    }

    private IQueryPackageView mQueryPackageView;

    public List<RecentQueryDTO> queryHistoryRecords() {
        return mRecentQueryHistoryAPI.getAll();
    }

    public boolean removeHistoryRecord(RecentQueryDTO item){
        return mRecentQueryHistoryAPI.remove(item);
    }

    public void clearHistory(){
        mRecentQueryHistoryAPI.removeAll();
    }


    /**
     * 获取配置中的单号查询提示信息
     *
     * @param type 提示类型，domestic_tips 或 abroad_tips
     * @return 对应的提示文案
     */
    public String getTipsByType(final Context context, String type) {
        // Returned when the config string is empty.
        String tips = "";
        if (tipsMap == null) {
            return tips;
        }
        // 复用之前的tipsMap数据
        if (!TextUtils.isEmpty(tipsMap.get(type))) {
            return tipsMap.get(type);
        }

        // 从OrangeConfig取配置
        String configStr = OrangeConfig.a().a("package", "query_package_tips", "{\"version_code\": 1," +
                "\"domestic_tips\": \"支持申通、圆通、韵达、中通、汇通、天天、中国邮政、EMS、顺丰、全峰、优速、国通、快捷、" +
                "宅急送、德邦、京东等国内50余家主流快递公司的单号查询。\"," +
                "\"abroad_tips\":\"支持美国邮政、UPS、OCS、日本邮政、TNT、嘉里大通等国外20余家常用快递公司的单号查询。\"}");
        if (TextUtils.isEmpty(configStr)) {
            return tips;
        }
        // Both keys are cached on any miss, so one read serves a later call for either type.
        JSONObject remoteConfigJSON = JSON.parseObject(configStr);
        if (remoteConfigJSON.containsKey(domestic_tips)) {
            String tipsStr = remoteConfigJSON.getString(domestic_tips);
            if (!TextUtils.isEmpty(tipsStr)) {
                tipsMap.put(domestic_tips, tipsStr);
            }
        }
        if (remoteConfigJSON.containsKey(abroad_tips)) {
            String tipsStr = remoteConfigJSON.getString(abroad_tips);
            if (!TextUtils.isEmpty(tipsStr)) {
                tipsMap.put(abroad_tips, tipsStr);
            }
        }

        // Null when type is neither key or neither source gave a non-empty value for it.
        return tipsMap.get(type);
    }


}
