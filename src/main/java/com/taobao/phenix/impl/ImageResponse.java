/*
 * Carries the outcome of one image load from a loader to its ImageResponseCallback: a status code,
 * a body as byte array or input stream, the content length and network statistics.
 */
package com.taobao.phenix.impl;

import anetwork.channel.statist.StatisticData;

import java.io.InputStream;

public class ImageResponse {
    byte[] bytes;
    int statusCode;
    InputStream inputStream;
    StatisticData statisticData;
    int contentLength;

    /**
     * Used for immediate results such as HttpLoader's -6 for a bad url.
     */
    public ImageResponse(int code, byte[] data) {
        statusCode = code;
        bytes = data;
    }

    public ImageResponse() {
        // 102 stands until a real status arrives. HttpLoader's listener overwrites it in
        // onResponseCode.
        statusCode = 102;
    }

    public void setInputStream(InputStream s) {
        inputStream = s;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int code) {
        statusCode = code;
    }

    public boolean hasData() {
        // A stream counts as data even before anything has been read from it.
        return bytes != null || inputStream != null;
    }

    public boolean isSuccess() {
        // Only exactly 200 counts, so other 2xx codes are not successes.
        return statusCode == 200;
    }

    public StatisticData getStatisticData() {
        return statisticData;
    }

    public void setStatisticData(StatisticData statisticData) {
        this.statisticData = statisticData;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }
}
