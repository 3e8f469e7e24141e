/*
 * Reuses the package data list response unchanged under another class name.
 */
package com.milavan.wireless.packagelist.data.api.response;

public class MtopHomepageQuerypackagedatalistResponse extends MtopMilavanLpcPackageserviceQuerypackagedatalistResponse {
}
