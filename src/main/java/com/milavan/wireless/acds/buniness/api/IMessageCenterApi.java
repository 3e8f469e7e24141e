/*
 * Declares the two message queries, logistics and personal, that MessageCenterApi implements.
 */
package com.milavan.wireless.acds.buniness.api;

public interface IMessageCenterApi {

    public void queryLogisticsMessages();

    public void queryMyMessages();


}
