package com.taobao.acds.tql.aidl;

import java.util.List;

/**
 * A TQL request: its method (GET/POST/DELETE/PUT), the statement, the data, the business id and
 * the data sources it reads.
 */
public class ACDSTqlRequest {
    public String tqlMethod;
    public String tqlQuery;
    public String tqlData;
    public String businessId;
    public List<String> dataSourceList;

    public ACDSTqlRequest() {
    }

    public ACDSTqlRequest(String tqlMethod, String tqlQuery, String tqlData, String businessId, List<String> dataSourceList) {
        this.tqlMethod = tqlMethod;
        this.tqlQuery = tqlQuery;
        this.tqlData = tqlData;
        this.businessId = businessId;
        this.dataSourceList = dataSourceList;
    }
}
