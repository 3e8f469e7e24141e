/*
 * Flattens a PegasusLog into a record of type 0: timestamp, flowId, both search indexes and
 * serverId, joined by the separator. Empty fields are kept, and there is no trailing separator.
 * Timestamp 1000, flowId "f", no indexes and serverId "s" give "1000|f|||s".
 */
package com.milavan.wireless.pegasus.model;

import android.text.TextUtils;

import com.milavan.wireless.pegasus.constant.PegasusConstants;

import java.io.Serializable;

public class PegasusLogGroup implements Serializable {
    public int type;
    public String content;

    public PegasusLogGroup(PegasusLog log) {
        type = 0;

        StringBuilder sb = new StringBuilder();
        sb.append(log.timestamp).append(PegasusConstants.SEPARATOR);
        if (!TextUtils.isEmpty(log.flowId)) {
            sb.append(log.flowId);
        }
        sb.append(PegasusConstants.SEPARATOR);
        if (!TextUtils.isEmpty(log.searchIndex0)) {
            sb.append(log.searchIndex0);
        }
        sb.append(PegasusConstants.SEPARATOR);
        if (!TextUtils.isEmpty(log.searchIndex1)) {
            sb.append(log.searchIndex1);
        }
        sb.append(PegasusConstants.SEPARATOR);
        if (!TextUtils.isEmpty(log.serverId)) {
            sb.append(log.serverId);
        }

        content = sb.toString();
    }
}
