package com.taobao.wireless.trade.udp;

/**
 * Delta合并处理器
 */
public interface NodeProcessorMerge
{
   
}
