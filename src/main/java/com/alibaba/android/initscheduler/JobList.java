/*
 * Groups the jobs of one level and runs them on the shared common_thread_pool service. startWork
 * skips jobs whose process selector rejects processName, submits non-key jobs without waiting for
 * them, then submits every key job with one shared CountDownLatch and blocks until they all finish
 * or timeout expires. InitFlow calls startWork for each level in ascending key order from its
 * TreeMap, so only key jobs hold back the next level. Per-job and per-level times go into the
 * scheduler's shared cost map, which InitFlow clears at the start of each flow.
 */
package com.alibaba.android.initscheduler;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.IThreadPool;
import com.alibaba.android.common.ServiceProxyFactory;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * List of parallel job.
 */
public class JobList {

    /**
     * Default timeout, in millisecond
     */
    public static final long DEFAULT_TIMEOUT = 5000;

    /**
     * Parallel executor, executing job list in parallel
     */
    public class ParallelTask implements Runnable {
        /**
         * Null for non-key jobs, so run() neither counts down nor logs the job as blocking.
         */
        private WrappedInitJob job;
        private CountDownLatch counter;
        private String action;

        public ParallelTask(WrappedInitJob job, String action) {
            super();
            this.job = job;
            this.action = action;
        }

        public ParallelTask(WrappedInitJob job, CountDownLatch counter, String action) {
            this.job = job;
            this.counter = counter;
            this.action = action;
        }

        @Override
        public void run() {
            // The delay is spent inside the pool thread. For a key job it counts against the list
            // timeout, because the latch wait starts as soon as the job is submitted. An interrupt
            // during the sleep is swallowed, and the job then runs early.
            if (job.getDelay() > 0) {
                logger.logd(InitScheduler.INIT_SCHEDULER_TAG, processName + "---" + "Job list " + level + ", job :" + job.getName() + " sleep " + job.getDelay() + "ms before executing.");
                try {
                    Thread.sleep(job.getDelay());
                } catch (InterruptedException e1) {

                }
            }
            long time = System.currentTimeMillis();
            logger.logd(InitScheduler.INIT_SCHEDULER_TAG, processName + "---" + "Job list " + level + ", start " + ((counter != null) ? "blocking" : "") + " job :" + job.getName());
            // The latch is counted down only after execute returns normally. If execute throws,
            // startWork waits for the full timeout.
            job.execute(action);
            if (counter != null) {
                counter.countDown();
            }
            if (InitScheduler.getCostTimeMap() != null) {
                // The map is a plain HashMap written from several pool threads, hence the lock.
                // Entries are keyed by job name, so two jobs with the same name keep only the
                // later time.
                synchronized (InitScheduler.getCostTimeMap()) {
                    InitScheduler.getCostTimeMap().put(job.getName(), System.currentTimeMillis() - time);
                }
            }
            logger.logd(InitScheduler.INIT_SCHEDULER_TAG, processName + "---" + "Job list " + level + ", finish " + ((counter != null) ? "blocking" : "") + " job :" + job.getName() + ", time cost(ms): " + (System.currentTimeMillis() - time));
        }

    }

    /**
     * Timeout is for blocking job only
     */
    public long timeout = DEFAULT_TIMEOUT;

    /**
     * level
     */
    public int level;

    /**
     * The list
     */
    public Vector<WrappedInitJob> jobList;

    /**
     * Process Name
     */
    public String processName;

    /** Logger */
    public ILogger logger;

    public JobList(int level, String processName) {
        jobList = new Vector<>();
        this.processName = processName;
        this.level = level;
        logger = (ILogger) ServiceProxyFactory.getProxy(InitScheduler.INIT_SCHEDULER_PROXY).getService("common_logger");
    }

    /**
     * Set timeout of initTask list.
     * Warning: This timeout would only be valid for blocking job since the parallel jobs would not block joblist
     * @param timeOut timeout(ms)
     */
    public void setTimeout(int timeOut) {
        // Only the wait for key jobs uses this value. Non-key jobs are never waited on.
        this.timeout = timeOut;
    }

    /**
     * Add a job.
     *
     * @param initJob Job to add
     */
    public void addInitJob(WrappedInitJob initJob) {
        jobList.add(initJob);
    }

    /**
     * Start executing.
     *
     * @param action action
     */
    public void startWork(String action) {
        logger.logd(InitScheduler.INIT_SCHEDULER_TAG, processName + "---" + "Start job list: " + level);
        final long startTime = System.currentTimeMillis();
        Vector<WrappedInitJob> blockingJobList = new Vector<>();
        //Start non-key jobs in parallel and collect key jobs as blocking jobs
        IThreadPool threadPool = ((IThreadPool) ServiceProxyFactory.getProxy(InitScheduler.INIT_SCHEDULER_PROXY).getService("common_thread_pool"));
        for (WrappedInitJob job : jobList) {
            // A job rejected by its selector for this process is neither run nor counted in the
            // latch.
            if(!job.isSelectedProcess(processName)) {
                continue;
            }

            if (job.isKeyJob()) {
                blockingJobList.add(job);
                continue;
            } else {
                // Non-key jobs may still be running when the next level starts, or after the flow
                // has finished.
                threadPool.submit(new ParallelTask(job, action), 0);
            }

        }

        //Wait for the blocking job to execute
        if (blockingJobList.size() > 0) {
            // One count per key job. With 3 key jobs and the default 5000 ms, await returns true
            // once all three have counted down, or false after 5 s.
            CountDownLatch blockCounter = new CountDownLatch(blockingJobList.size());
            for (WrappedInitJob job : blockingJobList) {
                threadPool.submit(new ParallelTask(job, blockCounter, action), 0);
            }

            try {
                // On timeout, await returns false and does not throw. The catch runs only on
                // interrupt.
                if (!blockCounter.await(this.timeout, TimeUnit.MILLISECONDS)) {
                    logger.logd(InitScheduler.INIT_SCHEDULER_TAG, "Warning: Timeout when executing job list: " + level + "!!!!!");
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the calling thread can still
                // see it.
                Thread.currentThread().interrupt();
                logger.logd(InitScheduler.INIT_SCHEDULER_TAG, "Warning: Timeout when executing job list: " + level + "!!!!!");
            }

            // The callback fires only for levels that have at least one selected key job, and it
            // fires after a timeout too.
            if(InitScheduler.getJobFinishCallbackList() != null) {
                InitScheduler.getJobFinishCallbackList().jobFinish(level);
            }
        }
        // Because non-key jobs are not awaited, this level time covers only dispatch and the
        // key-job wait.
        if (InitScheduler.getCostTimeMap() != null) {
            synchronized (InitScheduler.getCostTimeMap()) {
                InitScheduler.getCostTimeMap().put("level" + level, System.currentTimeMillis() - startTime);
            }
        }
        logger.logd(InitScheduler.INIT_SCHEDULER_TAG, processName + "---" + "Finish job list: " + level + ", time cost(ms): " + (System.currentTimeMillis() - startTime));
    }

}
