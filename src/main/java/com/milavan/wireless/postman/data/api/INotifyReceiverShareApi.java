/*
 * Declares one call that shares an order with a list of receiver phone numbers.
 */
package com.milavan.wireless.postman.data.api;

import java.util.List;

public interface INotifyReceiverShareApi {
    void share(long departServiceId, long agingType, String senderPhone, String orderId, List<String> receiverPhoneList);
}
