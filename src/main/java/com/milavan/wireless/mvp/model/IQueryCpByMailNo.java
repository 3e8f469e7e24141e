package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryCpByMailNoAPI, as its callers reach it.
 */
public interface IQueryCpByMailNo {

    void queryCpByMailNo(String mailNo);
}
