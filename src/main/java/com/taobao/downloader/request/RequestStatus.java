/*
 * Carries a status code plus optional enabled, retry-count and timeout values; each boxed field
 * stays null until set.
 */
package com.taobao.downloader.request;

@Deprecated
public class RequestStatus {

    @Deprecated
    public Integer status;
    @Deprecated
    public Boolean enabled;
    @Deprecated
    public Integer retryCount;

    @Deprecated
    public Integer timeout;

    public RequestStatus(Integer status){
        this.status = status;
    }

    public RequestStatus(){
    }
}
