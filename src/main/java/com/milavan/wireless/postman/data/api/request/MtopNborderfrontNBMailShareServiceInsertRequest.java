package com.milavan.wireless.postman.data.api.request;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request that stores a send order's share to its receiver: title, text and picture URLs.
 */
public class MtopNborderfrontNBMailShareServiceInsertRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.nborderfront.NBMailShareService.insert";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private long userId;
    private long orderId;
    private String title;
    private String content;
    private List<String> pictureUrls;
    private boolean isShortURL;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPictureUrls() {
        return this.pictureUrls;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public boolean isIsShortURL() {
        return this.isShortURL;
    }

    public void setIsShortURL(boolean isShortURL) {
        this.isShortURL = isShortURL;
    }
}
