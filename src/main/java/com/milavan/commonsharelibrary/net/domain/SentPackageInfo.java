package com.milavan.commonsharelibrary.net.domain;

/**
 * The send form's order data under this library's name; the fields are those of the common
 * library's SentPackageInfo.
 */
public class SentPackageInfo extends com.milavan.commonlibrary.net.dto.SentPackageInfo {
}
