/*
 * Runs the jobs of one level. Each job whose filter accepts the process is submitted to the shared
 * thread pool. Jobs flagged async are counted on a latch that runJobs waits for, and the other
 * jobs are left running without a wait. JobRunner applies the job's delay, runs it, and counts the
 * latch down for awaited jobs.
 */
package unnamed;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JobList {

    /**
     * Milliseconds runJobs waits for the awaited jobs before returning.
     */
    protected long timeout = 1000;
    protected Vector<Job> jobs;
    protected String processName;
    protected int level;
    protected Logger logger;

    public JobList(int level, String processName) {
        this.jobs = new Vector<>();
        this.processName = processName;
        this.level = level;
        logger = (Logger) ProxyRegistry.getProxy("proxy_init_scheduler").getService("common_logger");
    }

    public void addJob(Job job) {
        jobs.add(job);
    }

    public void runJobs(String action) {
        logger.logd("INIT_SCHEDULER", processName + "---Start job list: " + level);
        long ts = System.currentTimeMillis();

        // Collects the async-flagged jobs so the latch can be sized before any of them starts.
        Vector<Job> taskVector = new Vector<Job>();

        // start non-blocking jobs
        ThreadPool pool = (ThreadPool)ProxyRegistry.getProxy("proxy_init_scheduler").getService("common_thread_pool");
        for (Job job : jobs) {
            if (job.matchesProcess(processName)) {
                if (job.isAsync()) {
                    taskVector.add(job);
                }else {
                    // Jobs not flagged async are submitted here and never waited for.
                    Runnable runnable = new JobRunner(job, action);
                    pool.submit(runnable, 0);
                }
            }
        }

        if (taskVector.size() > 0) {
            // start blocking jobs
            CountDownLatch latch = new CountDownLatch(taskVector.size());

            // The latch starts at the number of awaited jobs: 3 async jobs give a count of 3, and
            // the wait ends once all three have run.
            for (Job job : taskVector) {
                Runnable runnable = new JobRunner(job, latch, action);
                pool.submit(runnable, 0);
            }

            // wait for all blocking jobs completed within specified timeout
            try {
                // Returns after all count-downs or after the timeout, whichever comes first;
                // either way the level ends here.
                latch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                logger.logd("INIT_SCHEDULER", "Warning: Timeout when executing job list: " + level + "!!!!!");
            }
        }

        logger.logd("INIT_SCHEDULER", processName + "---Finish job list: " + level + ", time cost(ms): " + (System.currentTimeMillis() - ts));
    }

    /**
     * Wraps one job; the two-argument constructor leaves latch null, which marks the job as not
     * awaited.
     */
    class JobRunner implements Runnable {

        private Job job;
        private CountDownLatch latch;
        private String action;

        public JobRunner(Job job, String action) {
            this.job = job;
            this.action = action;
        }

        public JobRunner(Job job, CountDownLatch latch, String action) {
            this.job = job;
            this.latch = latch;
            this.action = action;
        }

        @Override
        public void run() {
            // An interrupted sleep is swallowed and the job runs early.
            if (job.getDelay() > 0) {
                logger.logd("INIT_SCHEDULER", processName + "---Job list " + level + ", job :" + job.getName() + " sleep " + job.getDelay() + "ms before executing.");
                try {
                    Thread.sleep(job.getDelay());
                } catch (InterruptedException ignored) {
                }
            }

            long ts = System.currentTimeMillis();

            logger.logd("INIT_SCHEDULER", processName + "---" + "Job list " + level + ", start " + (latch != null ? "blocking" : "") + " job :" + job.getName());
            job.execute(action);
            // Counted down only after execute returns; if execute throws, the count stays up and
            // runJobs waits until its timeout.
            if (latch != null) {
                latch.countDown();
            }
            logger.logd("INIT_SCHEDULER", processName + "---" + "Job list " + level + ", finish " + (latch != null ? "blocking" : "") + " job :" + job.getName() + ", time cost(ms): " + (System.currentTimeMillis() - ts));
        }
    }
}
