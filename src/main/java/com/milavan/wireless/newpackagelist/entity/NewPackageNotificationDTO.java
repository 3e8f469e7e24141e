/*
 * Serializable wrapper around one List of NewPackageItem entries, kept in desItemArray.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;
import java.util.List;

public class NewPackageNotificationDTO implements Serializable{

    public List<NewPackageItem> desItemArray;
}
