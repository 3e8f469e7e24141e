/*
 * Serializable base of the config types, giving each a version string that starts empty.
 */
package com.milavan.wireless.utils.config;

import java.io.Serializable;

public class BaseConfig implements Serializable {

    public String version = "";
}
