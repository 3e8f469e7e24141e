package com.alibaba.android.initscheduler;

import android.text.TextUtils;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.IThreadPool;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.common.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The executing logic class. Executing flows when receiving specific action.
 * A flow consists of jobs. Jobs in a flow will be called according to level.
 * Jobs with the same level will be executed in parallel. Jobs with different level will be executed in queue(from low to high).
 */
public class InitFlow implements IInitJob{

    /** map of action with status as value */
    public Map<String, InitStatus> statusMap;
    /** map of job list with level as key */
    public Map<Integer, JobList> jobListMap;
    /** name of this init flow, for the purpose of logging */
    public String name = "Main Flow";
    /** timeout(ms), when time spent reach this value, the flow would continue regardless of executing result of jobs */
    public int timeout = 20 * 1000;
    /** Current process name. Note that some jobs will be executed only when call in specific process */
    public String processName;
    /** Logger */
    public ILogger logger;

    /**
     * Constructor with name of flow specified
     * @param name name
     * */
    public InitFlow(String name) {
        this.name = name;
        init();
    }

    /**
     * Constructor with default name "Main Flow".
     */
    public InitFlow() {
        init();
    }

    /**
     * Both constructors call this, and it replaces any existing status and job maps. The TreeMap
     * keeps levels in ascending order, which gives the low-to-high execution order.
     */
    public void init() {
        statusMap = new HashMap<>();
        jobListMap = new TreeMap<>();
        processName = Util.getProcessName(ServiceProxyFactory.getProxy(InitScheduler.INIT_SCHEDULER_PROXY).getApplicationContext());
        logger = (ILogger) ServiceProxyFactory.getProxy(InitScheduler.INIT_SCHEDULER_PROXY).getService("common_logger");
    }

    /**
     * set the name of this init flow. The name of this init flow is also printed in the log.
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * set timeout of this flow
     * @param timeout timeout
     * */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * set the process name of this init flow. It is passed to job lists created afterwards for selecting jobs, and also used for logging.
     * @param processName process name
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * Get flow status
     * @param action action
     * @return UNSTART if the action has no recorded status
     */
    public InitStatus getStatus(String action){
        // A null or empty action always reports UNSTART.
        if(!TextUtils.isEmpty(action)){
            InitStatus status = statusMap.get(action);
            if(status != null){
                return status;
            }
        }
        return InitStatus.UNSTART;
    }

    /**
     * Add a init job to current init flow.
     * @param level level of job. Only job with smaller level can be executed before current job.
     * Jobs in the same level will be executed in parallel.
     * @param name name of job, for the purpose of logging
     * @param job context of job
     * @param processSelector process selector. used for selecting the processes in which the job will be executed
     * @param isKeyJob identify if the job is key job. Key jobs block their job list until they finish or the job list times out.
     * @param delayMs time for this job to wait before execution
     */
    public void a(int level, String name, IInitJob job, IProcessSelector processSelector, boolean isKeyJob, long delayMs){
        // A null job is ignored. An empty name becomes "Job" plus the job's toString().
        if(null == job){
            return;
        }
        if(TextUtils.isEmpty(name)){
            name = "Job" + job.toString();
        }

        JobList list = jobListMap.get(level);
        if(list == null){
            // The list copies processName now, so a later setProcessName does not change lists
            // that already exist.
            list = new JobList(level, processName);
            jobListMap.put(level, list);
        }
        list.addInitJob(new WrappedInitJob(name, job, processSelector, isKeyJob, delayMs));
    }

    /**
     * Set timeout of specific joblist. This timeout indicates longest time the joblist waits for its key jobs.
     * @param level level
     * @param timeoutMs timeout(ms)
     */
    public void setJobListTimeout(int level, int timeoutMs){
        // Only works once a job has been added at this level. Otherwise the call does nothing.
        JobList list = jobListMap.get(level);
        if(list != null){
            list.setTimeout(timeoutMs);
        }
    }

    @Override
    public synchronized void execute(final String action){
        InitStatus status = getStatus(action);
        if(status != InitStatus.UNSTART){
            logger.logd(InitScheduler.INIT_SCHEDULER_TAG, "Cannot execute init process for action: " + action + ", current status: " + status.toString());
            return;
        }
        if(canHandleAction(action)){
            statusMap.put(action, InitStatus.INITING);
            executeFlow(action);
            // INITED is set even when executeFlow gave up on its timeout.
            statusMap.put(action, InitStatus.INITED);
        } else {
            statusMap.put(action, InitStatus.NONE);
        }
    }

    public void executeFlow(final String action){
        logger.logd(InitScheduler.INIT_SCHEDULER_TAG, processName + "---" + "Start init flow: " + name);
        final long startTime = System.currentTimeMillis();

        // The shared cost map is cleared at the start of every flow run, so timings from earlier
        // runs are lost.
        if (InitScheduler.getCostTimeMap() != null) {
            InitScheduler.getCostTimeMap().clear();
        }
        Callable<Boolean> runnable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Levels run one after another on a single pool thread. Each startWork blocks only
                // on that level's key jobs.
                for (Integer id : jobListMap.keySet()) {
                    JobList list = jobListMap.get(id);
                    if(list != null){
                        list.startWork(action);
                    }
                }
                return true;
            }
        };

        //timeout function
        Future future = ((IThreadPool)ServiceProxyFactory.getProxy(InitScheduler.INIT_SCHEDULER_PROXY).getService("common_thread_pool")).submit(runnable, 0);
        try {
            // Waits at most timeout ms (20 000 by default). The future is not cancelled, so on
            // timeout the remaining levels keep running in the background while this method
            // returns.
            future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            logger.logw(InitScheduler.INIT_SCHEDULER_TAG, "Warning: Timeout when executing flow: " + name + "!!!!!");
        }
        if (InitScheduler.getCostTimeMap() != null) {
            InitScheduler.getCostTimeMap().put(name, System.currentTimeMillis() - startTime);
        }
        logger.logd(InitScheduler.INIT_SCHEDULER_TAG, processName + "---" + "Finish init flow: " + name + ", time cost(ms): " + (System.currentTimeMillis() - startTime));
    }

    /**
     * tell if current init flow can handle the action
     * @param action action
     * @return true if can handle
     * */
    public boolean canHandleAction(String action){
        // Accepts every action by default. A false result records NONE and skips the flow.
        return true;
    }

}
