package com.milavan.wireless.mvp.model;

/**
 * The calls of BatchImportQueryRecordsAPI, as its callers reach it.
 */
public interface IBatchImportQueryRecordsAPI {

    void batchImportQueryRecords(String recordsJsonStr);
}
