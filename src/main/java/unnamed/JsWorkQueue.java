/*
 * Single shared entry point that maps an ExecuteThreadType onto JsThreads: MAIN_THREAD goes to the
 * main handler and every other value goes to the worker.
 */
package unnamed;

import com.milavan.wireless.jsbridge.thread.ExecuteThreadType;

public class JsWorkQueue {

    private final String TAG = "JsBridgeWorkQueue";

    private static JsWorkQueue instance;

    public static synchronized JsWorkQueue getInstance(){
        if(instance == null){
            instance = new JsWorkQueue();
        }
        return instance;
    }

    private JsWorkQueue(){}

    /**
     * Blocks until the action returns on the chosen thread, or runs it inline if the caller is
     * already there.
     */
    public Object runSync(ExecuteThreadType executeThreadType, ResultAction action){
        Object result = null;
        switch (executeThreadType){
            case OTHER:
                result = JsThreads.callOnWorker(action);
                break;
            case MAIN_THREAD:
                result = JsThreads.callOnMain(action);
                break;
            default:
                result = JsThreads.callOnWorker(action);
                break;
        }
        return result;
    }

    public void post(Action action){
        postOn(ExecuteThreadType.OTHER, action);
    }

    /**
     * Exceptions from an inline run or from enqueueing, including a null thread type, are printed
     * instead of being thrown to the caller.
     */
    public void postOn(ExecuteThreadType executeThreadType, Action action){
        try{
            switch (executeThreadType){
                case OTHER:
                    JsThreads.postToWorker(action);
                    break;
                case MAIN_THREAD:
                    JsThreads.postToMain(action);
                    break;
                default:
                    JsThreads.postToWorker(action);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dispose(){
        JsThreads.dispose();
    }

}
