/*
 * Declares one package query taking a category and a sort type, implemented by PackageCenterApi.
 */
package com.milavan.wireless.acds.buniness.api;

public interface IPackageCenterApi {

    /**
     * 查询包裹信息
     */
    public void queryPackage(int category, int sortType);



}
