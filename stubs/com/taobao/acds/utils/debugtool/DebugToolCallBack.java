// Stand-in for the sync SDK's (ACDS) debug-tool callback: the answer of one debug command, or the
// error code it failed with.
package com.taobao.acds.utils.debugtool;

public interface DebugToolCallBack<T> {
    void onSuccess(T t);

    void onError(int errorCode);
}
