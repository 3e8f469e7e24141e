/*
 * Holds the shared StringBuilder that expressions append to; odata() returns its text.
 */
package com.taobao.odata.core;

public class InterContext {

	/**
	 * ODATA的最终形态
	 */
	StringBuilder oBuilder=new StringBuilder();
	
	public StringBuilder builder() {
		return oBuilder;
	}
	
	public String odata(){
		return oBuilder.toString();
	}

}
