package com.taobao.milavan.logistic.ui.view.entity;

import com.taobao.milavan.service.ShareService;

import java.util.List;

/**
 * What the logistic detail page shares: title, text, link and the channels offered.
 */
public class ShareModel {
    public String title;
    public String description;
    public String url;
    public List<ShareService.ShareServiceType> shareServiceTypes;
}
