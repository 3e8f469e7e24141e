package com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop;

import mtopsdk.mtop.util.MtopStatistics;

/**
 * A gateway answer as a mini-app page receives it: status, error code and text, the ret list and
 * the body text.
 */
public class Response {

    private int statusCode;
    private int responseCode;
    private String errorCode;
    private String errorMsg;
    private String api;
    private String[] ret;
    private String data;
    private String mappingCode;
    private transient org.json.JSONObject dataJsonObject;
    private transient MtopStatistics mtopStat;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String[] getRet() {
        return ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMappingCode() {
        return mappingCode;
    }

    /**
     * Sets the mapping code of the answer.
     */
    public void setMappingCode(String mappingCode) {
        this.mappingCode = mappingCode;
    }

    public org.json.JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public void setDataJsonObject(org.json.JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    public MtopStatistics getMtopStat() {
        return mtopStat;
    }

    public void setMtopStat(MtopStatistics mtopStat) {
        this.mtopStat = mtopStat;
    }
}
