/*
 * Callback contract for receiving a scan result and its decode type, with separate methods for
 * image or bitmap input and raw RGB data input.
 */
package com.milavan.wireless.ggscancode.capture.alipay.listener;

import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult;
import com.milavan.wireless.ggscancode.capture.constants.DECODE_TYPE;

public interface IParseResultListener {
    //解析图片，Bitmap之后的处理回调
    void onPostParseBitmapOrPicture(ScanResult result, DECODE_TYPE decode_type);
    //解析RGB原始数据之后的处理回调
    void onPostParseData(ScanResult result, DECODE_TYPE decode_type);
}
