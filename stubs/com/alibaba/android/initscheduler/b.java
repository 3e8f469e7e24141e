// Stand-in for the maker's init scheduler entry point: the static calls under the names its
// callers use, each handed on to the tree's InitScheduler (flows run their jobs level by level).
package com.alibaba.android.initscheduler;

import com.alibaba.android.initscheduler.listener.InitJobExceptionListener;

import java.util.HashMap;
import java.util.Map;

public class b {

    public static void V(Map<String, ? extends InitFlow> flows) {
        if (flows != null) {
            InitScheduler.registerInitFlow(new HashMap<String, InitFlow>(flows));
        }
    }

    public static void a(IJobFinishCallback callback) {
        InitScheduler.setJobFinishCallbackList(callback);
    }

    public static void a(InitJobExceptionListener listener) {
        InitExceptionHandler.exceptionHandler = listener;
    }

    public static void execute(String action) {
        InitScheduler.execute(action);
    }

    public static HashMap<String, Long> mH() {
        return InitScheduler.getCostTimeMap();
    }

    // Per-flow cost records (flow name to the app's InitFlowCost) as the maker's scheduler keeps
    // them. The tree's InitScheduler records only the flat map of mH(), so none are kept here.
    private static final HashMap<String, Object> flowCosts = new HashMap<String, Object>();

    public static HashMap<String, Object> mI() {
        return flowCosts;
    }
}
