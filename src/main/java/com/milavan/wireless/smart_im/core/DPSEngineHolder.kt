package com.milavan.wireless.smart_im.core

import com.alibaba.dingpaas.base.DPSEngine

object DPSEngineHolder {
	private var engine: DPSEngine? = null
	/**
	 * The engine is created on the first call and reused afterwards. The nullable return type
	 * leaves null handling to callers.
	 */
	fun getEngine(): DPSEngine? {
		if (engine == null) {
			engine = DPSEngine.createDPSEngine()
		}
		return engine
	}

	/** Drops the engine and all it kept; the next getEngine creates a new one. */
	fun release() {
		engine = null
	}
}
