/*
 * One entry of an update log. When used as a fastjson target, acds_v and subVersion stay 0 if
 * absent, because they are primitive longs.
 */
package com.taobao.acds.network.protocol.down;

import java.io.Serializable;

public class UpdateLogItem implements Serializable{
    public long acds_v;
    public String key;
    public String subKey;
    public String operate;
    public String updateLogId;
    public String value;
    public String serializeType;
    public String dsName;
    public long subVersion;

}
