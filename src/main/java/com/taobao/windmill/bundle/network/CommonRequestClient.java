/*
 * Generic MTOP client whose API name and version are chosen per instance and whose result is the
 * response's "data" object as JSON. Fluent setters change the inherited business object before the
 * request is sent, adding open-platform auth, open API parameters, a JSON type or headers, and
 * each returns this for chaining. Every request also calls useWua after the base class's
 * configuration.
 */
package com.taobao.windmill.bundle.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;

import unnamed.RequestListener;
import unnamed.RequestParams;

public class CommonRequestClient
    extends AsyncMtopRequestClient<CommonRequestClient.Params, JSONObject> {

  private String mApiName;
  private String mApiVersion;

  private CommonRequestClient(Params params, RequestListener<JSONObject> requestListener, String apiName,
                              String apiVersion) {
    super(params, requestListener);
    mApiName = apiName;
    mApiVersion = apiVersion;
  }

  @Override
  protected String getApiName() {
    return mApiName;
  }

  @Override
  protected String getApiVersion() {
    return mApiVersion;
  }

  @Override
  protected JSONObject configSuccessResponse(String s) {
    // Parses the body and takes its "data" field; a missing or empty data object becomes null,
    // e.g. {"data":{}} yields null.
    JSONObject result = JSON.parseObject(s).getJSONObject("data");
    return result == null || result.isEmpty() ? null : result;
  }

  @Override
  protected JSONObject configFailureResponse(String s) {
    // Failure bodies are not parsed; this always yields null.
    return null;
  }

  @Override
  protected void configRemoteBusiness(MtopBusiness mtopBusiness) {
    super.configRemoteBusiness(mtopBusiness);
    mtopBusiness.useWua();
  }

  /**
   * 设置使用开放平台鉴权
   *
   * @param auth 鉴权数据，包含openAppKey和authParams属性
   */
  public CommonRequestClient setNeedAuth(JSONObject auth) {
    // Null or empty auth leaves the request unchanged; otherwise its openAppKey and authParams
    // strings are passed on, each null if its key is absent.
    if (auth != null && !auth.isEmpty()) {
      String openAppKey = auth.getString("openAppKey");
      String authParams = auth.getString("authParams");
      mMtopBusiness.setNeedAuth(openAppKey, authParams, true);
    }
    return this;
  }

  /**
   * 设置开放平台参数
   *
   * @param appKey appKey
   */
  public CommonRequestClient setOpenParam(String appKey) {
    // Passes an empty string as the second open API parameter.
    mMtopBusiness.addOpenApiParams(appKey, "");
    return this;
  }

  public CommonRequestClient setJsonType(JsonTypeEnum typeEnum) {
    mMtopBusiness.setJsonType(typeEnum);
    return this;
  }

  public CommonRequestClient addHeader(Map<String, String> headers) {
    mMtopBusiness.headers(headers);
    return this;
  }


  /**
   * Request parameters whose only content is the map given at construction, returned from
   * getHeaders.
   */
  public static class Params extends RequestParams {

    public Params(HashMap<String, String> params) {
      this.headers = params;
    }

    private HashMap<String, String> headers;

    @Override
    public HashMap<String, String> getHeaders() {
      return headers;
    }
  }

}
