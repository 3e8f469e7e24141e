package com.milavan.wireless.im.message.rpc;

import java.util.List;

/**
 * The answer of a {@link MessageReadRPC}: the ids that were marked read, or the server's error.
 */
public interface ReadRPCListener {
    void onSuccess(List<Long> msgIds);

    void onError(String retCode, String retMsg);
}
