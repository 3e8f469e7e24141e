/*
 * Runs authentication network work as a process-wide singleton that owns a fixed pool of five
 * threads and a Context. The public methods only submit a Runnable and return at once. Each task
 * keeps a reference back to this executor and reads its context field. Results come back through
 * the TokenCallback or as side effects inside the tasks.
 */
package com.mobile.auth.gatewayauth.network;

import android.content.Context;

import com.mobile.auth.gatewayauth.TokenCallback;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.utils.SdkLogger;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 认证任务执行类
 */
public class AuthTaskExecutor {


    /**
     * 任务提供对象
     */
    private ExecutorService executor;

    /**
     * 上下文
     */
    Context context;

    /**
     * 单例
     */
    private static volatile  AuthTaskExecutor instance = null;

    /**
     * 单例初始化
     * @param context 上下文
     */
    private AuthTaskExecutor(Context context) {
        // At most five tasks run at the same time; any further submissions wait in the pool's
        // queue.
        this.executor = Executors.newFixedThreadPool(5);
        this.context = context;
    }

    /**
     * 获取单例
     * @param context 上下文
     * @return 单例对象
     */
    public static AuthTaskExecutor getInstance(Context context) {
        // Double-checked locking on a volatile field creates exactly one instance. Only the
        // context from the first call is stored, and context arguments on later calls are ignored.
        if (instance == null) {
            synchronized(AuthTaskExecutor.class) {
                if (instance == null) {
                    instance = new AuthTaskExecutor(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取csrf
     * @param callback 回调函数
     * @param productId 产品key
     */
    public final void fetchCsrfToken(TokenCallback callback,String productId){
        this.executor.submit(new CsrfTokenTask(this,productId,callback));
    }

    /**
     * 获取配置信息
     * @param productId 产品key
     */
    public final void fetchConfig(String productId){
        this.executor.submit(new ConfigQueryTask(this,productId));
    }

    /**
     * 上传日志信息任务，启动类
     * @param uStruct 带录日志动作信息
     */
    public final void uploadInfoDefault(UStruct uStruct) {
        // Passes empty strings for productId and sdkVersion.
        this.uploadInfo(uStruct, "", "");
    }

    /**
     * 上传日志信息任务，执行类 -- 此方法在啟動任務前判斷日誌上報是否開啟
     * @param uStruct 带录日志动作信息
     * @param productId 产品ID
     * @param sdkVersion sdk版本
     */
    public final void uploadInfo (UStruct uStruct,String productId,String sdkVersion){
        // When either check fails, the upload is dropped silently and nothing is queued.
        if (TimeUtils.checkEnabled(this.context) && SdkLogger.isLogEnabled()){
            this.executor.submit(new InfoUploadTask(this,uStruct,productId,sdkVersion));
        }
    }
}
