/*
 * Adapts an Action into a QueuedTask whose run executes it at most once, checked under the task's
 * monitor. The two-argument constructor builds a task already marked as run, so a later run does
 * nothing.
 */
package unnamed;

import java.util.Queue;

class ThreadTask implements QueuedTask, Action {

    private final Action action;

    private boolean executed = false;
    private Queue<QueuedTask> queue = null;

    ThreadTask(final Action action){
        this.action = action;
    }

    ThreadTask(final Action action, boolean executed){
        this.action = action;
        this.executed = executed;
    }

    @Override
    public void run(){
        if(!executed){
            synchronized (this){
                if(!executed){
                    execute();
                    executed = true;
                }
            }
        }
    }

    @Override
    public void execute(){
        queue = null;
        this.action.execute();
    }

    @Override
    public void setQueue(Queue<QueuedTask> queue){
        this.queue = queue;
    }
}
