/*
 * Declares two file-private constants: a tip-count key string and a maximum of 3.
 */
package com.milavan.wireless.identity_code.fragment

private const val tipCountKey = "identity_sp_new_feature_tip_count_new"
private const val maxTipCount = 3
