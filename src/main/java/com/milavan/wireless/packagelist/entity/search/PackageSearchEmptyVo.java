package com.milavan.wireless.packagelist.entity.search;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 搜索结果页面，空页面样式
 */
public class PackageSearchEmptyVo implements Serializable, IMTOPDataObject {
    //空页面展示图片
    public String emptyImageUrl;
    //空页面提示文案
    public String emptyText;
    //已搜索的关键字
    public String keywords;
}
