/* Stand-in for the lite-process IPC server: the handlers registered for each business name are kept; the app runs in one process, so no request from another process reaches them. */
package com.alipay.mobile.liteprocess.ipc;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class IpcMsgServer {

    private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();

    public static synchronized void registerReqBizHandler(String bizName, Handler handler) {
        HANDLERS.put(bizName, handler);
    }
}
