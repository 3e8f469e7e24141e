package com.alibaba.android.initscheduler;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Static functions for external call. It is used to register all InitFlow and execute each of them in an appropriate time.
 * For each InitFlow, a status will be associated with it. InitFlow cannot be executed for several times.
 */
public class InitScheduler {

    /** init scheduler proxy */
    public static final String INIT_SCHEDULER_PROXY = "proxy_init_scheduler";
    /** init scheduler log tag */
    public static final String INIT_SCHEDULER_TAG = "INIT_SCHEDULER";

    /** container of flow */
    private static HashMap<String, InitFlow> flowMap = new HashMap<>();
    /** container for time cost */
    private static HashMap<String, Long> costTimeMap = new HashMap<>();
    /**list callback joblist*/
    private static IJobFinishCallback mJobFinishCallback;

    /**
     * Register flow. One flow can be registered to several actions.
     * @param action action
     * @param flow flow
     */
    public static void registerInitFlow(String action, InitFlow flow){

        if(!TextUtils.isEmpty(action) && flow != null){
            // A later flow registered for the same action replaces the earlier one. A null flow or
            // an empty action is ignored.
            flowMap.put(action, flow);
        }
    }

    /**
     * register multi init flows.
     *
     * @param map key of map is the action which can trigger execution of corresponding init flow
     */
    public static void registerInitFlow(Map<String, InitFlow> map) {
        if(map != null){
            // Unlike the single-action overload, entries are not filtered here. A null flow is
            // skipped later by execute().
            flowMap.putAll(map);
        }
    }

    /**
     * set the call back which will run when joblist run finish
     * @param jobFinishCallbackListener the call back which will be executed when joblist run finish
     */
    public static void setJobFinishCallbackList(IJobFinishCallback jobFinishCallbackListener){
        if(jobFinishCallbackListener != null){
            // A null argument is ignored, so a callback that has been set cannot be cleared here.
            mJobFinishCallback = jobFinishCallbackListener;
        }
    }

    /**
     * @return callback of joblist run finish
     */
    public static IJobFinishCallback getJobFinishCallbackList(){
        return mJobFinishCallback;
    }


    /**
     * get cost time container.
     * @return costTimeMap
     */
    public static HashMap<String, Long> getCostTimeMap() {
        // Returns the live shared map. Flow names, job names and "level"+n keys share it, so equal
        // names overwrite each other.
        return costTimeMap;
    }

    /**
     * Get flow status
     * @param action action
     * @return NONE if the action is not registered
     */
    public static InitStatus getStatus(String action){
        InitStatus status = InitStatus.NONE;
        InitFlow flow = flowMap.get(action);
        if(flow != null){
            // A registered flow that has not run yet reports UNSTART.
            status = flow.getStatus(action);
        }
        return status;
    }

    // The short call names of the older start-up steps (MilavanInitializeStep): the same calls as
    // registerInitFlow(Map), execute and getStatus.

    public static void a(Map<String, InitFlow> map) {
        registerInitFlow(map);
    }

    public static void b(String action) {
        execute(action);
    }

    public static InitStatus a(String action) {
        return getStatus(action);
    }

    /**
     * execute the registered init flow triggered by specific action.
     * @param action action
     */
    public static void execute(String action){
        if(null == action){
            return;
        }
        InitFlow flow = flowMap.get(action);
        // An unregistered action does nothing.
        if(flow != null){
            flow.execute(action);
        }
    }
}
