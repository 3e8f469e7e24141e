/*
 * Result for one entry, sent back in UpdateLogAck, with the status code kept as text.
 */
package com.taobao.acds.network.protocol.up;

import java.io.Serializable;

public class UpdateLogAckItem implements Serializable{
    public String dsName;
    public String updateLogId;
    public String statusCode;
    public String operate;
}
