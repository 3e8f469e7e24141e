/*
 * Holds one initialization task with its process filter, async flag and start delay, and forwards
 * execute to the wrapped InitTask.
 */
package unnamed;

public class Job {

    protected String name;
    protected boolean async;
    protected long delay;

    protected InitTask initializer;
    protected ProcessFilter processFilter;

    public String getName() {
        return name;
    }

    public boolean isAsync() {
        return async;
    }

    public long getDelay() {
        return delay;
    }

    /**
     * Without a filter the job runs in every process.
     */
    public boolean matchesProcess(String processName) {
        return processFilter != null ? processFilter.accepts(processName) : true;
    }

    public Job(String name, InitTask initializer, ProcessFilter processFilter, boolean async, long delay) {
        this.name = name;
        this.initializer = initializer;
        this.processFilter = processFilter;
        this.async = async;
        this.delay = delay;
    }

    /**
     * InitFlow.addJob only builds jobs with a non-null initializer.
     */
    public void execute(String action) {
        this.initializer.execute(action);
    }
}
