// Stand-in for the DingTalk share SDK (not served): a request from DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseReq {
}
