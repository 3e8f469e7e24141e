/*
 * Holds a single boxed Integer result, which stays null until assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

public class GetCountInQueueData{

    public Integer result;

}
