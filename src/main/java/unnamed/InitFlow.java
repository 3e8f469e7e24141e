/*
 * Runs an initialization flow at most once per action. Jobs are grouped by numeric level, and
 * execute runs the levels in ascending order on a pooled thread while the caller waits up to the
 * flow timeout. statusMap tracks each action as unstarted, running, done or skipped, so a repeated
 * execute only logs.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.InitStatus;
import com.milavan.wireless.soloader.utils.ProcessUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class InitFlow implements InitTask{

    protected String name = "Main Flow";
    /**
     * Milliseconds runFlow waits for all levels before returning.
     */
    protected int timeout = 2000;
    protected Logger logger;
    protected Map<String, InitStatus> statusMap;
    protected Map<Integer, JobList> jobLists;

    protected String processName;

    public InitFlow(){
        init();
    }

    public InitFlow(String name){
        this.name = name;
        init();
    }

    protected void init(){
        statusMap = new HashMap<>();
        jobLists = new TreeMap<>();
        processName = ProcessUtil.getProcessName(ProxyRegistry.getProxy("proxy_init_scheduler").getApplicationContext());
        logger = (Logger) ProxyRegistry.getProxy("proxy_init_scheduler").getService("common_logger");
    }

    public InitStatus getStatus(String action) {
        // Null or empty actions, and actions never executed, report UNSTART.
        if (!TextUtils.isEmpty(action) && statusMap.get(action) != null) {
            return statusMap.get(action);
        } else {
            return InitStatus.UNSTART;
        }
    }

    /**
     * A null initializer is ignored, and an empty name becomes "Job" plus the initializer's
     * toString. Each level's JobList is created on first use.
     */
    public void addJob(int jobListLevel, String name, InitTask initializer, ProcessFilter processFilter, boolean async, long delay){
        if(initializer != null) {
            if (TextUtils.isEmpty(name))
                name = "Job" + initializer.toString();

            JobList jobs = jobLists.get(jobListLevel);
            if (jobs == null) {
                jobs = new JobList(jobListLevel, processName);
                jobLists.put(jobListLevel, jobs);
            }

            jobs.addJob(new Job(name, initializer, processFilter, async, delay));
        }
    }

    @Override
    public synchronized void execute(final String action){
        // Synchronized, so only the first call for an action sees UNSTART; later calls log the
        // current status.
        InitStatus status = getStatus(action);
        if (status == InitStatus.UNSTART) {
            if(shouldStart(action)){
                statusMap.put(action, InitStatus.INITING);
                runFlow(action);
                // Set even when runFlow stopped waiting at its timeout, so INITED does not mean
                // every job finished.
                statusMap.put(action, InitStatus.INITED);
            }else{
                statusMap.put(action, InitStatus.NONE);
            }
        } else {
            logger.logd("INIT_SCHEDULER", "Cannot execute init process for action: " + action + ", current status: " + status.toString());
        }
    }

    /**
     * Returning false marks the action NONE without running any job.
     */
    protected boolean shouldStart(String action){
        return true;
    }

    protected void runFlow(final String action){
        logger.logd("INIT_SCHEDULER", processName + "---Start init flow: " + name);
        long ts = System.currentTimeMillis();

        Callable c = new Callable<Boolean>(){
            @Override
            public Boolean call() throws Exception {
                // TreeMap keys give ascending levels, which run one after another; each runJobs
                // returns only after its own wait ends.
                Set<Integer> set = jobLists.keySet();
                Iterator it = set.iterator();
                while(it.hasNext()) {
                    Integer key = (Integer) it.next();
                    JobList list = jobLists.get(key);
                    if(list != null){
                        list.runJobs(action);
                    }
                }
                return true;
            }
        };

        ThreadPool pool = (ThreadPool)ProxyRegistry.getProxy("proxy_init_scheduler").getService("common_thread_pool");

        Future f = pool.submit(c, 0);
        try {
            // A timed-out get does not cancel the task, so the remaining levels keep running on
            // the pool after this method returns.
            f.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            logger.logd("INIT_SCHEDULER", "Warning: Timeout when executing flow: " + name + "!!!!!");
        }

        logger.logd("INIT_SCHEDULER", processName + "---Finish init flow: " + name + ", time cost(ms): " + (System.currentTimeMillis() - ts));
    }
}
