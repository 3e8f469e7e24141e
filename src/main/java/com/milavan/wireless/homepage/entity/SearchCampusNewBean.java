package com.milavan.wireless.homepage.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.io.Serializable;

/**
 * desc 校园搜索页新数据结构
 */
public class SearchCampusNewBean extends BaseAdsBean implements Serializable {
    /**
     * Keyword together with its image and link. All three stay null until set.
     */
    public String keyword;
    public String imageUrl;
    public String linkUrl;
    /** The activity's title shown beside the image. */
    public String title;
}
