/*
 * Supplies the goods section of a logistics detail screen: it inflates a note view, feeds it
 * package data and touch events, and sends a tap on the goods picture to an order page.
 * getGoodsFunctionView must run first, because the data and touch methods act only on the view it
 * stores and do nothing while it is null. The picture handler chooses a web URL, target package
 * and native link prefix, replacing the defaults when the order source is LTAO. It then opens the
 * native link, or falls back to the web URL through RouterSupport.
 */
package com.taobao.cainiao.service.impl.business;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.OrderSourceDTO;
import com.taobao.cainiao.logistic.ui.view.customer.NewLogisticNoteView;
import com.taobao.cainiao.logistic.util.AppUtil;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.business.LogisticDetailGoodsViewListener;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.ToastUtil;

public class LogisticDetailGoodsViewListenerImpl extends LogisticBaseViewListenerImpl implements LogisticDetailGoodsViewListener {

    /**
     * Set only by getGoodsFunctionView; each call replaces it with a freshly inflated view.
     */
    private NewLogisticNoteView mNoteView;


    @Override
    public View getGoodsFunctionView() {
        // Inflated with a null parent, so the layout's root layout params are not applied here.
        mNoteView = (NewLogisticNoteView) LayoutInflater.from(mContext).inflate(R.layout.milavan_logistic_detail_goods_note_view, null);
        return mNoteView;
    }

    @Override
    public void setFunctionData(LogisticsPackageDO logisticsPackageDO,long networkTime) {

        if (mNoteView != null) {
            mNoteView.setGoodsInfo(logisticsPackageDO,networkTime);
        }
    }

    @Override
    public void handleFunctionEvent(MotionEvent event) {
        if (mNoteView != null) {
            mNoteView.hideKeyBoard(event);
        }
    }

    @Override
    public void goodsPictureClick(LogisticsPackageDO logisticsPackageDetailData) {
        // Without a trade id the tap does nothing.
        if (logisticsPackageDetailData != null && !TextUtils.isEmpty(logisticsPackageDetailData.tradeId)) {
            // A missing extPackageAttr counts as buyer; only an explicit non-buyer flag stops with
            // a toast.
            if(logisticsPackageDetailData.extPackageAttr != null && !logisticsPackageDetailData.extPackageAttr.isBuyer){
                ToastUtil.show(mContext,"不是您购买的商品，无法查看订单详情。");
                return;
            }
            String orderUrlH5Def = "http://h5.m.taobao.com/awp/mtb/odetail.htm?orderId=";
            String orderUrlNativeDef = "taobao://go/order_detail?orderId=";
            String packageName = "com.taobao.taobao";
            String orderUrlH5 = orderUrlH5Def + logisticsPackageDetailData.tradeId;
            // The web URL already holds the trade id; the native prefix gets it appended at
            // launch.
            String orderUrlNative = orderUrlNativeDef;

            if ( logisticsPackageDetailData.extPackageAttr!=null && logisticsPackageDetailData.extPackageAttr.ORDER_SOURCE_SERVICE != null ) {
                OrderSourceDTO orderSourceDTO = logisticsPackageDetailData.extPackageAttr.ORDER_SOURCE_SERVICE;
                // Matches the enum name exactly or in all lower case, so a mixed-case source keeps
                // the defaults.
                if ((EnvironmentService.CONTAINER_TYPE.LTAO.toString().equals(orderSourceDTO.orderSource)) || EnvironmentService.CONTAINER_TYPE.LTAO.toString().toLowerCase().equals(orderSourceDTO.orderSource)) {
                    // For an LTAO source all three values come from the order source; without its
                    // web URL the tap is dropped rather than using defaults.
                    if (!TextUtils.isEmpty(orderSourceDTO.orderUrlH5)) {
                        orderUrlH5 = orderSourceDTO.orderUrlH5;
                        packageName = orderSourceDTO.nativePackageName;
                        orderUrlNative = orderSourceDTO.orderUrlNative;
                    } else {
                        return;
                    }
                }
            }

            // An empty native prefix, possible after the LTAO override, forces the web route.
            if ( AppUtil.isAppAvailable(mContext,packageName,10) && !TextUtils.isEmpty(orderUrlNative)) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(orderUrlNative + logisticsPackageDetailData.tradeId));
                    // The new-task flag lets the launch work even when mContext is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any launch failure, such as no activity handling the link, falls back to the
                    // web page.
                    RouterSupport.getInstance().navigation(mContext, orderUrlH5);
                }

            } else {
                RouterSupport.getInstance().navigation(mContext, orderUrlH5);
            }
        }

    }

}
