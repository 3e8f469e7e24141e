/*
 * Wraps a ResultAction so a queue thread can run it while another thread blocks in awaitResult
 * until the value exists. run computes the result at most once under the object's monitor and then
 * wakes waiters, and awaitResult waits on that same monitor. A thread must therefore never await a
 * task that only it could run.
 */
package unnamed;

import java.util.Queue;

public final class BlockingResultTask<T> implements QueuedTask, ResultAction<T> {

    private final ResultAction<T> callable;

    private T mResult;

    /**
     * Volatile so the unlocked fast-path checks in run and awaitResult see a result published by
     * another thread.
     */
    private volatile boolean executed = false;

    private Queue<QueuedTask> queue = null;

    public BlockingResultTask(ResultAction<T> callable){
        this.callable = callable;
    }

    @Override
    public T call(){
        queue = null;
        return this.callable.call();
    }

    @Override
    public void run(){
        if(!executed){
            synchronized (this){
                if(!executed){
                    mResult = call();
                    executed = true;
                    try{
                        notifyAll();
                    }catch (Exception e){

                    }
                }
            }
        }
    }

    public T awaitResult(){
        if(!executed){
            synchronized (this){
                while (!executed){
                    try{
                        wait();
                    }catch (InterruptedException e) {}
                }
            }
        }
        return mResult;
    }

    @Override
    public void setQueue(Queue<QueuedTask> queue){
        this.queue = queue;
    }

}
