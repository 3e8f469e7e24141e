/*
 * Console logger for non-Android runs. Debug goes to standard output, and warn and error go to
 * standard error. Each message gets a level prefix, and every level reports as enabled.
 */
package com.taobao.wireless.trade.udp.log;

/**
 * 默认内部日志记录器
 * 
 * 
 */
public class InnerLogger implements DeltaLogger {
	@Override
	public void log(String msg, Throwable e) {
		// The generic log method is routed to the error level.
		error(msg, e);
	}


	@Override
	public void debug(String message) {
		System.out.println("【调试】 - " + message);
	}

	@Override
	public void debug(String message, Throwable e) {
		// The throwable is appended through its toString, so no stack trace is printed; a null
		// throwable prints as null.
		System.out.println("【调试】 - " + message + "\n     异常信息:" + e);
	}

	@Override
	public void warn(String message) {
		System.err.println("【警告】 - " + message);
	}

	@Override
	public void warn(String message, Throwable e) {
		System.err.println("【警告】 - " + message + "\n     异常信息:" + e);
	}

	@Override
	public void error(String message) {
		System.err.println("【错误】 - " + message);
	}

	@Override
	public void error(String message, Throwable e) {
		System.err.println("【错误】 - " + message + "\n     异常信息:" + e);
	}

	@Override
	public boolean isDebugEnabled() {
		return true;
	}

	@Override
	public boolean isErrorEnabled() {
		return true;
	}

	@Override
	public boolean isWarnEnabled() {
		return true;
	}

}
