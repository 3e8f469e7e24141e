/*
 * Serializable pair of a public key string and a public name string.
 */
package com.milavan.commonlibrary.weex.module;

import java.io.Serializable;

public class NavNameSettingModel implements Serializable{
    public String key;
    public String name;
}
