/*
 * Response with no fields of its own; both constructors rely on BaseResp's Bundle reading.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

public class SendMessageResp extends BaseResp {
	public SendMessageResp() {

	}

	public SendMessageResp(Bundle bundle) {
		readFromBundle(bundle);
	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
	}
}
