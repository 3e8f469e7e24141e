// Stand-in for the maker's device security SDK: told the device token and the result code of an
// init (200 is success).
package com.taobao.dp.client;

public interface IInitResultListener {
    void onInitFinished(String token, int resultCode);
}
