/*
 * Holds what a request builder produced: a target URL and an ordered list of key/value pairs for
 * the POST body.
 */
package com.alibaba.motu.crashreporter.sender.restApi;

import java.util.LinkedList;
import java.util.List;

public class UTReqDataBuildResult {
    String url;
    List<UTRestPostKVPair> pairs;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null pairs are ignored. The list is created on the first add, so getPairs returns null until
     * a pair has been added.
     */
    public void addPair(UTRestPostKVPair pair) {
        if(pair != null) {
            if(pairs == null) {
                pairs = new LinkedList<UTRestPostKVPair>();
            }
            pairs.add(pair);
        }
    }

    public List<UTRestPostKVPair> getPairs() {
        return pairs;
    }
}
