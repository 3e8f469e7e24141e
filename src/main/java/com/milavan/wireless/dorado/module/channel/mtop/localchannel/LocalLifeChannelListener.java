package com.milavan.wireless.dorado.module.channel.mtop.localchannel;

import com.milavan.wireless.cdss.PackageOffsetLocalChannel;
import com.milavan.wireless.cdss.PackageOffsetLocalDataCenter;
import com.milavan.wireless.cdss.protocol.PackageSyncDataBizType;

/**
 * Keeps the local-life offset data that comes with the package sync, which the pick-up requests
 * send along.
 */
public class LocalLifeChannelListener implements PackageOffsetLocalChannel.LocalChannelListener {
    @Override
    public void onReceive(PackageSyncDataBizType bizType, String data) {
        PackageOffsetLocalDataCenter.getInstance().updateBizData(bizType.getBizType(), data);
    }
}
