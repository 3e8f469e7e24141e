package com.taobao.wireless.trade.udp;

/*
 * 预处理器
 */
public interface NodeProcessorPre
{

	
}
