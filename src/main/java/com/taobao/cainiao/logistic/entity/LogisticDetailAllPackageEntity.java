package com.taobao.cainiao.logistic.entity;

/**
 * The "all packages" button of a station card: how many packages wait, and the tag text, link and
 * ad tracking arguments that the configured ad gives it.
 */
public class LogisticDetailAllPackageEntity {
    public int allPackageNum;
    public String allPackageDesc;
    public String allPackageLinkUrl;
    public String utLdArgs;
}
