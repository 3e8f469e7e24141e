/*
 * Sends the request that ignores one to-do task. ignoreTodoItem puts the key into an
 * MtopTodoItemIgnoreRequest and hands it, this class's request type and the response class to the
 * inherited mMtopUtil, and the onEvent overloads take the response, error and network-change
 * events.
 */
package com.milavan.wireless.im.ui.todolist;

import android.util.Log;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.NetworkChangeEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.HashMap;

public class TodoItemIgnoreApi extends BaseAPI {
    @Override
    protected int getRequestType() {
        // The id is the enum constant's ordinal, so it changes if ECNMtopRequestType's constants
        // are reordered; sending and error matching both call this method, so they stay in step.
        return ECNMtopRequestType.API_TODO_IGNORE_ITEM.ordinal();
    }

    public void ignoreTodoItem(String key) {
        Log.d("testtest1", "in ignore item");
        MtopTodoItemIgnoreRequest request = new MtopTodoItemIgnoreRequest();
        request.setTaskKey(key);
        mMtopUtil.request(request, getRequestType(), MtopTodoItemIgnoreResponse.class);
    }

    public void onEvent(MtopTodoItemIgnoreResponse response) {
        Log.d("testtest1", response.toString());
    }

    public void onEvent(MtopErrorEvent event) {
        int requestType = event.getRequestType();
        // Error events carry a request type, so this check limits handling to failures of this
        // API's own calls.
        if (requestType == getRequestType()) {
            HashMap params = new HashMap<>();
            params.put("code", event.getRetCode());
            params.put("message", event.getRetMsg());
        }
    }

    public void onEvent(NetworkChangeEvent event) {

    }

}
