package com.taobao.odata.core;

/**
 * ODATA表达式
 */
public abstract class ODataExpression {

	
	/**
	 * @param interContext 解释上下文
	 */
	public abstract void interpreter(InterContext interContext);
	
}
