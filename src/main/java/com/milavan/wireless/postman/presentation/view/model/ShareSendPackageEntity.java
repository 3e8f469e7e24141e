/*
 * Holds a receiver name, a description and a link for sharing a send-package notice. Each call to
 * the WeChat title, QQ title or SMS getter builds its text fresh from the application's string
 * resources, formatting in the receiver name.
 */
package com.milavan.wireless.postman.presentation.view.model;

import com.milavan.wireless.MilavanApplication;

import unnamed.ResourceIds;

public class ShareSendPackageEntity {
    private String receiverName;
    private String description;
    private String url;

    public ShareSendPackageEntity(String receiverName, String description, String url) {
        this.receiverName = receiverName;
        this.description = description;
        this.url = url;
    }

    public String getWxTitle() {
        return MilavanApplication.getInstance().getResources()
            .getString(ResourceIds.string.notify_receiver_share_wx_title, receiverName);
    }

    public String getQqTitle() {
        return MilavanApplication.getInstance().getResources()
            .getString(ResourceIds.string.notify_receiver_share_qq_title, receiverName);
    }

    /**
     * The SMS string takes two format arguments in this order: the receiver name first, then the
     * link.
     */
    public String getSms() {
        return MilavanApplication.getInstance().getResources()
            .getString(ResourceIds.string.notify_receiver_share_sms, receiverName, url);
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
