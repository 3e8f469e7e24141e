/*
 * Callback that receives the command that ran and its result.
 */
package com.taobao.tql;

import com.taobao.tql.base.BaseTQL;

public interface TQLListener {
	/**
	 * tql执行结果的回调
	 */
	public void onResult(BaseTQL tql, TResult result);

}
