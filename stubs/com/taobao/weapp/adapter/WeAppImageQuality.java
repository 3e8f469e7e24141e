/* Stand-in for the WeApp engine's image quality levels: how large a picture the engine asks its image adapter for. */
package com.taobao.weapp.adapter;

public enum WeAppImageQuality {
    HIGH, NORMAL, LOW
}
