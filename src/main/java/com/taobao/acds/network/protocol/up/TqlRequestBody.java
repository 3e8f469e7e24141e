/*
 * The three string parts of a TQL call (method, query and data), which TqlRequest serializes as
 * JSON.
 */
package com.taobao.acds.network.protocol.up;

import java.io.Serializable;

public class TqlRequestBody implements Serializable{
    public String tqlMethod;
    public String tqlQuery;
    public String tqlData;
    public TqlRequestBody(String method,String query,String data){
        tqlMethod = method;
        tqlQuery = query;
        tqlData = data;
    }
}
