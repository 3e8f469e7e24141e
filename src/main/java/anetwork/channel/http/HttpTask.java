/*
 * Runs one HTTP/1.1 request, either directly through sync or on a blocking thread pool through
 * async, which submits the task as a Callable whose call delegates to sync. sync loops over
 * ConnectionHelper.connect, repeating for redirects, retries and forced retries until no repeat is
 * needed or the task is marked finished. onFinish is guarded by the isFinish flag, so statistics
 * and the repeater are finalised exactly once, whether the request completes or the async timeout
 * fires first.
 */
package anetwork.channel.http;

import android.os.Handler;

import anetwork.channel.Response;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.adapter.ParcelableFutureResponse;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.entity.Result;
import anetwork.channel.entity.Task;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.util.ThreadPoolExecutorFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.common.util.TBSdkLog;

/**
 * 代表一个Http/1.1请求任务
 * 
 */
public class HttpTask extends Task implements Callable<Response>{
	private static final String TAG = "ANet.HttpTask";
	
	private final String seqNum;
	/**
	 * Set by the first onFinish call; sync checks it on each pass, so a timeout stops further
	 * attempts.
	 */
	private AtomicBoolean isFinish = new AtomicBoolean(false);
	
	private volatile long enterQueueTime;
	private volatile long executeTime;
	
	//超时监控任务
    private anetwork.channel.task.Task timeoutTask = null;
	
	Future<Response> future;
	
	public HttpTask(RequestConfig config, ParcelableObject context, Handler handler, ParcelableNetworkListener listener) {
		super(config, context, handler, listener);
		seqNum = appendSeqNo(config.getSeqNo(), "HttpTask");
		statistcs.setSeqNo(seqNum);
		repeater.setSeqNo(seqNum);
	}
	
	/**
	 * 同步请求
	 * @return
	 */
	public NetworkResponse sync() {
	    onExecute();
		Result result = new Result();
		boolean repeat = true;
		// Starts from an empty Result, which is what ends up in the response if the task was
		// already finished before the first pass.
		while (!isFinish.get() && repeat) {

			result = ConnectionHelper.connect(config, repeater, statistcs);

			repeat = false;
			// Redirects take precedence: a retry is only considered when this pass is not already
			// repeating.
			if (config.getFollowRedirects() && config.isAllowRedirect() && result.needRedirect) {
				repeat = true;
				config.increaseRedirectTime();
			}

			if (!repeat && result.needRetry) {
				if (config.isAllowRetry()) {
					repeat = true;
					// A retry turns off IP-based addressing for the next connect.
					config.setIpRequest(false);
					config.increaseRetryTime();
				}
				if (statistcs.getStatisticData() != null) {
					statistcs.getStatisticData().retryTime = config.getCurrentRetryTimes();
				}
			}

			if (result.forceRetry) {
				repeat = true;
				TBSdkLog.i(TAG, seqNum, "[sync]" + "ip请求异常，自动降级到域名重试");
				
			}
			// On a mobile cmwap network any repeat clears the shared flag, so isIpRequest returns
			// false afterwards while status and type stay mobile cmwap.
			if (repeat && NetworkStatusHelper.getStatus().isMobile() && NetworkStatusHelper.getNetType().equals("cmwap")) {
				NetworkStatusHelper.isCMWapIpRequest = false;
			}
		}
		onFinish(result.httpCode);
		
		NetworkResponse response = new NetworkResponse(result.httpCode, result.out, result.header);
		response.setStatisticData(statistcs.getStatisticData());
		return response;
	}
	
	/**
	 * 异步请求，有线程池线程负责执行
	 * @return
	 */
	public ParcelableFuture async() {
		ThreadPoolExecutor pool = ThreadPoolExecutorFactory.getBlockingThreadPoolExecutor();
		try {
			// future must be assigned before onEnterQueue, which schedules the timeout only when
			// future is non-null.
			future = pool.submit(this);			
			onEnterQueue();
		} catch (Exception e) {
			TBSdkLog.w(TAG, "submit task error:", e);
		}
		
		return new ParcelableFutureResponse(future);
	}

	//wrap statistics
	void onFinish(int statusCode) {
		// compareAndSet lets only the first caller, either the sync path or the timeout, report
		// the finish; later calls, such as sync's own call after a timeout, do nothing.
		if (isFinish.compareAndSet(false, true)) {
            if (timeoutTask != null) {
                DelayTaskMgr.removeTask(timeoutTask);
            }
            DefaultFinishEvent event = new DefaultFinishEvent(statusCode, statistcs.getStatisticData());
			statistcs.onFinish(event, true);
			repeater.onFinish(event);
			if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
				TBSdkLog.d(TAG, seqNum, "[onFinish] statusCode: " + statusCode);
			}
		}
	}
	
	/**
	 * 请求进入线程池队列
	 */
    public void onEnterQueue() {
    	enterQueueTime = System.currentTimeMillis();
        if (future != null) {
            timeoutTask = new anetwork.channel.task.Task(new Runnable() {
                @Override
                public void run() {
                    // Scheduled with a delay of 20*1000; if the request has neither completed nor
                    // received a response by then, it is cancelled and finished with code -14.
                    if (!future.isDone() && !statistcs.isRequestResponsed) {
                        // request not finished
                        future.cancel(true);
                        onFinish(-14);
                    }
                }
            });
            DelayTaskMgr.sendTaskDelayed(timeoutTask, 20*1000);
        }
    }

    /**
     * 请求开始执行
     */
    public void onExecute() {
    	executeTime = System.currentTimeMillis();
        // enterQueueTime is only set by onEnterQueue, so the wait time is logged only for tasks
        // that went through async.
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable) && enterQueueTime != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(" enterQueueTime=").append(enterQueueTime)
                    .append(" executeTime=").append(executeTime)
                    .append(" waitTime=")
                    .append((executeTime - enterQueueTime)).append(" url=" + config.getOrigUrl());

            TBSdkLog.d(TAG, seqNum, sb.toString());
        }
    }
 
	@Override
	public Response call() throws Exception {
		return this.sync();
	}
}
