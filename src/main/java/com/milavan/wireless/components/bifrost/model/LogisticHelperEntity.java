package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * What the page hands the logistic helper's remark dialog: its title, and the helper's nick name
 * and the user's remark to start from.
 */
public class LogisticHelperEntity implements IMTOPDataObject {
    public String title;
    public String nickName;
    public String userRemark;
}
