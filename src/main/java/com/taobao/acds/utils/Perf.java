/*
 * Records labelled timings as "label>elapsed ms" lines measured from construction;
 * addMonitor("db") called 35 ms after creation appends "db>35".
 */
package com.taobao.acds.utils;

@Deprecated
public class Perf {
    private long                startTime;

    private StringBuilder stringBuilder;

    public Perf(){
        startTime = System.currentTimeMillis();
          stringBuilder = new StringBuilder();
    }
    public void addMonitor(String info){
        stringBuilder.append(info).append(">").append((System.currentTimeMillis() - startTime)).append("\r\n");
        return ;
    }

    @Override
    public String toString() {
        return "Perf{" + "startTime=" + startTime + ", stringBuilder=" + stringBuilder.toString() + '}';
    }
}
