package unnamed;

import com.alibaba.android.initscheduler.IInitJob;

/**
 * A start-up job of the app, run by the init scheduler for its process; the scheduler's IInitJob
 * under the name these jobs use. Some of the jobs take the run under the name run or init: the
 * scheduler's execute hands on to run, run to init; a job overrides one of the three.
 */
public interface InitTask extends IInitJob {

    default void run(String name) {
        init(name);
    }

    default void init(String name) {
        execute(name);
    }

    @Override
    default void execute(String action) {
        run(action);
    }
}
