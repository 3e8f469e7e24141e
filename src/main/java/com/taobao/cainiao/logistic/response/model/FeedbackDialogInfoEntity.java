package com.taobao.cainiao.logistic.response.model;

import java.io.Serializable;

/**
 * The dialog shown for a complaint's compensation result: the result code (paid, rejected, or
 * still being checked), its title and subtitle, picture, button text and the link the button opens.
 */
public class FeedbackDialogInfoEntity implements Serializable {
    public static final String TYPE_PAID = "PAID";
    public static final String TYPE_REJECT = "REJECT";

    public String compensationResultCode;
    public String title;
    public String subTitle;
    public String buttonText;
    public String imageUrl;
    public String linkUrl;
}
