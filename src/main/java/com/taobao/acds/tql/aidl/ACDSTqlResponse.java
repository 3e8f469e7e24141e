package com.taobao.acds.tql.aidl;

import java.util.List;

/**
 * The answer to a TQL request: one JSON text per result.
 */
public class ACDSTqlResponse {
    public List<String> results;
}
