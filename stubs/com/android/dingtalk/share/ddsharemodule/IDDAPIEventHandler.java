// Stand-in for the DingTalk share SDK (not served): the app's handler of share requests and results.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public interface IDDAPIEventHandler {

    void onReq(BaseReq baseReq);

    void onResp(BaseResp baseResp);
}
