/*
 * Builds a data id by joining the topics, then ID_SEPARATOR, then either the given dataId or the
 * current time in milliseconds; a null topics array yields null.
 */
package com.milavan.wireless.cdss.core.channel;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbstractChannel implements Channel {
    transient public static volatile IpChange $ipChange;

    public String genDataId(String dataId, String... topics) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("ad974907", new Object[]{this, dataId, topics});
        } else if (topics == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            // A single topic goes in bare; with several, each is followed by TOPIC_SEPARATOR, so
            // {a, b} gives a, separator, b, separator, then ID_SEPARATOR; an empty array adds
            // nothing.
            if (topics.length == 1) {
                sb.append(topics[0]);
            } else {
                for (String topic : topics) {
                    sb.append(topic).append(TOPIC_SEPARATOR);
                }
            }

            if (dataId == null) {
                sb.append(ID_SEPARATOR).append(System.currentTimeMillis());
            } else {
                sb.append(ID_SEPARATOR).append(dataId);
            }

            return sb.toString();
        }
    }
}
