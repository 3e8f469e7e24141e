/*
 * Abstract base for all message payloads. It stores the numeric type set by each subclass
 * constructor and writes it under message_type. Subclasses extend both Bundle methods by calling
 * super first and supply their own checkArgs.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

/**
 * 通过 Bundle 传递的消息的包装对象
 * 
 *
 */
public abstract class WWMessage {

	protected int messageType; // 消息类型


	public void readFromBundle(Bundle bundle) {
		if (bundle == null) {
			throw new IllegalArgumentException("bundle null");
		}else{
			// Overwrites the constructor's type with the Bundle's value, or 0 if the key is
			// absent.
			messageType = bundle.getInt("message_type");
		}
	}

	public void writeToBundle(Bundle bundle) {
		if (bundle == null) {
			throw new IllegalArgumentException("bundle null");
		}

		bundle.putInt("message_type", this.messageType);
	}

	protected abstract boolean checkArgs();
}
