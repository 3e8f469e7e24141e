package com.taobao.cainiao.logistic.ui.view.entity;

import com.taobao.cainiao.service.ShareService;

import java.util.List;

/**
 * What the logistic detail page shares: title, text, link and the channels offered.
 */
public class ShareEntity {
    public String title;
    public String description;
    public String url;
    public List<ShareService.ShareServiceType> shareServiceTypeList;
}
