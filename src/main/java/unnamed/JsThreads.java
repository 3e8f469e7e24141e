/*
 * Lazily creates two JsThreadHandlers: one on the main looper with a 16 ms slice, and one on a
 * dedicated daemon thread with a 3000 ms slice whose secondary queue is its main queue. The post
 * methods run the action inline when already on the target looper and enqueue it otherwise. The
 * call methods do the same but block the caller on a BlockingResultTask placed in the secondary
 * queue.
 */
package unnamed;

import android.os.Looper;

public final class JsThreads {
    private static volatile JsThreadHandler mainHandler = null;
    private static volatile JsThreadHandler workerHandler = null;

    private static JsThreadHandler getMainHandler(){
        if(mainHandler == null){
            synchronized (JsThreads.class){
                if(mainHandler == null){
                    mainHandler = new JsThreadHandler(Looper.getMainLooper(), 16, false);
                }
            }
        }
        return mainHandler;
    }

    /**
     * The caller holds the class lock while starting the thread, and wait releases it so the new
     * thread can publish workerHandler and notify.
     */
    private static JsThreadHandler getWorkerHandler(){
        if(workerHandler == null){
            synchronized (JsThreads.class){
                if(workerHandler == null){
                    Thread thread = new Thread("JsThreadRunHandler"){
                        @Override
                        public void run(){
                            Looper.prepare();

                            // The handler is built on this thread after Looper.prepare so it binds
                            // to this thread's looper.
                            synchronized (JsThreads.class){
                                workerHandler = new JsThreadHandler(Looper.myLooper(), 3000, true);
                                try{
                                    JsThreads.class.notifyAll();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            Looper.loop();
                        }
                    };
                    thread.setDaemon(true);
                    thread.setPriority(10);
                    thread.start();
                    boolean interrupted = false;
                    // Waits in a loop to survive spurious wakeups; an interrupt is remembered and
                    // restored afterwards instead of abandoning the wait.
                    while(workerHandler == null){
                        try{
                            JsThreads.class.wait();
                        }catch (InterruptedException e){
                            e.printStackTrace();
                            interrupted = true;
                        }
                    }
                    if(interrupted){
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        return workerHandler;
    }

    public static Action postToWorker(final Action action){
        JsThreadHandler workerHandler = getWorkerHandler();
        ThreadTask task = null;
        Looper looper = Looper.myLooper();
        // An inline run returns a task already marked executed, so running it later does nothing.
        if(looper == workerHandler.getLooper()){
            action.execute();
            task = new ThreadTask(action, true);
        }else{
            task = new ThreadTask(action);
            workerHandler.enqueue(task);
        }
        return task;
    }

    public static <T> T callOnWorker(final ResultAction<T> action){
        T result;
        // Runs inline on the worker so the caller does not block the only thread that could run
        // the task.
        if(Looper.myLooper() == getWorkerHandler().getLooper()){
            result = action.call();
        }else{
            BlockingResultTask<T> task = new BlockingResultTask<T>(action);
            getWorkerHandler().enqueueSecondary(task);
            result = task.awaitResult();
        }
        return result;
    }

    public static Action postToMain(final Action action){
        ThreadTask task = null;
        Looper looper = Looper.myLooper();
        if(looper == Looper.getMainLooper()){
            action.execute();
            task = new ThreadTask(action, true);
        }else{
            task = new ThreadTask(action);
            getMainHandler().enqueue(task);
        }
        return task;
    }

    public static <T> T callOnMain(final ResultAction<T> action){
        T result;
        if(Looper.myLooper() == Looper.getMainLooper()){
            result = action.call();
        }else{
            BlockingResultTask<T> task = new BlockingResultTask<T>(action);
            getMainHandler().enqueueSecondary(task);
            result = task.awaitResult();
        }
        return result;
    }

    /**
     * Only the main handler is disposed and forgotten; the next main-thread post builds a new one.
     */
    public static void dispose(){
        if(mainHandler != null){
            mainHandler.dispose();
            mainHandler = null;
        }
    }
}
