/*
 * Handler that runs queued tasks on its looper in time-boxed batches. Offering a task to an idle
 * TaskQueue posts a message whose code names that queue. handleMessage drains it until it is empty
 * or the time slice has passed, and a batch that runs out of time posts another message so other
 * looper work can run in between. With enableSecondaryQueue true both entry points share one
 * queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

public final class JsThreadHandler extends Handler {

    /**
     * Static, so the most recently built handler sets the slice used by every TaskQueue in the
     * process.
     */
    private static int timeSliceMs = 16;

    private final TaskQueue taskQueue;

    private final TaskQueue secondaryQueue;

    JsThreadHandler(Looper looper, int timeSlice, boolean enableSecondaryQueue){
        super(looper);
        timeSliceMs = timeSlice;

        this.taskQueue = new TaskQueue(
                new LinkedList<QueuedTask>(), new TaskQueue.DispatchListener() {
            @Override
            public void onDispatch() {
                postDispatch(269488144);
            }
        });

        if(enableSecondaryQueue){
            // enqueueSecondary then feeds the same FIFO as enqueue.
            this.secondaryQueue = taskQueue;
        }else{
            this.secondaryQueue = new TaskQueue(
                    new LinkedList<QueuedTask>(), new TaskQueue.DispatchListener() {
                @Override
                public void onDispatch() {
                    postDispatch(538976288);
                }
            });
        }
    }

    public void dispose(){
        removeCallbacksAndMessages(null);
        taskQueue.dispose();
        secondaryQueue.dispose();
    }

    public void enqueue(QueuedTask task){
        taskQueue.offerTask(task);
    }

    public void enqueueSecondary(QueuedTask task){
        secondaryQueue.offerTask(task);
    }

    @Override
    public void handleMessage(Message message){
        if(message.what == 269488144){
            taskQueue.dispatch();
        }else if(message.what == 538976288){
            secondaryQueue.dispatch();
        }else{
            super.handleMessage(message);
        }
    }

    private void postDispatch(int msgId){
        if(!sendMessage(obtainMessage(msgId))){
            // Handler.sendMessage returns false once the looper is quitting; this surfaces as an
            // exception in offerTask's caller.
            throw new RuntimeException("Could not send handler message");
        }
    }

    public static class TaskQueue {

        private final Queue<QueuedTask> tasks;
        private DispatchListener listener;
        /**
         * True from when a dispatch is requested until a dispatch finds the queue empty or a task
         * throws; stops a second dispatch message from being posted while one is pending or
         * running.
         */
        private boolean isActive;

        public TaskQueue(Queue<QueuedTask> tasks, DispatchListener listener){
            this.tasks = tasks;
            this.listener = listener;
        }

        public void offerTask(QueuedTask task){
            synchronized (this.tasks){
                tasks.offer(task);
                task.setQueue(this.tasks);

                if(!isActive){
                    isActive = true;
                    if(null != this.listener){
                        this.listener.onDispatch();
                    }
                }
            }
        }

        // Runs queued tasks until the queue is empty or the time slice is used up; in the latter case it reschedules itself.
        public void dispatch(){
            boolean requeue = false;
            try{
                // At least one task runs per batch. Example: with a 16 ms slice and 5 ms tasks,
                // elapsed time reads 5, 10, 15, then 20, so four tasks run before rescheduling.
                final long best = SystemClock.uptimeMillis();
                do{
                    Runnable task = pollTask();
                    if(null == task){

                        // Clearing isActive under the same lock offerTask uses means a task
                        // offered after this point posts a new dispatch, so none is stranded.
                        synchronized (this.tasks){
                            task = pollTask();
                            if(null == task){
                                isActive = false;
                                return;
                            }
                        }
                    }
                    task.run();
                }while(SystemClock.uptimeMillis() - best < JsThreadHandler.timeSliceMs);

                // Posts a fresh dispatch instead of looping on, letting other messages on the
                // looper run first.
                if(null != this.listener){
                    this.listener.onDispatch();
                }
                requeue = true;
            }finally {
                isActive = requeue;
            }
        }

        void dispose(){
            tasks.clear();
            listener = null;
        }

        private Runnable pollTask(){
            synchronized (this.tasks){
                try{
                    return this.tasks.poll();
                }catch (NoSuchElementException e){
                    e.printStackTrace();
                }
            }
            return null;
        }

        public interface DispatchListener {
             void onDispatch();
        }
    }
}
