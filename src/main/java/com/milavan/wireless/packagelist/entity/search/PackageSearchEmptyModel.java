package com.milavan.wireless.packagelist.entity.search;

/**
 * The empty result of a package search: the same picture, text and keywords as PackageSearchEmptyVo.
 */
public class PackageSearchEmptyModel extends PackageSearchEmptyVo {
}
