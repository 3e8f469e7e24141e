package com.milavan.intranet.library.util;

import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;

/**
 * The intranet library's name for the hybrid callback option: the same answer as
 * {@link CNWXBaseCallBack#getCallBackOption}.
 */
public class CNWXBaseIntrancetCallBack extends CNWXBaseCallBack {
}
