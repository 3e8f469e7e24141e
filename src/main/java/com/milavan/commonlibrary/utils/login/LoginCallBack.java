/*
 * No-op implementation of every login callback method, so subclasses override only the events they
 * need.
 */
package com.milavan.commonlibrary.utils.login;

public class LoginCallBack implements ILoginCallBack {

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailed() {
    }

	@Override
	public void onCancel() {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void isInLogin() {
	}
	
}
