package com.milavan.wireless.mvp.model;

/**
 * The calls of GetShowDialogInfoAPI, as its callers reach it.
 */
public interface IGetShowDialogInfoAPI {

    void getShowDialogInfoAPI(long majorId);
}
