/*
 * Lists init job states; each constant's toString returns a label equal to its name.
 */
package com.alibaba.android.initscheduler;

public enum InitStatus {
	/**
	 * Means do nothing.
	 */
	NONE("NONE"),
	UNSTART("UNSTART"),
	INITING("INITING"),
	INITED("INITED");
	
	private String label;
	
	InitStatus(String label) {
		this.label = label;
	}
	
	@Override
	public String toString() {
		return label;
	}
}
