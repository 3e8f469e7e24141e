// Stand-in for the DingTalk share SDK (not served): the result of a share (0 = done).
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {

    public static final String EXTRA_ERR_CODE = "_dd_share_err_code";

    public int mErrCode;
}
