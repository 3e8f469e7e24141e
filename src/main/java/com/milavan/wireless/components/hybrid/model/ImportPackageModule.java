/*
 * Serializable wrapper holding one ImportPackageItem as packageInfo. The field stays null until
 * set.
 */
package com.milavan.wireless.components.hybrid.model;

import com.milavan.wireless.mtop.response.data.ImportPackageItem;

import java.io.Serializable;

/**
 * 导入包裹model
 */
public class ImportPackageModule implements Serializable {

    public ImportPackageItem packageInfo;
}
