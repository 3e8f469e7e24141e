/*
 * Alarm categories, each carrying the eventType string that ACDSMonitor sends as the alarm point
 * name.
 */
package com.taobao.acds.monitor;

public enum AlarmType {

	connect("connect"),
	firstLogin("firstLogin"),
	initData("initData"),
	ask("ask"),
	updateLog("update"),
	ack("ack"),
	pull("pull"),
	write("write"),
	/**
	 * Some reported strings differ from the constant names, e.g. diff sends "dif" and accs sends
	 * "NET". Renaming a constant leaves reports unchanged, but editing the string changes them.
	 */
	diff("dif"),
	db("DB"),
	accs("NET"),
	hit("hit"),

    // 数据库结果
    dbresult("dbresult");

	public String eventType;
	AlarmType(String event_type){this.eventType = event_type;}
}
