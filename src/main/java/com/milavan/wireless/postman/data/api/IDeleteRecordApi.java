/*
 * Declares a call that deletes one order record by its id, plus two hide-mode codes.
 */
package com.milavan.wireless.postman.data.api;

public interface IDeleteRecordApi {
    //全部展示
    final long HIDE_MODE_ALL_DISPLAY=0L;
    //裹裹隐藏
    final long HIDE_MODE_GUOGUO_HIDE=1L;

    void delete(String orderId);
}
