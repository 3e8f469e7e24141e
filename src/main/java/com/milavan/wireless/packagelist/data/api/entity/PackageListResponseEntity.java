package com.milavan.wireless.packagelist.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 解析包裹列表返回的实体类
 */
public class PackageListResponseEntity implements IMTOPDataObject {

    //当前页面
    public int currentPage;

    //分页大小
    public int pageSize;

    //总页数
    public int totalPage;

    //包裹信息列表
    public List<PackageInfoDTO> packages;

}
