/*
 * Sends the clear-all to-do request: ignoreAll passes the parameterless request, the
 * API_TODO_IGNORE_ALL ordinal and the response class to the inherited mMtopUtil.
 */
package com.milavan.wireless.im.ui.todolist;

import android.util.Log;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.NetworkChangeEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.HashMap;

public class TodoListIgnoreAllApi extends BaseAPI {
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_TODO_IGNORE_ALL.ordinal();
    }

    public void ignoreAll() {
        Log.d("testtest1", "in ignore all");
        MtopTodoListIgnoreAllRequest request = new MtopTodoListIgnoreAllRequest();
        mMtopUtil.request(request, getRequestType(), MtopTodoListIgnoreAllResponse.class);
    }

    public void onEvent(MtopErrorEvent event) {
        int requestType = event.getRequestType();
        // Only errors tagged with this API's request type pass, so failures of other calls are
        // skipped.
        if (requestType == getRequestType()) {
            HashMap params = new HashMap<>();
            params.put("code", event.getRetCode());
            params.put("message", event.getRetMsg());
        }
    }

    public void onEvent(NetworkChangeEvent event) {

    }
}
