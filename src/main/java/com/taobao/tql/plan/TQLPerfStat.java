/*
 * Timestamps and merge duration for one TQL run, filled by the engine and PlansOwner.
 */
package com.taobao.tql.plan;

public class TQLPerfStat{
	long beginTime;
	long splitTime;
	long mergeTime;
	long syncTime;
	long netTime;
	
}
