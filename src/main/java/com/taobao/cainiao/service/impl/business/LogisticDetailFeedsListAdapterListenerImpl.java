/*
 * Builds the extra views shown under one row of a logistics trace list: a temporality banner on
 * the first row, plus at most one picture and any operation buttons whose index, counted back from
 * the list's end, matches the row. getOperationViews copies the package's fields into instance
 * state that buildOperationView, the URL builders and the confirm dialog read later, so it must
 * run before any of them. Operation buttons pick their text, tracking name and target URL by biz
 * code. The confirm-receive button opens a dialog that sends a sign confirmation whose callback
 * refreshes the container or shows an error toast.
 */
package com.taobao.cainiao.service.impl.business;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.cainiao.logistic.business.LogisticDetailRequester;
import com.taobao.cainiao.logistic.entity.LogisticDetailFeedItem;
import com.taobao.cainiao.logistic.hybrid.model.CustomPackageItemModel;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticstracedetailserviceConfirmsignResponse;
import com.taobao.cainiao.logistic.response.model.FeedPicService;
import com.taobao.milavan.logistic.response.model.GuoguoGuessTemporality;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.OperationDO;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.milavan.logistic.ui.view.customer.CommonTipsDialog;
import com.taobao.cainiao.logistic.ui.view.feedview.LogisticDetailFeedOperationView;
import com.taobao.cainiao.logistic.ui.view.feedview.LogisticDetailFeedOperationView2;
import com.taobao.cainiao.logistic.ui.view.feedview.LogisticDetailFeedPictureView;
import com.taobao.cainiao.service.business.LogisticDetailFeedsListAdapterListener;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.cainiao.util.UriUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.SpmTracker;
import unnamed.LogisticDetailContainer;
import unnamed.OrangeProxy;
import unnamed.RouterProxy;

/**
 * Every call to getOperationViews overwrites the shared fields below, so listeners that read
 * fields at click time, such as the banner link and the confirm dialog's orderCode, mailNo and
 * cpCode, use the package from the latest call.
 */
@TryCatchMonitor
public class LogisticDetailFeedsListAdapterListenerImpl extends FeedsListAdapterBase implements
        LogisticDetailFeedsListAdapterListener {
    /**
     * 轨迹操作按钮的 biz 类型
     */
    public static class OperationBiz {
        public static transient volatile IpChange $ipChange;
        /**
         * 联系卖家
         */
        public static final int BIZ_CONTACT_SELLER = 1;
        /**
         * 查看订单
         */
        public static final int BIZ_VIEW_ORDER = 2;
        /**
         * 我要退货
         */
        public static final int BIZ_REFUND = 4;
        /**
         * 提醒发货
         */
        public static final int BIZ_REMIND_SEND = 5;
        /**
         * 寄件详情
         */
        public static final int BIZ_PARCEL_DETAIL = 6;
        /**
         * 确认收货
         */
        public static final int BIZ_CONFIRM_RECEIVE = 7;

        /*合并转运*/
        public static final int BIZ_MERGE_SHIPMENT = 12;

        /**
         * 运营类自定义跳转，13-15
         */
        public static final int BIZ_LINK_13 = 13;
        public static final int BIZ_LINK_14 = 14;
        public static final int BIZ_LINK_15 = 15;

    }
    /**
     * Last package passed to getOperationViews; buildOrderDetailUrl, buildMessageUrl and the
     * parcel-detail case read it while building buttons.
     */
    private LogisticsPackageDO logisticsPackage;
    private String mailNo;
    private String cpCode;
    private String orderCode;
    /**
     * These three are reset to null when the package has no extPackageAttr, so lists from an
     * earlier package are not reused.
     */
    private GuoguoGuessTemporality guessTemporality;
    private List<OperationDO> operations;
    private List<FeedPicService> feedPics;
    private List<? extends LogisticDetailFeedItem> mData;

    /**
     * Created on first use and reused for later confirmations.
     */
    private CommonTipsDialog confirmDialog;



    /**
     * Returns null when either argument is null, otherwise a list that may be empty, in this
     * order: banner, at most one picture, then the matching operation buttons.
     */
    @Override
    public List<View> getOperationViews(LogisticsPackageDO logisticsPackageDO, List<? extends LogisticDetailFeedItem> dataList, int position) {
        if (logisticsPackageDO == null || dataList == null) {
            return null;
        }

        logisticsPackage = logisticsPackageDO;

        mData = dataList;
        if (logisticsPackageDO.extPackageAttr != null) {
            guessTemporality = logisticsPackageDO.extPackageAttr.GUOGUO_GUESS_TEMPORALITY_SERVICE;
            operations = logisticsPackageDO.extPackageAttr.TRACE_DETAIL_OPERATION_SERVICE;
            feedPics = logisticsPackageDO.extPackageAttr.TRACE_DETAIL_FEED_PIC_SERVICE;
        } else {
            guessTemporality = null;
            operations = null;
            feedPics = null;
        }
        // position must be a valid index into dataList; a null traceDetailDO makes both
        // hasFeedPicAt and hasOperationAt return false, leaving at most the banner.
        TraceDetailDO traceDetailDO = mData.get(position).traceDetailDO;
        orderCode = logisticsPackageDO.orderCode;
        mailNo = logisticsPackageDO.mailNo;
        cpCode = logisticsPackageDO.brandCodeOrResCode;

        /**
         * 操作view
         * 需要视情况而定，是否在此位需要新增
         */
        List<View> viewList = new ArrayList<View>();
        // The banner goes only on row 0 and needs a context; its link is read from the field when
        // clicked, not when the view is built.
        if (guessTemporality != null && 0 == position) {
            if (mContext != null) {
                LogisticDetailFeedOperationView2 subFeedView = new LogisticDetailFeedOperationView2(mContext);
                subFeedView.setIcon(guessTemporality.actLogoIn);
                subFeedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.from(mContext).toUri(guessTemporality.actLink);
                    }
                });
                viewList.add(subFeedView);
            }
        }
        // A picture belongs to a row when index + position equals size - 1, so index counts from
        // the last row: with 5 rows, index 0 is row 4 and index 1 is row 3.
        if (hasFeedPicAt(position, traceDetailDO) ) {
            for (int i = 0;i < feedPics.size();i++ ) {
                final FeedPicService feedPic = feedPics.get(i);
                // Null entries and entries with an empty imgUrl are skipped and the search goes
                // on; the break keeps it to the first usable picture.
                if (null != feedPic && feedPic.index + position == mData.size() - 1) {//只查最后信息图片
                    if (TextUtils.isEmpty(feedPic.imgUrl)) {
                        continue;
                    }
                    LogisticDetailFeedPictureView subFeedPictureView = new LogisticDetailFeedPictureView(mContext);
                    subFeedPictureView.setIcon(feedPic.imgUrl);
                    // Without a jumpUrl the picture is shown but does nothing when tapped.
                    if (!TextUtils.isEmpty(feedPic.jumpUrl)) {
                        subFeedPictureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RouterProxy.getInstance().navigation(mContext,feedPic.jumpUrl);
                            }
                        });
                    }
                    viewList.add(subFeedPictureView);
                    break;
                }
            }
        }
        // Unlike pictures, every operation whose index matches adds a button, so one row can show
        // several.
        if (hasOperationAt(position, traceDetailDO)) {
            if (null != operations && operations.size() > 0) {
                for (int i = 0;i < operations.size();i++) {
                    if (operations.get(i).index + position == mData.size() - 1) {
                        OperationDO mOperationDO = operations.get(i);
                        // buildOperationView returns null for biz codes it does not handle, and
                        // such operations add nothing.
                        View operationInfoView = buildOperationView(mOperationDO, traceDetailDO);
                        if (mOperationDO != null && operationInfoView != null) {
                            if (!TextUtils.isEmpty(mOperationDO.buryPointId)) {
                                if (LogisticDetailContainer.getInstance().jsManager != null) {
                                }
                            }
                            viewList.add(operationInfoView);
                        }
                    }
                }
            }
        }
        return viewList;
    }


    /**
     * Always returns false, so a click is reported as not handled here.
     */
    @Override
    public boolean clickOperationInfoByBiz(OperationDO operationDO, CustomPackageItemModel item) {
        return false;
    }

    @Override
    public OperationDO getOperationInfoByBiz(OperationDO opInfo) {
        return null;
    }

    /**
     * 当前轨迹是否显示 信息图片view
     */
    private boolean hasFeedPicAt(int traceIndex, TraceDetailDO traceDetailDO) {
        if (traceDetailDO == null) {
            return false;
        }
        if (feedPics == null || feedPics.size() <= 0) {
            return false;
        }
        for (FeedPicService feedPic : feedPics) {
            if (feedPic.index + traceIndex == mData.size() - 1) {//只查最后信息图片
                return true;
            }
        }
        return false;
    }

    /**
     * 当前轨迹是否显示 operation view
     */
    private boolean hasOperationAt(int traceIndex, TraceDetailDO traceDetailDO) {
        if (traceDetailDO == null) {
            return false;
        }
        if (operations == null || operations.size() <= 0) {
            return false;
        }
        for (OperationDO operation : operations) {
            if (operation != null && operation.index + traceIndex == mData.size() - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建背景内的操作点击按钮
     */
    private View buildOperationView(final OperationDO operationDO, TraceDetailDO tDo) {
        String buttonContent = "";
        String url = "";
        LogisticDetailFeedOperationView operationView = null;
        if (operationDO == null || tDo == null) {
            return null;
        }

        // Contact seller and remind send keep this default tracking name; merge shipment, parcel
        // detail and biz 13-15 clear it, which turns off click tracking for them.
        String spmButtonName = "detail_sendgoods";

        boolean highlight = operationDO.highLight;
        //biz进行定制区分
        switch (operationDO.biz) {
            case OperationBiz.BIZ_VIEW_ORDER:
                buttonContent = "查看订单";
                url = buildOrderDetailUrl();
                spmButtonName = "detail_goodscard_orderdetail";
                break;
            case OperationBiz.BIZ_CONTACT_SELLER:
                buttonContent = "联系卖家";
                // Uses the same order-detail URL as view order, but keeps the default tracking
                // name and, having biz 1, always goes through Router.
                url = buildOrderDetailUrl();
                break;
            case OperationBiz.BIZ_REFUND:
                buttonContent = "我要退货";
                spmButtonName = "returngoods";
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sourceType", "refund");
                // The message URL carries this extra entry, which overrides any entry with the
                // same key built from the package.
                url = buildMessageUrl(tDo, map);
                break;
            case OperationBiz.BIZ_REMIND_SEND:
                buttonContent = "提醒发货";
                HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("autoMessage", "请问商品什么时候可以发货？");
                url = buildMessageUrl(tDo, map1);
                break;
            case OperationBiz.BIZ_MERGE_SHIPMENT:
                buttonContent = "合并转运";
                spmButtonName = "";
                url = "https://pcs.i56.taobao.com/user/consolidation/h5/consoWarehouseList";
                break;
            case OperationBiz.BIZ_PARCEL_DETAIL:
                buttonContent = "寄件详情";
                spmButtonName = "";
                // Reads extPackageAttr without a null check, unlike buildMessageUrl.
                url = buildSendGoodsUrl(logisticsPackage.extPackageAttr.ggSendId);
                break;
            // Biz 13-15 take text and target straight from the operation, so an operation with an
            // empty title yields no button.
            case 13:
            case 14:
            case 15:
                buttonContent = operationDO.title;
                spmButtonName = "";
                url = operationDO.url;
                //基于operationDO提供信息进行内部跳转
                break;
            // No URL is set, because clicks on biz 7 open the confirm dialog; the display event is
            // sent when the button is built, not when it is clicked.
            case OperationBiz.BIZ_CONFIRM_RECEIVE:
                buttonContent = "是否已签收？";
                spmButtonName = "detail_Feeds_receive";
                SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_Feeds_receiveddisplay");
                break;

        }
        if (TextUtils.isEmpty(buttonContent)) {
            return operationView;
        }
        operationView = new LogisticDetailFeedOperationView(mContext);
        operationView.setContent(buttonContent);
        operationView.setHighLight(highlight);
        // Copies into finals so the click listener keeps the values from this build.
        final String finalSpmButtonName = spmButtonName;
        final String finalUrl = url;
        operationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On click: upload the bury point id if any, send the tracking click if named,
                // then act on biz.
                if (!TextUtils.isEmpty(operationDO.buryPointId)) {
                    if (LogisticDetailContainer.getInstance().jsManager != null) {
                        LogisticDetailContainer.getInstance().jsManager.uploadBuryPointId(operationDO.buryPointId);
                    }
                }

                if (!TextUtils.isEmpty(finalSpmButtonName)) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail", finalSpmButtonName);
                }

                if (operationDO.biz == 7) {
                    showConfirmDialog();
                } else {
                    // A view-order URL not starting with http is the app scheme from
                    // buildOrderDetailUrl, launched as an ACTION_VIEW intent in a new task; if
                    // starting it throws, the trace is printed and a toast is shown.
                    if (operationDO.biz == 2 && !finalUrl.startsWith("http")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "启动手淘失败");
                        }
                    } else {
                        Router.from(mContext).toUri(finalUrl);
                    }
                }
            }
        });

        return operationView;
    }

    /**
     * 寄件展示相应的URL
     */
    private String buildSendGoodsUrl(String sendId) {
        // A non-empty remote config value is used as a prefix and sendId is appended to it
        // directly, e.g. prefix plus "123"; an empty value selects the built-in route with sendId
        // as orderId.
        String url = OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_send_order", "");
    	if (!TextUtils.isEmpty(url)) {
    		return url + sendId;
    	}
        return "guoguo://go/postman_order_detail?orderId=" + sendId;
    }

    /**
     * Returns without change if the dialog is already showing or the context is a finishing
     * activity; otherwise resets the text and listener on every call before showing.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CommonTipsDialog(mContext);
        }
        if (confirmDialog.isShowing()) {
            return;
        }
        if ((mContext instanceof Activity) && ((Activity) mContext).isFinishing()) {
            return;
        }
        confirmDialog.setDesc(mContext.getResources().getString(R.string.logistic_detail_sign_confirm_text));
        confirmDialog.setButtonText(mContext.getResources().getString(R.string.customer_dialog_confirm));
        confirmDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // orderCode, mailNo and cpCode are read here at tap time, so they come from the
                // latest getOperationViews call.
                new LogisticDetailRequester(mContext).confirmSign(orderCode, mailNo, cpCode, new LogisticDetailCallback());
            }
        });
        confirmDialog.show();
    }

    /**
     * Handles only callbacks whose first argument is 18; all others are ignored.
     */
    public class LogisticDetailCallback implements IRemoteBaseListener {
        public static transient volatile IpChange $ipChange;

        private LogisticDetailCallback() {
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            // Success needs the cast response, its data and the nested response to be non-null
            // with success set; anything else shows the error toast.
            if (i == 18) {
                final MtopTaobaoLogisticstracedetailserviceConfirmsignResponse response = (MtopTaobaoLogisticstracedetailserviceConfirmsignResponse) baseOutDo;
                if (response != null && response.getData() != null && response.getData().response != null
                        && response.getData().response.success) {
                    LogisticDetailContainer.getInstance().onRefresh();
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.logistic_detail_confirm_sign_error_toast));
                }
            }
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            // System errors always show the toast for code 18.
            if (i == 18) {
                ToastUtil.show(mContext, mContext.getString(R.string.logistic_detail_confirm_sign_error_toast));
            }
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            // Unlike onSystemError, business errors show the toast only when the response and its
            // message are present.
            if (i == 18 && mtopResponse != null && mtopResponse.getRetMsg() != null) {
                ToastUtil.show(mContext, mContext.getString(R.string.logistic_detail_confirm_sign_error_toast));
            }
        }
    }

    /**
     * Uses the app scheme when the package checked by AppUtils.isAppAvilible is installed,
     * otherwise the web page; both append the package's tradeId.
     */
    private String buildOrderDetailUrl() {
        String orderDetailUrlTaobao = "taobao://go/order_detail?orderId=";
        String orderDetailUrlWeb = "http://h5.m.taobao.com/awp/mtb/odetail.htm?orderId=";
        boolean isTmallAvilible = AppUtils.isAppAvilible(mContext, "com.taobao.taobao");
        return isTmallAvilible ? orderDetailUrlTaobao + logisticsPackage.tradeId : orderDetailUrlWeb + logisticsPackage.tradeId;
    }

    /**
     * Builds the query map from the package and trace, then applies param last with putAll so
     * caller entries override same keys; userNick is added only for a non-empty fetcher id, and
     * refundSource is added whenever extPackageAttr exists, even if pkgSource is null.
     */
    private String buildMessageUrl(TraceDetailDO tDo, Map<String, String> param) {
       HashMap<String, String> map = new HashMap<String, String>();
       if (logisticsPackage.fetcher != null && !TextUtils.isEmpty(logisticsPackage.fetcher.wangwangId)) {
           map.put("userNick", logisticsPackage.fetcher.wangwangId);
       }

    	map.put("userId", String.valueOf(tDo.sellerId));
        map.put("tradeId", String.valueOf(logisticsPackage.tradeId));

    	if (tDo.orderCode != null) {
            map.put("LPCode", tDo.orderCode);
        }
    	if (tDo.mailNo != null) {
            map.put("mailNo", tDo.mailNo);
        }
    	if (logisticsPackage.extPackageAttr != null && !TextUtils.isEmpty(logisticsPackage.extPackageAttr.retPack)) {
            map.put("refundId", logisticsPackage.extPackageAttr.retPack);
        }
        if (logisticsPackage.extPackageAttr != null) {
            map.put("refundSource", logisticsPackage.extPackageAttr.pkgSource);
        }

        if (param != null && param.size() > 0) {
            map.putAll(param);
        }

    	// UriUtils.appendUri joins the map onto the message route as the final URL.
    	return UriUtils.appendUri("guoguo://go/wx_message", map);
    }
}
