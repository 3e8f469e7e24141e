package com.milavan.wireless.cnprefetch.task.mtop.prefetch;

/**
 * Why a business request was not answered from prefetch (code 1: nothing prefetched, 2: switched
 * off, 3: no match or timed out) and the business key of the prefetch.
 */
public class DowngradeMsg {
    public int code;
    public String msg;
    public String bizKey;
}
