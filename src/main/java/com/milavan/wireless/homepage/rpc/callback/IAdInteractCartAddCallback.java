package com.milavan.wireless.homepage.rpc.callback;

/**
 * Told how an ad interaction (add to cart, coupon, follow) ended: the status the server gave, or
 * the failure code (-1 when there was no answer).
 */
public interface IAdInteractCartAddCallback {
    void onSuccess(long cartId);

    void onFailed(long code);
}
