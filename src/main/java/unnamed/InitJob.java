package unnamed;

import com.alibaba.android.initscheduler.IInitJob;

/**
 * A start-up job of the app, run by the init scheduler for its process; the scheduler's IInitJob
 * under the name these jobs use.
 */
public interface InitJob extends IInitJob {
}
