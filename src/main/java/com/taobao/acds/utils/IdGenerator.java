/*
 * Hands out increasing decimal id strings from one shared counter starting at 1, so the first call
 * returns "1".
 */
package com.taobao.acds.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * id生成
 */
public class IdGenerator {
	private static volatile AtomicLong index = new AtomicLong(0);

	public synchronized static String getDataId() {
		long idIndex = index.incrementAndGet();
		String dataId = "";
		if (idIndex <= Long.MAX_VALUE) {
			dataId = String.valueOf(idIndex);
		} else {
			index = new AtomicLong(0);
			dataId = String.valueOf(index.incrementAndGet());
		}
		return dataId;
	}
}
