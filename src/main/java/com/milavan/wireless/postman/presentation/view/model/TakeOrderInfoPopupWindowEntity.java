/*
 * Public-field holder for a take-order popup: sender and receiver details, package type, and the
 * service price and description as strings.
 */
package com.milavan.wireless.postman.presentation.view.model;

import com.milavan.wireless.postman.data.api.entity.PostmanCustomInfoEntity;

public class TakeOrderInfoPopupWindowEntity {
    public PostmanCustomInfoEntity senderInfo;
    public PostmanCustomInfoEntity receiverInfo;
    public String sendPackageType;
    public String servicePrice;
    public String serviceDesc;
}
