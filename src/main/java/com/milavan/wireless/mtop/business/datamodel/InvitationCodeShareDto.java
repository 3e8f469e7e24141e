/*
 * Share configuration holder: an image URL, a share type, a list of channels and separate title,
 * message and URL strings for SMS, plain text and image-with-text sharing. Every field has a
 * getter and setter that store and return the given value or reference unchanged. Nothing in this
 * class links the three SHARE_TYPE_ constants to shareTypeConfigue; callers must compare them.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.ArrayList;

public class InvitationCodeShareDto {

    /**
     * Values 1, 2 and 3 for plain text, image and image-with-text; shareTypeConfigue is an int
     * left at 0 when never set, which matches none of them.
     */
    public static final int SHARE_TYPE_PLAIN_TEXT = 1;
    public static final int SHARE_TYPE_IMAGE = 2;
    public static final int SHARE_TYPE_IMAGE_TEXT = 3;

    private String imgUrl; // 分享的图片的 url
    /**
     * Still read and written by getIsPlainTextPrefered and setIsPlainTextPrefered, and false by
     * default.
     */
    @ Deprecated
    private boolean isPlainTextPrefered; // 是否优先纯文本方式(已经不在使用)
    private int shareTypeConfigue; // 分享类型
    private ArrayList<String> list; // 分享渠道

    /**
     * Starts with a capital letter, unlike the other fields, so setSmsTitle, setSmsMsg and
     * setSmsUrl assign without this.
     */
    private String SmsTitle; //短信分享标题
    private String plainTxtTitle; //纯文本分享标题
    private String imageTxtTitle; //图文分享标题

    private String SmsMsg; //短信分享文字内容
    private String SmsUrl; //短信分享的 url
    private String plainTxtMsg; //纯文本分享的文字内容
    private String plainTxtUrl; //纯文本分享的url
    private String imageTxtMsg; //图文分享的文字内容
    private String imageTxturl; //图文分享的 url

    /**
     * The accessor names differ from the field: getShareRoad and setShareRoad read and replace the
     * list field, sharing the caller's ArrayList.
     */
    public ArrayList<String> getShareRoad() {
        return list;
    }
    public void setShareRoad(ArrayList<String> list) {
        this.list = list;
    }

    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean getIsPlainTextPrefered() {
        return isPlainTextPrefered;
    }
    public void setIsPlainTextPrefered(boolean isPlainTextPrefered) {
        this.isPlainTextPrefered = isPlainTextPrefered;
    }

    public int getShareTypeConfigue() {
        return shareTypeConfigue;
    }
    public void setShareTypeConfigue(int shareTypeConfigue) {
        this.shareTypeConfigue = shareTypeConfigue;
    }

    public String getSmsTitle() {
        return SmsTitle;
    }

    public void setSmsTitle(String smsTitle) {
        SmsTitle = smsTitle;
    }

    public String getPlainTxtTitle() {
        return plainTxtTitle;
    }

    public void setPlainTxtTitle(String plainTxtTitle) {
        this.plainTxtTitle = plainTxtTitle;
    }

    public String getImageTxtTitle() {
        return imageTxtTitle;
    }

    public void setImageTxtTitle(String imageTxtTitle) {
        this.imageTxtTitle = imageTxtTitle;
    }

    public String getSmsMsg() {
        return SmsMsg;
    }

    public void setSmsMsg(String smsMsg) {
        SmsMsg = smsMsg;
    }

    public String getSmsUrl() {
        return SmsUrl;
    }

    public void setSmsUrl(String smsUrl) {
        SmsUrl = smsUrl;
    }

    public String getPlainTxtMsg() {
        return plainTxtMsg;
    }

    public void setPlainTxtMsg(String plainTxtMsg) {
        this.plainTxtMsg = plainTxtMsg;
    }

    public String getPlainTxtUrl() {
        return plainTxtUrl;
    }

    public void setPlainTxtUrl(String plainTxtUrl) {
        this.plainTxtUrl = plainTxtUrl;
    }

    public String getImageTxtMsg() {
        return imageTxtMsg;
    }

    public void setImageTxtMsg(String imageTxtMsg) {
        this.imageTxtMsg = imageTxtMsg;
    }

    public String getImageTxturl() {
        return imageTxturl;
    }

    public void setImageTxturl(String imageTxturl) {
        this.imageTxturl = imageTxturl;
    }

}
