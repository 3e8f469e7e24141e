package com.taobao.wireless.trade.udp;

/*
 * 节点处理器
 */
public interface NodeProcessor {
	
}
