/*
 * Common contract for read strategies, each running one read described by its context.
 */
package com.taobao.acds.core.read.processor;

import com.taobao.acds.core.read.DataReadContext;

public interface ReadProcessor {

	public void process(DataReadContext context);
}
