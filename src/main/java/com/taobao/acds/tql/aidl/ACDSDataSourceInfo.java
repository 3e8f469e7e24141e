package com.taobao.acds.tql.aidl;

import java.util.List;

/**
 * What the sync service knows of a data source: whether it is kept locally, and its relation,
 * primary and plain fields.
 */
public class ACDSDataSourceInfo {
    public String dataSource;
    public boolean localEnabled;
    public List<String> relationFileds;
    public List<String> primaryFields;
    public List<String> fields;
}
