/*
 * Flattens a PegasusLog into an action record of type 1. The content joins, with the separator,
 * the timestamp, two empty fields, flowId, actionCode and errorCode. APP_INFO_SEPARATOR, appInfo
 * and extraInfo then follow, run together. For timestamp 1000, flowId "f", actionCode "a", no
 * error and no extra info, it reads "1000|||f|a||" followed by APP_INFO_SEPARATOR and appInfo.
 */
package com.milavan.wireless.pegasus.model;

import android.text.TextUtils;

import com.milavan.wireless.pegasus.client.PegasusClient;
import com.milavan.wireless.pegasus.constant.PegasusConstants;

import java.io.Serializable;

public class PegasusLogAction implements Serializable {

    public int type;
    public String content;

    public PegasusLogAction(PegasusLog log) {
        type = 1;

        StringBuilder sb = new StringBuilder();
        sb.append(log.timestamp).append(PegasusConstants.SEPARATOR);
        sb.append(PegasusConstants.SEPARATOR);
        sb.append(PegasusConstants.SEPARATOR);
        if (!TextUtils.isEmpty(log.flowId)) {
            sb.append(log.flowId);
        }
        sb.append(PegasusConstants.SEPARATOR);
        if (!TextUtils.isEmpty(log.actionCode)) {
            sb.append(log.actionCode);
        }
        sb.append(PegasusConstants.SEPARATOR);
        if (!TextUtils.isEmpty(log.errorCode)) {
            sb.append(log.errorCode);
        }
        sb.append(PegasusConstants.SEPARATOR);

        String extraInfo = log.extraInfo;
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = PegasusClient.APP_INFO_SEPARATOR + log.appInfo;
        } else {
            extraInfo = PegasusClient.APP_INFO_SEPARATOR + log.appInfo + extraInfo;
        }
        sb.append(extraInfo);

        content = sb.toString();
    }
}
