package com.taobao.acds.domain;

/**
 * One local write waiting for the server's answer: its key and sub key, the write type (1 add,
 * 2 delete, 3/4 update), the written data, its status and the sub version it was written at.
 */
public class LocalWriteLogDO extends BaseDO {
    public String key;
    public String subKey;
    public String subVersion;
    public Integer type;
    public String data;
    public Integer status;
    public String lstCmdId;
    public long lstCmdTime;
    public boolean isFull;
}
