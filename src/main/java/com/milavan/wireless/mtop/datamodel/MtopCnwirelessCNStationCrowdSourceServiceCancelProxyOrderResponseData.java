/*
 * Result of cancelling a proxy order: a success flag, a picked flag, and a status code giving the
 * reason a cancellation was refused.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData implements IMTOPDataObject {

    /**
     * 1 已经被抢走,不能取消
     * 2 代发单已在接单池,不能取消
     * 3 代发单已被超时删除,不能取消
     */
    public int status;

    public boolean cancelSuccess;

    public boolean isPicked;

}
