package com.milavan.wireless.mvp.model;

/**
 * The calls of FakeSignComplainAPI, as its callers reach it.
 */
public interface IFakeSignComplainAPI {

    void fakeSignComplain(String commitType, String orderCode, String cpCode, String mailNo, String complainType, String content);
}
