/*
 * Serializable location options: whether an accuracy is given, the accuracy, and a cache
 * expiration time.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class LocationModel implements Serializable
{
    public boolean assignAccuracy; // 是否指定定位精度
    public int accuracy;           // 定位精度
    public int cacheTimeExpiration;          // 缓存失效时间
}
