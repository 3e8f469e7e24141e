/*
 * Serializable pair of a service name and the URL string that goes with it.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * Descrption: serviceName 转换为Url 请求数据
 */
public class GGServiceToURLModel implements Serializable {
    public String serviceName;
    public String URL;
}
