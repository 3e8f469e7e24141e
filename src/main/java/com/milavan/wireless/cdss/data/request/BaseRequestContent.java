package com.milavan.wireless.cdss.data.request;

import java.io.Serializable;

/**
 * 上报请求中的content内容，是一个多态
 */
public class BaseRequestContent<T> implements Serializable {
}
