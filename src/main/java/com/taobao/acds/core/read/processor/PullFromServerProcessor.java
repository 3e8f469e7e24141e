/*
 * Forwards each read straight to the pull manager with no local fallback, so server errors reach
 * the caller's callback unchanged.
 */
package com.taobao.acds.core.read.processor;

import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.core.read.processor.manager.PullManager;

public class PullFromServerProcessor implements ReadProcessor {

	private PullManager pullManager;
	
	public PullFromServerProcessor(PullManager pullManager){
		this.pullManager = pullManager;
	}

	@Override
	public void process(final DataReadContext context) {
		pullManager.read(context);
	}	
}
