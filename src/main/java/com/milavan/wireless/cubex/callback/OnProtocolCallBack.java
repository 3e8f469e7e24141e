package com.milavan.wireless.cubex.callback;

import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;

/**
 * Handed the page protocol a CubeX engine received.
 */
public interface OnProtocolCallBack {
    void onProtocolData(CubeXProtocolBean protocolBean);
}
