package com.taobao.acds.adapter;

/**
 * SDK内部使用的线程池适配器
 */
public interface ThreadExecutor {
	/**
	 * 执行一个任务
	 * 
	 * @param command 要执行的任务
	 */
	 void execute(Runnable command);

	/**
	 * 延迟执行一个任务
	 *
	 * @param command 要执行的任务
	 * @param delayTime 延迟的时间
	 */
	 void execute(Runnable command, int delayTime);

	/**
	 * 取消一个任务的执行
	 * @param runnable 要取消的任务
	 */
	 void cancel(Runnable runnable);
}
