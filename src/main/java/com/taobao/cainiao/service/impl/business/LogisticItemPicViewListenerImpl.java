/*
 * Supplies the goods picture bitmap for the package picture view. A placeholder image comes back
 * only when GuoGuoLogisticDetailDataUtil.isShowEncryptedCard is true for the package; otherwise
 * null.
 */
package com.taobao.cainiao.service.impl.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.GuoGuoLogisticDetailDataUtil;
import com.taobao.cainiao.service.business.LogisticItemPicViewListener;

public class LogisticItemPicViewListenerImpl extends LogisticBaseViewListenerImpl implements LogisticItemPicViewListener {
    private Bitmap mEncryBitmap;

    @Override
    public Bitmap getBusinessGoodsBitmap(LogisticsPackageDO da) {
        if(GuoGuoLogisticDetailDataUtil.isShowEncryptedCard(da)){
            // Decoded once, the first time it is needed, through the inherited mContext, then
            // reused by later calls on this listener.
            if(mEncryBitmap==null){
                mEncryBitmap= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.package_list_encrypt_package_picture);
            }
            return mEncryBitmap;
        }
        return null;
    }
}
