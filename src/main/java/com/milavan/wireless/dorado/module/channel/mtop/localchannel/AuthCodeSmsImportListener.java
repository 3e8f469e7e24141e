package com.milavan.wireless.dorado.module.channel.mtop.localchannel;

import com.milavan.wireless.cdss.PackageOffsetLocalChannel;
import com.milavan.wireless.cdss.PackageOffsetLocalDataCenter;
import com.milavan.wireless.cdss.protocol.PackageSyncDataBizType;

/**
 * Keeps the SMS-import auth code data that comes with the package sync, for the pages that ask
 * for it.
 */
public class AuthCodeSmsImportListener implements PackageOffsetLocalChannel.LocalChannelListener {
    @Override
    public void onReceive(PackageSyncDataBizType bizType, String data) {
        PackageOffsetLocalDataCenter.getInstance().updateBizData(bizType.getBizType(), data);
    }
}
