/*
 * Wraps a task key in an IgnoreTodoRequest and passes it, the IgnoreToDoResponse reply class and
 * the caller's listener to NewCNMtopProxy.sendWithClass; the method returns nothing, so outcomes
 * arrive only through the listener.
 */
package com.milavan.wireless.mtop.api;

import com.milavan.wireless.mtop.request.IgnoreTodoRequest;
import com.milavan.wireless.mtop.response.IgnoreToDoResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.NewCNMtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class IgnoreTodoApi {

    public static void ignoreTodo(String taskKey, IRemoteBaseListener listener) {
        IgnoreTodoRequest ignoreTodoRequest = new IgnoreTodoRequest();
        ignoreTodoRequest.setTaskKey(taskKey);
        NewCNMtopProxy.sendWithClass(ignoreTodoRequest, IgnoreToDoResponse.class, listener);
    }
}
