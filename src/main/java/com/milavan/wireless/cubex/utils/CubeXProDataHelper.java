/*
 * Turns a protocol JSON object into a ProData record and stores it in
 * CubeXCacheHelper.proDataCache under its indexId. Static lookups then read single fields back
 * from that cache. parseProData must run for an indexId before the lookups return real values.
 * Until then, each lookup returns a fresh default that is not cached: an empty string, an empty
 * list or object, a new DataBinding, or false.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.entity.ProData;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * protocol数据工具，用于处理协议数据
 * */
public class CubeXProDataHelper {
    private static final String TAG = "CubeXProDataHelper";
    /**
     * Holds the ProData most recently built by parseProData on this instance. It is replaced at
     * the start of every parse, even a parse that later returns without caching.
     */
    private ProData proData;

    /**
     * 解析协议数据（title、spmb、components[0]的children、dataBinding、extraInfo），并按indexId缓存
     * */
    public void parseProData(String indexId, JSONObject data) {
        // Null data returns before anything changes, so any entry already cached for indexId stays
        // in place.
        if(data == null){
            return;
        }
        try {
            this.proData = new ProData();
            proData.title = data.getString("title");
            proData.spm = data.getString("spmb");
            JSONArray components = data.getJSONArray("components");
            // Without a components array nothing is cached for indexId, and the partly filled
            // ProData stays only in the field. Only the first component is read; later ones are
            // ignored.
            if(components == null || components.isEmpty()){
                return;
            }
            JSONObject component = components.getJSONObject(0);
            JSONArray children = component.getJSONArray("children");
            if (children != null) {
                // When children is absent, mChildrenList is left unset, so getChildrenList can
                // return null for a cached entry.
                proData.mChildrenList = children.toJavaList(Children.class);
            }

            // Both the raw dataBinding JSON and its DataBinding conversion are kept, and
            // getDataBindingJSON and getDataBinding read them separately.
            proData.mDataBindingJSON = component.getJSONObject("dataBinding");
            if (proData.mDataBindingJSON != null) {
                proData.mDataBinding = proData.mDataBindingJSON.toJavaObject(DataBinding.class);
            }

            // 提取动态映射字段
            JSONObject extraInfo = component.getJSONObject("extraInfo");
            if (null != extraInfo) {
                JSONObject bizMapping = extraInfo.getJSONObject("bizMapping");
                JSONObject dataMapping = extraInfo.getJSONObject("dataMapping");
                JSONObject refreshMapping = extraInfo.getJSONObject("refreshMapping");
                JSONObject utMapping = extraInfo.getJSONObject("utMapping");

                proData.mCellMapping = extraInfo.getJSONObject("cellMapping");
                proData.mLayoutMapping = extraInfo.getJSONObject("layoutMapping");
                proData.mNavStyleMapping = extraInfo.getJSONObject("navStyleMapping");

                //cube-x特殊字段
                proData.mGetMoreMapping = extraInfo.getJSONObject("getMoreMapping");
                proData.mOrderMapping = extraInfo.getJSONObject("orderMapping");

                if (bizMapping != null) {
                    proData.mBizKey = bizMapping.getString("bizKey");
                }
                if (dataMapping != null) {
                    proData.mDataMappingKey = dataMapping.getString("list");
                    //list 格式：data 或 data.component_order
                    if (!TextUtils.isEmpty(proData.mDataMappingKey)) {
                        // Removes every "data." occurrence, so "data.component_order" becomes
                        // "component_order". A bare "data" stays "data" because it has no trailing
                        // dot.
                        proData.mDataMappingKey = proData.mDataMappingKey.replace("data.", "");
                    }
                }
                if (refreshMapping != null) {
                    // Only the exact string "true" turns refresh on. A missing key or any other
                    // text, such as "TRUE", leaves it false.
                    proData.isNeedRefresh = "true".equals(refreshMapping.getString("viewdidappear"));
                }
                if (utMapping != null) {
                    proData.utPageName = utMapping.getString("pageName");
                }
            }

            // The entry is cached only after every field parsed without error, and it replaces any
            // earlier entry for the same indexId.
            CubeXCacheHelper.proDataCache.put(indexId, proData);
        }catch (Exception e){
            // On any exception nothing is cached, and the failure is logged and reported with code
            // 2004. The lookups then keep returning an older entry or their defaults.
            MilavanLog.e(TAG,"processProData error:" + e.getMessage());
            CubeXAppMonitor.reportError(indexId, null, "CubeX_DataManager_Model",
                    2004, e.getMessage());
        }
    }

    //用于判断是否本地数据
    public static boolean isLocalApi(String indexId) {
        // Returns true only when a cached entry exists, it has a DataBinding, and its api type is
        // exactly "local".
        if(CubeXCacheHelper.proDataCache.get(indexId) != null &&
            CubeXCacheHelper.proDataCache.get(indexId).mDataBinding != null) {
            return "local".equals(CubeXCacheHelper.proDataCache.get(indexId).mDataBinding.getApiType());
        }
        return false;
    }

    /**
     * The fallback applies only when no entry is cached. A cached entry returns its own field as
     * stored, which may be null when the protocol lacked that key. The same holds for every lookup
     * below.
     */
    public static List<Children> getChildrenList(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mChildrenList;
        }
        return new ArrayList<>();
    }

    public static String getDataMappingKey(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mDataMappingKey;
        }
        return "";
    }

    public static DataBinding getDataBinding(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mDataBinding;
        }
        // A new DataBinding is made on each miss and is not stored, so changes to it do not reach
        // the cache.
        return new DataBinding();
    }

    public static JSONObject getDataBindingJSON(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mDataBindingJSON;
        }
        return new JSONObject();
    }

    /**
     * Returns the navStyleMapping object from extraInfo, or a fresh empty object when nothing is
     * cached.
     */
    public static JSONObject getNavStyleMapping(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mNavStyleMapping;
        }
        return new JSONObject();
    }

    /**
     * Maps a component type to a layout type. CubeXRenderDataHelper then looks up that layout
     * type's own config in this same object.
     */
    public static JSONObject getLayoutMapping(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mLayoutMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getGetMoreMapping(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mGetMoreMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getOrderMapping(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mOrderMapping;
        }
        return new JSONObject();
    }

    /**
     * CubeXRenderDataHelper uses this mapping, keyed by component type, to find template names. A
     * null result there drops every render item.
     */
    public static JSONObject getCellMapping(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mCellMapping;
        }
        return new JSONObject();
    }

    /**
     * False both when nothing is cached and when the protocol did not ask for a refresh.
     */
    public static boolean isNeedRefresh(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).isNeedRefresh;
        }
        return false;
    }

    public static String getTitle(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).title;
        }
        return "";
    }

    public static String getSpm(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).spm;
        }
        return "";
    }

    /**
     * Names the field in each render item that holds its component type, as read by
     * CubeXRenderDataHelper.bindRenderData.
     */
    public static String getBizKey(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).mBizKey;
        }
        return "";
    }

    /**
     * Gives an empty string on a miss, while a cached entry without utMapping yields null instead.
     */
    public static String getUtPageName(String indexId) {
        if(CubeXCacheHelper.proDataCache.get(indexId) != null) {
            return CubeXCacheHelper.proDataCache.get(indexId).utPageName;
        }
        return "";
    }

}
