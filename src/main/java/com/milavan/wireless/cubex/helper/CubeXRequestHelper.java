package com.milavan.wireless.cubex.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.CubeXDataManager;
import com.milavan.wireless.cubex.callback.OnServerDataCallBack;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.utils.CubeXCacheHelper;

/**
 * Loads one CubeX scene outside a page: its protocol, the server's answer and the cards to render,
 * through CubeXDataManager, handed to one DataCallBack. A default render cache, when given, is
 * handed on first as cached data. Answers for an activity that is finishing are dropped.
 */
public class CubeXRequestHelper {

    private static final String TAG = "CubeXRequestHelper";

    private DataCallBack mDataCallBack;

    public interface DataCallBack {
        void protocolCallBack(CubeXProtocolBean protocolBean);

        void serverDataCallBack(JSONObject serverData, boolean isCache);

        void renderDataCallBack(JSONArray renderDataList, boolean isCache);
    }

    public void setDataCallBack(DataCallBack dataCallBack) {
        mDataCallBack = dataCallBack;
    }

    public void requestData(String sceneName, JSONObject params, Activity activity) {
        requestData(sceneName, params, null, activity);
    }

    /** cacheString: render data (a JSON array) handed on as cached before the request goes out. */
    public void requestData(String sceneName, JSONObject params, String cacheString, Activity activity) {
        if (!TextUtils.isEmpty(cacheString)) {
            JSONArray cached = parseArray(cacheString);
            if (cached != null) {
                dispatchRenderData(cached, true, activity);
            }
        }
        load(sceneName, params, activity);
    }

    /** Hands on the scene's cached render data, else cacheString, then requests the scene. */
    public void requestDataWithDefaultCache(String sceneName, JSONObject params, String cacheString, Activity activity) {
        JSONArray cached = CubeXCacheHelper.getRenderCachedData(sceneName, "render_");
        if (cached == null && !TextUtils.isEmpty(cacheString)) {
            cached = parseArray(cacheString);
        }
        if (cached != null) {
            dispatchRenderData(cached, true, activity);
        }
        load(sceneName, params, activity);
    }

    private void load(String sceneName, JSONObject params, final Activity activity) {
        CubeXDataManager dataManager = new CubeXDataManager();
        dataManager.setOnDataCompleteListener(new CubeXDataManager.OnDataCompleteListener() {
            @Override
            public void onProtocolComplete(String title, JSONObject navStyleMapping, boolean isNeedRefresh, String spm, String utPageName, JSONObject getMoreMapping, JSONObject orderMapping, boolean isCache) {
                DataCallBack callBack = mDataCallBack;
                if (callBack == null || isGone(activity)) {
                    return;
                }
                CubeXProtocolBean protocolBean = new CubeXProtocolBean();
                protocolBean.title = title;
                protocolBean.navStyleMapping = navStyleMapping;
                protocolBean.isNeedRefresh = isNeedRefresh;
                protocolBean.spm = spm;
                protocolBean.utPageName = utPageName;
                protocolBean.getMoreMapping = getMoreMapping;
                protocolBean.orderMapping = orderMapping;
                protocolBean.isCache = isCache;
                callBack.protocolCallBack(protocolBean);
            }

            @Override
            public void onProDataEmpty() {
                MilavanLog.i(TAG, "no protocol data");
            }

            @Override
            public void onRenderDataComplete(JSONArray data, boolean isCache) {
                dispatchRenderData(data, isCache, activity);
            }

            @Override
            public void onRenderDataEmpty() {
                MilavanLog.i(TAG, "no render data");
            }
        });
        dataManager.setOnServerDataCallBack(new OnServerDataCallBack() {
            @Override
            public void onServerData(JSONObject responseJsonObject, boolean isCache) {
                DataCallBack callBack = mDataCallBack;
                if (callBack != null && !isGone(activity)) {
                    callBack.serverDataCallBack(responseJsonObject, isCache);
                }
            }
        });
        dataManager.loadData(sceneName, null, params == null ? null : params.toJSONString());
    }

    private void dispatchRenderData(JSONArray data, boolean isCache, Activity activity) {
        DataCallBack callBack = mDataCallBack;
        if (callBack != null && !isGone(activity)) {
            callBack.renderDataCallBack(data, isCache);
        }
    }

    private static boolean isGone(Activity activity) {
        return activity != null && activity.isFinishing();
    }

    private static JSONArray parseArray(String text) {
        try {
            return JSON.parseArray(text);
        } catch (Exception e) {
            MilavanLog.e(TAG, "cache is not a render array: " + e.getMessage());
            return null;
        }
    }
}
