/*
 * Gates Android log output for this package behind one static switch, and prefixes each message
 * with the calling thread's id. The level methods print only while the switch is on. Logf prints
 * whatever the switch says. Every method drops the call when the tag or the message is null. now()
 * and the timed Logd overload work as a pair: take a stamp with now(), then pass it in to log the
 * elapsed time.
 */
package anet.channel.strategy.httpdns;

import android.util.Log;

public class HttpDnsLog {

	/**
	 * Static, so one switch serves the whole process; it starts false, so nothing but Logf prints
	 * until enableLog(true) is called.
	 */
	private static boolean isPrintLog = false;

	/**
	 * 打印debug信息,级别DEBUG.
	 * 
	 */
	public static void Logd(String TAG, String Message) {
		if (isPrintLog) {
			if (TAG == null || Message == null) {
				return;
			}
			// With thread id 12 and message "start", the logged text is "12 - start".
			Log.d(TAG, Thread.currentThread().getId() + " - " + Message);
		}
	}

	/**
	 * 打印debug信息、耗时,级别INFO.
	 * 
	 */
	public static void Logd(String TAG, String Message, long time) {
		if (isPrintLog) {
			if (TAG == null || Message == null) {
				return;
			}
			// Elapsed whole milliseconds are appended right after the message with no separator,
			// e.g. a stamp taken 7,400,000 ns earlier yields "...cost7".
			Log.i(TAG, Thread.currentThread().getId() + " - " + Message
					+ ((System.nanoTime() - time) / (1000 * 1000)));
		}
	}

	/**
	 * 打印debug信息,级别ERROR.
	 * 
	 */
	public static void Loge(String TAG, String Message) {
		if (isPrintLog) {
			if (TAG == null || Message == null) {
				return;
			}
			Log.e(TAG, Thread.currentThread().getId() + " - " + Message);
		}
	}

	/**
	 * 打印debug信息,级别INFO.
	 * 
	 */
	public static void Logi(String TAG, String Message) {
		if (isPrintLog) {
			if (TAG == null || Message == null) {
				return;
			}
			Log.i(TAG, Thread.currentThread().getId() + " - " + Message);
		}
	}

	/**
	 * 打印debug信息,级别VERBOSE.
	 * 
	 */
	public static void Logv(String TAG, String Message) {
		if (isPrintLog) {
			if (TAG == null || Message == null) {
				return;
			}
			Log.v(TAG, Thread.currentThread().getId() + " - " + Message);
		}
	}

	/**
	 * 打印debug信息,级别WARN.
	 * 
	 */
	public static void Logw(String TAG, String Message) {
		if (isPrintLog) {
			if (TAG == null || Message == null) {
				return;
			}
			Log.w(TAG, Thread.currentThread().getId() + " - " + Message);
		}
	}

	/**
	 * 总是打印debug信息,级别DEBUG. Logd、Loge、Logi、Logv、Logw根据
	 * 是否打印日志的标志来打印日志，该方法总是会打印日志
	 * 
	 */
	public static void Logf(String TAG, String Message) {
		if (TAG == null || Message == null) {
			return;
		}
		Log.d(TAG, Thread.currentThread().getId() + " - " + Message);
	}

	/**
	 * 获得当前的纳秒时间
	 * 
	 * @return long
	 */
	public static long now() {
		// While logging is off, the stamp is 0 and the timed Logd prints nothing, so the stamp is
		// never used.
		if (isPrintLog) {
			return System.nanoTime();
		} else {
			return 0;
		}
	}

	/**
	 * 是否开启日志打印，
	 * 
	 * @param isopen
	 */
	public static void enableLog(boolean isopen) {
		isPrintLog = isopen;
	}

	/**
	 * 日志是否开启
	 * 
	 */
	public static boolean isPrintLog() {
		return isPrintLog;
	}
}
