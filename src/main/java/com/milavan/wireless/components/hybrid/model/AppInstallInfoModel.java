/*
 * Serializable holder of one package name, its only field.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class AppInstallInfoModel implements Serializable {

    public String packageName;
}
