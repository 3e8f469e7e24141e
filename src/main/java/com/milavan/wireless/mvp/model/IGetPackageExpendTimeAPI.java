package com.milavan.wireless.mvp.model;

import java.util.Set;

/**
 * The calls of GetPackageExpendTimeAPI, as its callers reach it.
 */
public interface IGetPackageExpendTimeAPI {

    void getPackageExtraInfo(Set<Long> packageIds);
}
