package unnamed;

import com.alibaba.android.initscheduler.IInitJob;

/**
 * A start-up job of the app, run by the init scheduler for its process; the scheduler's IInitJob
 * under the name these jobs use. Some of the jobs take the run under the name run: the scheduler's
 * execute hands on to it; a job overrides one of the two.
 */
public interface InitTask extends IInitJob {

    default void run(String name) {
        execute(name);
    }

    @Override
    default void execute(String action) {
        run(action);
    }
}
