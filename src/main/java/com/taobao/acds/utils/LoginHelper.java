/*
 * Coalesces concurrent auto-login requests. Each caller gets a LoginTask registered under a fresh
 * id, and only a caller arriving while no login is in flight calls LoginAdapter.login.
 * onLoginResult clears the in-flight flag and delivers the result to every pending task, while a
 * task left past its timeout is told false.
 */
package com.taobao.acds.utils;

import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.monitor.ACDSMonitor;

import java.util.HashSet;
import java.util.Set;

public class LoginHelper {
	private static ACDSTaskManager<LoginTask> loginTaskManager = new ACDSTaskManager<LoginTask>(10 * 1000);
	private static volatile boolean isLoginning = false;

	public synchronized static void doAutoLogin(LoginCallback callback) {
		String loginId = IdGenerator.getDataId();
		loginTaskManager.registerCallback(loginId, new LoginTask(callback));

		// Later callers only queue their task and wait for the result of the login already
		// started.
		if (isLoginning)
			return;

		LoginAdapter loginAdapter = BeanFactory.getInstance(LoginAdapter.class);
		loginAdapter.login(false);

		isLoginning = true;
	}

	/**
	 * Same as the one-argument form, but it also reports the request to the monitor and passes
	 * fast to the adapter.
	 */
	public synchronized static void doAutoLogin(LoginCallback callback, boolean fast) {
		String loginId = IdGenerator.getDataId();
		loginTaskManager.registerCallback(loginId, new LoginTask(callback));

		ACDSMonitor.monitorUndegree("dDbo","do autologin" + fast);

		if (isLoginning)
			return;

		LoginAdapter loginAdapter = BeanFactory.getInstance(LoginAdapter.class);
		loginAdapter.login(fast);

		isLoginning = true;
	}

	public synchronized static void onLoginResult(boolean success) {
		isLoginning = false;
		ACDSMonitor.monitorUndegree("dDbo","autologin" + success);

		// Ids are copied first because getCallback with removal changes the live key set being
		// iterated.
		Set<String> ids = new HashSet<String>(loginTaskManager.getAllDataIds());
		for (String dataId : ids) {
			LoginTask loginTask = loginTaskManager.getCallback(dataId, true);
			if (loginTask != null) {
				loginTask.onLoginResult(success);
			}
		}
	}

	public static class LoginTask implements ACDSTaskManager.AcdsTask, LoginCallback {
		private LoginCallback loginCallback;

		public LoginTask(LoginCallback callback) {
			this.loginCallback = callback;
		}

		@Override
		public void onTimeOut() {
			loginCallback.onLoginResult(false);
		}

		@Override
		public void onLoginResult(boolean success) {
			loginCallback.onLoginResult(success);
		}
	}

	public static interface LoginCallback {
		public void onLoginResult(boolean success);
	}
}
