/*
 * Holds app startup until the user agrees to the privacy terms, then notifies listeners. Only one
 * instance is made, and only when PrivacyUtil.NEW_PRIVACY is set. It registers an activity
 * lifecycle tracker and a non-exported receiver for the agreement broadcast, and it observes the
 * launcher's wait-init state. waitForUserConform opens the pre-init latch and, if the terms dialog
 * is still due, blocks its thread on the permission-gate latch. update, called on the main thread
 * with true, opens that latch so the blocked thread resumes. The broadcast records agreement and
 * runs each registered callback once, on a new thread, after setting up DeviceInfo.
 */
package com.mpaas.privacypermission;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 协议授权通过后，初始化流程可以继续下去。
 */
public class PermissionGate implements Observer {

	public static final String TAG = "PermissionGate";
	private final Context mApplicationContext;

	/**
	 * Both are one-shot latches. mPreInit opens when waitForUserConform runs, and mPermissionGate
	 * opens from update. Neither is ever reset, so any await after opening returns at once.
	 */
	private CountDownLatch mPreInit = new CountDownLatch(1);
	private CountDownLatch mPermissionGate = new CountDownLatch(1);

	/**
	 * True while a thread is blocked in mPermissionGate.await. During that window,
	 * shouldWaitForUserConfirm answers true to non-QUINOX callers even if the dialog is no longer
	 * due.
	 */
	private volatile AtomicBoolean misWaitingUserConform = new AtomicBoolean(false);
	/**
	 * The last Boolean the launcher passed to update on the main thread. While it is true,
	 * waitForUserConform returns without blocking.
	 */
	private volatile AtomicBoolean mIsWaitingInitOnMainThread = new AtomicBoolean(false);
	/**
	 * Copy-on-write, so registration can run on other threads while notifyPrivacyAgreed takes its
	 * snapshot.
	 */
	private final CopyOnWriteArraySet<PrivacyCallback> mPrivacyCallbacks =
			new CopyOnWriteArraySet<>();
	
	private final PPLifeCycle mPermissionGateActivityLifeCycle;
	private MicroApplicationContext mMicroApplicationContext;

	private static PermissionGate sInstance;

	/**
	 * Identifies who calls shouldWaitForUserConfirm. QUINOX gets the narrower answer; the other
	 * two values take the full check.
	 */
	public @interface Caller {
		int QUINOX = 1;
		int LOGIN_GUIDE_HELPER = 2;
		int WAIT_FOR_USER_CONFIRM = 3;
	}

	private PermissionGate(Application application) {
		this.mApplicationContext = application;
		this.mPermissionGateActivityLifeCycle = new PPLifeCycle();
		application.registerActivityLifecycleCallbacks(mPermissionGateActivityLifeCycle);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mpaas.android.tos.PrivacyAgreed");
		// RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from delivering this
		// action to the receiver; below it, the app's own signature permission does the same.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			application.registerReceiver(new TOSBroadcastReceiver(), filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			application.registerReceiver(new TOSBroadcastReceiver(), filter,
					application.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION",
					null);
		}

	}

	public PPLifeCycle getPermissionGateActivityLifeCycle() {
		return mPermissionGateActivityLifeCycle;
	}

	public CountDownLatch getPreInitCountDownLatch() {
		return mPreInit;
	}

	public CountDownLatch getPermissionGateCountDownLatch() {
		return mPermissionGate;
	}

	/**
	 * Does nothing when the new privacy flow is off or an instance already exists, so later calls
	 * keep the first Application. If observer registration fails, it is only logged and update is
	 * then never called.
	 */
	public static void createInstance(Application application) {
		if (!PrivacyUtil.NEW_PRIVACY)
			return;
		if (sInstance != null)
			return;

		sInstance = new PermissionGate(application);
		try {
			LauncherApplicationAgent.addWaitInitObserver(sInstance);
		} catch (Throwable e) {
			TraceLogger.w(TAG, "addWaitInitObserver fail:" + e);
		}
	}

	/**
	 * Returns null until createInstance has built the gate.
	 */
	public static PermissionGate getInstance() {
		return sInstance;
	}

	/**
	 * 注册协议授权监听
	 * 当隐私同意，通知启动
	 */
	public void registerPrivacyCallback(PrivacyCallback callback) {
		TraceLogger.d(TAG, "registerPrivacyCallback: " + callback);
		// Null is ignored. Adding an equal callback twice keeps one entry.
		if (callback != null) {
			mPrivacyCallbacks.add(callback);
		}
	}

	/**
	 * 反注册协议授权监听
	 */
	public void unregisterPrivacyCallback(PrivacyCallback callback) {
		TraceLogger.d(TAG, "unregisterPrivacyCallback: " + callback);
		if (callback != null) {
			mPrivacyCallbacks.remove(callback);
		}
	}

	/**
	 * 收到隐私协议同意广播后调用，在新线程中通知所有已注册的监听。
	 */
	void notifyPrivacyAgreed() {
		TraceLogger.d(TAG, "notifyPrivacyAgreed() called");
		// With no listeners nothing runs, so DeviceInfo is not created on this path.
		if (mPrivacyCallbacks.isEmpty()) {
			return;//no listeners.
		}

		// Snapshot, then remove the snapshotted callbacks, so each fires once per agreement. Callbacks
		// added afterwards wait for the next broadcast.
		final PrivacyCallback[] callbacks = mPrivacyCallbacks.toArray(new PrivacyCallback[0]);
		mPrivacyCallbacks.removeAll(Arrays.asList(callbacks));

		// Work moves off the caller's thread, which for the receiver is the main thread by
		// default. DeviceInfo is created and its UtDid refreshed before the first callback runs.
		new Thread(new Runnable() {
			@Override
			public void run() {

				// 这里初始化 DeviceInfo
				DeviceInfo.createInstance(mApplicationContext);
				DeviceInfo.getInstance().refreashUtDid();
				for (PrivacyCallback callback : callbacks) {
					TraceLogger.d(TAG, "onTermsOfUseAgreed: " + callback);
					callback.onTermsOfUseAgreed();
				}
			}
		}, "onTermsOfUseAgreed-callback").start();
	}

	public MicroApplicationContext getMicroApplicationContext() {
		return mMicroApplicationContext;
	}

	/**
	 * 等待用户同意隐私协议
	 */
	public void waitForUserConform(
			Context context,
			MicroApplicationContext microApplicationContext
	) {
		// Stored first, so it is already set when mPreInit opens.
		mMicroApplicationContext = microApplicationContext;

		// Runs on every call; counting down an already open latch has no further effect.
		mPreInit.countDown();

		TraceLogger.i(TAG, "waitForUserConform() start. mPreInit.countDown()");
		// 隐私协议未通过
		boolean needWaitForUserConform
				= shouldWaitForUserConfirm(context, Caller.WAIT_FOR_USER_CONFIRM);

		TraceLogger.w(TAG, "waitForUserConform()." + "shouldWaitForUserConfirm:"
				+ needWaitForUserConform + ", mIsWaitingInitOnMainThread:"
				+ mIsWaitingInitOnMainThread);

		if (needWaitForUserConform) {

			// Blocking is skipped if update already reported the launcher waiting on the main
			// thread. update opens mPermissionGate in the same call that sets this flag.
			if (mIsWaitingInitOnMainThread.get()) {
				return;
			}

			TraceLogger.i(TAG, "mPermissionGate.await() start:" + mPermissionGate.getCount());
			try {
				misWaitingUserConform.set(true);
				// Waits with no timeout until update counts the latch down. The flag around it
				// lets other callers of shouldWaitForUserConfirm get true meanwhile.
				mPermissionGate.await();
				misWaitingUserConform.set(false);
				TraceLogger.i(TAG, "recover StartupPending and InternalPreparePending monitor");
				// After release, the StartupSafeguard pending markers for startup and internal
				// prepare are set back to true.
				StartupSafeguard.getInstance().setStartupPending(true);
				StartupSafeguard.getInstance().setInternalPreparePending(true);
			} catch (Exception e) {
				TraceLogger.w(TAG, e);
			} finally {
				TraceLogger.i(TAG, "mPermissionGate.await() end");
			}
		}

		TraceLogger.w(TAG, "waitForUserConform() end.");
	}

	public boolean shouldWaitForUserConfirm(Context context, @Caller int caller) {
		TraceLogger.d(TAG, "shouldWaitForUserConfirm: context="
				+ context + ", caller=" + caller);

		// Example: QUINOX with NEW_PRIVACY off returns false without checking the dialog. With it
		// on, QUINOX gets true only while the dialog is due. The other callers also get true while
		// a thread waits at the gate.
		if (caller == Caller.QUINOX && !PrivacyUtil.NEW_PRIVACY) {
			// 本回调只处理新协议内容
			return false;
		}

		if (CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(context)) {
			TraceLogger.d(TAG, "should show TOS dialog");
			return true;
		}

		if (caller == Caller.QUINOX) {
			return false;
		}

		if (misWaitingUserConform.get()) {
			TraceLogger.d(TAG, "misWaitingUserConform is true");
			return true;
		}

		return false;

	}

	@Override
	public void update(Observable o, Object arg) {

		// Acts only on the main thread; calls from other threads change nothing. arg must be a
		// non-null Boolean, or the cast or unboxing throws.
		if (Looper.getMainLooper() == null ||
				Looper.getMainLooper().getThread() != Thread.currentThread()) {
			return;
		}
		
		mIsWaitingInitOnMainThread.set(((Boolean) arg).booleanValue());
		if (((Boolean) arg).booleanValue() == true) {
			// A stack trace is logged when the wait begins, to record the call path that reported
			// it.
			TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread="
							+ mIsWaitingInitOnMainThread,
					new Throwable("stack"));
		} else {
			TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread="
					+ mIsWaitingInitOnMainThread);
		}

		if (mIsWaitingInitOnMainThread.get()) { // init is pending.

			// Counting down releases any thread blocked in waitForUserConform. The count check
			// only skips a repeat countDown and its log line.
			if (getPermissionGateCountDownLatch().getCount() != 0) {//not count down
				TraceLogger.w(TAG, "CountDown PermissionGateCountDownLatch,"
						+ " misWaitingUserConform=" + misWaitingUserConform);
				getPermissionGateCountDownLatch().countDown();
			}

			misWaitingUserConform.get();
		}
	}

	private class TOSBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the receiver's thread. Agreement is stored with the holder's context first,
			// then listeners are notified on their own thread.
			PrivacyUtil.setAgreed(ContextHolder.getContext(), true);
			PermissionGate.this.notifyPrivacyAgreed();
		}
	}
}
