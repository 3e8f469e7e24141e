// Stand-in for the sync SDK's (ACDS) update notice: which key changed, how, and its new data.
package com.taobao.acds.broadcast;

import java.io.Serializable;

public class UpdateInfoDO implements Serializable {
    public String key;
    public String operate;
    public String data;
    public String subKey;
    public String subVersion;
}
