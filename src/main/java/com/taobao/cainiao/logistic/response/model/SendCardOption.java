package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * What a send card offers: whether the user may give feedback on the sending, the pages the right and false answers open (or whether the user gives the feedback himself), and a customer service button.
 */
public class SendCardOption implements IMTOPDataObject {
    public boolean canDemandSendFeedback;
    public String rightFeebackClickUrl;
    public boolean rightNeedToFeebackSelf;
    public String falseFeebackClickUrl;
    public boolean falseNeedToFeebackSelf;
    public CustomerButton customerButton;

    /** The customer service button: its text, whether it is highlighted, and its page. */
    public static class CustomerButton implements IMTOPDataObject {
        public String customerButtonName;
        public boolean customerButtonHighlight;
        public String customerButtonUrl;
    }
}
