/*
 * Loads a scene's layout protocol and then its render data, and reports each result to one
 * OnDataCompleteListener. loadData starts the protocol fetch and at once delivers cached protocol
 * and render data. A good protocol answer is parsed, then parseRenderData either binds local
 * render data or builds a body and sends a second render request. Every failure or empty answer
 * falls back to the per-scene cache under the "protocols_" or "render_" prefix, and fresh results
 * are written back there. mSceneName, mRequestRenderData and mRenderParams are shared between the
 * first load and later re-requests made through setRequestRenderData.
 */
package com.milavan.wireless.cubex;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.cubex.api.CubeXGetDataApi;
import com.milavan.wireless.cubex.api.CubeXGetRenderDataApi;
import com.milavan.wireless.cubex.api.ICubeXMtopCallback;
import com.milavan.wireless.cubex.callback.OnServerDataCallBack;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.response.CubeXResponseDo;
import com.milavan.wireless.cubex.utils.CubeXCacheHelper;
import com.milavan.wireless.cubex.utils.CubeXDataParseHelper;
import com.milavan.wireless.cubex.utils.CubeXProDataHelper;
import com.milavan.wireless.cubex.utils.CubeXRenderDataHelper;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

 public class CubeXDataManager {

    private final String TAG = "CubeXDataManager";

   private CubeXGetDataApi mDataApi;
   private CubeXProDataHelper mProDataHelper;
   private OnDataCompleteListener mDataCompleteListener;
   /**
    * Render request body; stays null until parseRenderData reaches the server-request branch, and
    * setRequestRenderData does nothing while it is null.
    */
   private JSONObject mRequestRenderData;
   /**
    * Built only when the scene's data binding has a nested param; otherwise it keeps its earlier
    * value, null on the first load.
    */
   private HashMap<String, String> mRenderParams;
   private String mSceneName;
   private OnServerDataCallBack mServerDataCallBack;

    /**
     * Each call replaces the API and helper objects. The cache is read right after the fetch is
     * issued, so the listener can get cached results (isCache true) before the server's answer
     * (isCache false) and may be told of the protocol twice.
     */
    public void loadData(String sceneName, final String renderData, String params) {
        mSceneName = sceneName;
        mDataApi = new CubeXGetDataApi();
        mProDataHelper = new CubeXProDataHelper();
        mDataApi.fetchLayoutProtocols(GuoguoActivityManager.getInstance().getCurrentActivity(), sceneName, params, new ICubeXMtopCallback() {
            @Override public void onSuccess(JSONObject data) {
                // An empty answer is reported as 2001 and served from cache again, so the cached
                // protocol can reach the listener a second time.
                if (data == null) {
                    CubeXAppMonitor.reportSimpleError(getSceneName(), null, "CubeX_DataManager_Model",
                            2001, "get protocol data from server is empty");
                    loadCachedProData(mProDataHelper);
                } else {
                    // Parsed before parseRenderData and notifyProtocolComplete, which read this
                    // scene's settings through CubeXProDataHelper lookups by scene name.
                    mProDataHelper.parseProData(getSceneName(), data);
                    parseRenderData(renderData);
                    MilavanLog.i(TAG, "mtop ProDataCallBack");
                    notifyProtocolComplete(data, false);
                    // The "protocols_" prefix matches the key loadCachedProData reads.
                    CubeXCacheHelper.putCacheAsync("protocols_" + getSceneName(), data.toString());
                }
            }

            @Override public void onError(String errorCode, String errorMsg) {
                MilavanLog.e(TAG, "request protocol data error:" + errorMsg);
                try {
                    // A non-numeric error code throws here; it is only logged, the report is
                    // skipped, and the cache fallback below still runs.
                    CubeXAppMonitor.reportSimpleError(getSceneName(), null, "CubeX_DataManager_Model", Integer.parseInt(errorCode), errorMsg);
                } catch (NumberFormatException e) {
                    MilavanLog.e(TAG, "request protocol data error code:" + errorCode);
                }
                loadCachedProData(mProDataHelper);
            }
        });
        loadCachedProData(mProDataHelper);
        loadCachedRenderData();
    }

    private String getSceneName() {
        return mSceneName;
    }

    /*
    开始解析报文
     */
    private void parseRenderData(final String renderData) {
        // Three cases: a local-API scene with renderData binds it directly; a local-API scene
        // without it builds the array from the protocol's children list; any other scene builds a
        // request body and sends it.
        try {
            if (!TextUtils.isEmpty(renderData) && CubeXProDataHelper.isLocalApi(getSceneName())) {
                // If binding yields null or an empty array, dispatchRenderData falls back to the
                // cache.
                dispatchRenderData(CubeXRenderDataHelper.bindRenderData(getSceneName(), JSON.parseArray(renderData)));
                return;
            }
            if (TextUtils.isEmpty(renderData) && CubeXProDataHelper.isLocalApi(getSceneName())) {
                // No server call here; the array comes from the protocol alone and is cached under
                // "render_".
                JSONArray renderData1 = CubeXDataParseHelper.buildChildrenArray(CubeXProDataHelper.getChildrenList(getSceneName()));
                notifyRenderDataComplete(renderData1, false);
                CubeXCacheHelper.putCacheAsync("render_" + getSceneName(), renderData1.toString());
                return;
            }
            mRequestRenderData = new JSONObject();
            // With no binding this throws; the catch below then ends local scenes, while other
            // scenes still send the request with the body built so far.
            DataBinding.ParamBeanX param = CubeXProDataHelper.getDataBinding(getSceneName()).getParam();
            if (param != null && param.getParam() != null) {
                DataBinding.ParamBeanX.ParamBean paramBean = param.getParam();
                /*
                请求依赖字段信息
                 */
                if (CubeXProDataHelper.getDataBindingJSON(getSceneName()) != null && CubeXProDataHelper.getDataBindingJSON(getSceneName()).
                        getJSONObject("param") != null && CubeXProDataHelper.getDataBindingJSON(getSceneName()).
                        getJSONObject("param").getJSONObject("param") != null) {
                    // Forces page 1 before the binding's fields are copied into the request body.
                    CubeXProDataHelper.getDataBindingJSON(getSceneName()).getJSONObject("param").getJSONObject("param")
                            .put("page", 1);
                    mRequestRenderData.putAll(CubeXProDataHelper.getDataBindingJSON(getSceneName()).getJSONObject("param").getJSONObject("param"));
                }

                // Built from the body as it stands here, before the edition, extended and location
                // fields are added.
                mRenderParams = CubeXDataParseHelper.buildNetflowParams(paramBean, mRequestRenderData);

                mRequestRenderData.put("edition", SharedPreUtils.getInstance().getCurrentEditionVersion());
                CubeXDataParseHelper.fillExtendParam(paramBean, mRequestRenderData);
                CubeXDataParseHelper.fillLocation(paramBean, mRequestRenderData);
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "requestRenderData process error:" + e.getMessage());
            // Any failure in this method is reported as 2005; only local-API scenes stop here,
            // others fall through to the request.
            CubeXAppMonitor.reportSimpleError(getSceneName(), null, "CubeX_DataManager_Model", 2005, e.getMessage());
            if (CubeXProDataHelper.isLocalApi(getSceneName())) {
                loadCachedRenderData();
                return;
            }
        }
        requestRenderData(); // 二次请求获取渲染数据
    }

    /*
    发起二次渲染请求
     */
    private void requestRenderData() {
        // Also called by setRequestRenderData, so each re-request sends the current body with the
        // params from the last parse.
        new CubeXGetRenderDataApi().requestRenderData(mRequestRenderData.toString(), CubeXProDataHelper.getDataBinding(getSceneName()), mRenderParams, new IRemoteListener() {
            @Override public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null && baseOutDo.getData() != null) {
                    CubeXResponseDo responseDo = (CubeXResponseDo) baseOutDo;
                    if (mServerDataCallBack != null) {
                        // The raw answer goes to the server-data callback before it is reduced to
                        // a render array.
                        mServerDataCallBack.onServerData(responseDo.getData(), false);
                    }
                    processRenderProtocol(responseDo.getData());
                } else {
                    loadCachedRenderData();
                }
            }

            @Override public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "startReqRenderData error:" + mtopResponse.getRetMsg());
                CubeXAppMonitor.reportSimpleError(getSceneName(), null, "CubeX_DataManager_Model", i, mtopResponse.getRetMsg());
                // The error code i is reported as-is, then cached render data is served.
                loadCachedRenderData();
            }
        });
    }

    /*
    协议装配方案
     */
    private void processRenderProtocol(JSONObject data) {
        dispatchRenderData(CubeXRenderDataHelper.extractRenderArray(getSceneName(), data));
    }

    private void dispatchRenderData(JSONArray renderData) {
        // A null or empty array counts as a failure, so only a non-empty fresh array is delivered
        // and cached.
        if (renderData == null || renderData.isEmpty()) {
            loadCachedRenderData();
        } else {
            MilavanLog.i(TAG, "mtop renderDataCallback");
            notifyRenderDataComplete(renderData, false);
            CubeXCacheHelper.putCacheAsync("render_" + getSceneName(), renderData.toString());
        }
    }

    private void loadCachedProData(CubeXProDataHelper helper) {
        // Reads what the success path stored under "protocols_" plus the scene name.
        JSONObject data = CubeXCacheHelper.getProCachedData(helper, getSceneName(), "protocols_");
        if (data != null) {
            MilavanLog.i(TAG, "cacheProDataCallBack");
            notifyProtocolComplete(data, true);
        } else {
            notifyProDataEmpty();
        }
    }

    private void loadCachedRenderData() {
        JSONArray data = CubeXCacheHelper.getRenderCachedData(getSceneName(), "render_");
        if (data != null) {
            MilavanLog.i(TAG, "cacheRenderDataCallBack");
            notifyRenderDataComplete(data, true);
        } else {
            notifyRenderDataEmpty();
        }
    }

    private void notifyProtocolComplete(JSONObject data, boolean isCache) {
        // Null data is dropped with no empty callback.
        if (mDataCompleteListener != null && data != null) {
            // Title and spmb come from the raw protocol; the rest come from the helper: honeyComb
            // is the nav style mapping, isAbTest is isNeedRefresh, spmc is the UT page name, dataA
            // the get-more mapping and dataB the order mapping.
            mDataCompleteListener.onProtocolComplete(
                    data.getString("title"),
                    CubeXProDataHelper.getNavStyleMapping(getSceneName()),
                    CubeXProDataHelper.isNeedRefresh(getSceneName()),
                    data.getString("spmb"),
                    CubeXProDataHelper.getUtPageName(getSceneName()),
                    CubeXProDataHelper.getGetMoreMapping(getSceneName()),
                    CubeXProDataHelper.getOrderMapping(getSceneName()),
                    isCache
            );
        }
    }

    private void notifyRenderDataComplete(JSONArray renderData, boolean isCache) {
        if (mDataCompleteListener != null) {
            mDataCompleteListener.onRenderDataComplete(renderData, isCache);
        }
    }

    private void notifyProDataEmpty() {
        if (mDataCompleteListener != null) {
            mDataCompleteListener.onProDataEmpty();
        }
    }

    private void notifyRenderDataEmpty() {
        if (mDataCompleteListener != null) {
            mDataCompleteListener.onRenderDataEmpty();
            // The 2002 report is sent only when a listener is set.
            CubeXAppMonitor.reportSimpleError(getSceneName(), null, "CubeX_DataManager_Model", 2002, "get render data from server is empty");
        }
    }

    /**
     * Works only after a parse has created the body. New fields overwrite old ones with the same
     * key, e.g. putting page 2 replaces page 1, and the request is sent again.
     */
    public void setRequestRenderData(JSONObject data) {
        if (mRequestRenderData != null) {
            mRequestRenderData.putAll(data);
            requestRenderData();
        }
    }
    public void setOnDataCompleteListener(OnDataCompleteListener dataCompleteListener) {
        // Set this before loadData, or the cached results delivered inside loadData are lost.
        mDataCompleteListener = dataCompleteListener;
    }

    /** Handed the render request's answer before it is turned into render data. */
    public void setOnServerDataCallBack(OnServerDataCallBack serverDataCallBack) {
        mServerDataCallBack = serverDataCallBack;
    }

    /**
     * For each attempt, protocol data ends in onProtocolComplete or onProDataEmpty, and render
     * data in onRenderDataComplete or onRenderDataEmpty; isCache tells cached copies from fresh
     * ones.
     */
    public interface OnDataCompleteListener {
        void onProtocolComplete(String title, JSONObject honeyComb, boolean isAbTest, String spmb, String spmc, JSONObject dataA, JSONObject dataB, boolean isCache);

        void onProDataEmpty();

        void onRenderDataComplete(JSONArray data, boolean isCache);

        void onRenderDataEmpty();
    }
}
