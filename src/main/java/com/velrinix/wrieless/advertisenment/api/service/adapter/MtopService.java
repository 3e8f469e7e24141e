package com.velrinix.wrieless.advertisenment.api.service.adapter;

/**
 * The gateway the app may hand the ad engine; a request's answer comes back to its listener as
 * the data text, or the failure's code and message, under the request's task id.
 */
public interface MtopService {

    interface IMtopListener {
        void onSuccess(int taskId, String data);

        void onFailed(int taskId, String retCode, String retMsg);
    }
}
