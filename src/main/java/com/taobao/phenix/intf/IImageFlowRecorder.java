/*
 * Declares the callbacks that record one image load, each keyed by the request URL. They cover a
 * final success flag with a code and message, the decode outcome, how the disk cache answered, and
 * the network response. There is also one hook per loading stage, from start and request through
 * load, decode, cache and transform to success, failure, cancel and finish.
 */
package com.taobao.phenix.intf;

import anetwork.channel.Response;

/**
 * 记录图片加载流程
 */
public interface IImageFlowRecorder {

    /**
     * SUCCESS sits beside the failure kinds, so recordDecodeError can report a successful decode
     * as well as a failed one.
     */
    enum DecodedError {
        /** 解码成功 **/
        SUCCESS,

        /** 解码失败，常见问题：OutOfMemory **/
        OOM_ERROR,

        /** 解码失败，常见问题：Data is empty **/
        EMPTY_DATA_ERROR,

        /** 解码失败，常见问题：UnsatisfiedLinkError **/
        UNLINK_SO_ERROR,

        /** 其它解码错误 **/
        UNKNOWN_ERROR,

        /** webp解码失败 **/
        WEBP_FORMAT_ERROR
    }

    enum DiskCacheResult {
        /** 未命中**/
        NON,

        /** 缓存过期 **/
        EXPIRED,

        /** 命中缓存，尺寸完全匹配 **/
        EXACT_SIZE,

        /** 命中缓存，尺寸比请求高 **/
        HIGH_SIZE,

        /** 命中缓存，尺寸比请求低 **/
        LOW_SIZE
    }
    
   void recordResult(boolean succ, String code, Object msg);

   /** 解码结果，主要记录 是否成功以及具体错误原因，参考 DecodedError **/
   void recordDecodeError(DecodedError error, String requestUrl);

   /** 磁盘本地缓存结果，参考 DiskCacheResult **/
   void recordDiskCacheResult(DiskCacheResult result, String requestUrl);

   /** 网络返回结果 **/
   void recordNetworkResponse(Response response, String requestUrl);

   //图片加载流程跟踪
   void onStart(String requestUrl);
   void onRequest(String requestUrl);
   void onSuccess(String requestUrl);
   void onFailure(String requestUrl);
   void onCancel(String requestUrl);
   void onLoad(String requestUrl);
   void onDecode(String requestUrl);
   void onCache(String requestUrl);
   void onTransform(String requestUrl);
   void onFinish(String requestUrl);
}
