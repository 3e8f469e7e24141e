/*
 * Keeps the package data list response shape unchanged under its own type name, adding no members.
 */
package com.milavan.wireless.packagelist.rpc.response;

public class MtopHomepageQuerypackagedatalistResponse extends MtopMilavanLpcPackageserviceQuerypackagedatalistResponse {
}
