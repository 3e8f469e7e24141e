/*
 * Inflates a goods header card and fills it from a LogisticsPackageDO: a picture view, an ETA
 * view, an optional remind-shipment button, a hurry icon, a function view supplied by an injected
 * service, and a user-report view. The constructor inflates the layout first and then looks up the
 * LogisticGoodHeaderListener service. setData stores the package, and later click handling reads
 * that stored package. Whether the remind and hurry views are visible comes from predicates over
 * the stored package. Behaviour beyond layout is delegated to the listener, which may be absent,
 * so each use of it is guarded by a null check.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.LogisticDetailLsaBusiness;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.amap.ui.MapAnnotationDataHandler;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticDetailTipsDialog;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetalCommonTipsEntity;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailHurryDataManager;
import com.taobao.cainiao.logistic.util.BuryPointUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.support.RouterSupport;
import com.taobao.cainiao.util.UriUtil;

import java.util.HashMap;

public class LogisticGoodHeader extends FrameLayout implements View.OnClickListener {
    private LogisticItemPicView mGoodsViewLayout;

    private LinearLayout mGoodsFunctionLayout;

    private LogisticsPackageDO mBagDatas;

    private LogisticETAView mGoodsETALayout;

    private View mHurryImageView;

    private View mRemindShipmentTv;

    private LogisticDetailUserReportView mUserReportView;

    private LogisticDetailLsaBusiness mLogisticDetailLsaBusiness;

    private LogisticGoodHeaderListener mViewListener;

    private Context mContext;

    /**
     * Set once the work-order upload has been sent, so repeated taps on the hurry icon upload at
     * most once for each header instance.
     */
    private boolean haveRequestCousumerWorkOrder;

    public LogisticGoodHeader(@NonNull Context context) {
        this(context, null);
    }

    public LogisticGoodHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticGoodHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        // The listener is looked up by interface name only after the views exist, and the lookup
        // can yield null when no such service is registered.
        mViewListener = (LogisticGoodHeaderListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticGoodHeaderListener.class.getName());
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_goods_header, this);

        mGoodsViewLayout = (LogisticItemPicView) findViewById(R.id.goods_pic_ll);
        mGoodsETALayout = (LogisticETAView) findViewById(R.id.desc_container_layout);
        mGoodsFunctionLayout = (LinearLayout) findViewById(R.id.goods_name_layout);
        mRemindShipmentTv = findViewById(R.id.remind_shipment);
        mUserReportView = (LogisticDetailUserReportView) findViewById(R.id.user_report_view);
        mHurryImageView = findViewById(R.id.hurry_imageview);

        mRemindShipmentTv.setOnClickListener(this);
        mGoodsViewLayout.setOnClickListener(this);
        mHurryImageView.setOnClickListener(this);

        // This display event is logged once per construction, not on each setData call.
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_goodscard_display");
    }

    /**
     * A null package is ignored and leaves the previous data and visibility untouched. mBagDatas
     * is assigned first because the visibility predicates below read it rather than the parameter.
     */
    public void setData(LogisticsPackageDO lpdo, long currentTime) {
        if (lpdo == null) {
            return;
        }
        this.mBagDatas = lpdo;
        this.mGoodsViewLayout.setData(mBagDatas, false);
        this.mGoodsViewLayout.setMask(LogisticDetailGoodsView.CARD_STATUS.BIG);
        this.mGoodsViewLayout.refreshPackageBackground();
        this.mGoodsETALayout.setData(mBagDatas);
        // The ETA view's tag is always hidden inside this header.
        this.mGoodsETALayout.setTagVisibility(GONE);

        if (showRemindShipment()) {
            this.mRemindShipmentTv.setVisibility(VISIBLE);
        } else {
            this.mRemindShipmentTv.setVisibility(GONE);
        }

        if (showHurry()) {
            this.mHurryImageView.setVisibility(VISIBLE);

            // The exposure event is recorded every time setData shows the icon, so repeated
            // setData calls log it repeatedly.
            BuryPointUtil.LsaBuryPoint(mBagDatas, mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE, "detail_errorbubbledisplay", BuryPointUtil.BuryType.BURY_TYPE_SHOW);
        } else {
            this.mHurryImageView.setVisibility(GONE);
        }


        if (mViewListener != null) {
            View view = mViewListener.getGoodsFunctionView();
            if (view != null) {
                // Clearing before adding keeps a single function view when setData runs more than
                // once. Data is pushed to the listener only after its view is attached.
                mGoodsFunctionLayout.removeAllViews();
                mGoodsFunctionLayout.addView(view);
                mViewListener.setFunctionData(lpdo, currentTime);
            }


        }

        setUserReport(lpdo, currentTime);
    }

    /**
     * Returns true only when the bubble's noMapAdaptType is "2" and its strategyId equals one of
     * three urgency strategy constants. Each link of the chain is null-checked first, so a package
     * without extPackageAttr simply returns false. For example, noMapAdaptType "1" returns false
     * whatever the strategy.
     */
    private boolean showHurry() {
        return mBagDatas.extPackageAttr != null
                && mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE != null
                && mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE != null
                && mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.feature != null
                && !TextUtils.isEmpty(mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.feature.noMapAdaptType)
                && mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.feature.noMapAdaptType.equals("2")
                && !TextUtils.isEmpty(mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.strategyId)
                && (mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.strategyId.equals(MapAnnotationDataHandler.STRATEGY_URGENCY_NOT_WAREHOUSE_ORDER)
                || mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.strategyId.equals(MapAnnotationDataHandler.STRATEGY_URGENCY_WAREHOUSE_NOT_FINAL_ORDER)
                || mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.strategyId.equals(MapAnnotationDataHandler.STRATEGY_URGENCY_WAREHOUSE_FINAL_ORDER));
    }

    /**
     * Returns true only when the status sequence is below the order of the CONSIGN status, the
     * listener allows the button, and both receiver and extPackageAttr are present. A null status
     * or a missing listener yields false.
     */
    private boolean showRemindShipment() {
        if (mBagDatas.status != null && mBagDatas.status.statusSeq < UsrLogisticStatus.CONSIGN.getOrder()) {
            if (mViewListener != null && mViewListener.isShowRemindShipment()) {
                if (mBagDatas.receiver != null
                        && mBagDatas.extPackageAttr != null) {

                    return true;
                }
            }
        }
        return false;
    }

    private void setUserReport(LogisticsPackageDO lpdo, long currentTime) {
        // When the listener is missing or declines, the report view is hidden. Otherwise the
        // report view's own setData decides its content.
        if (mViewListener != null && mViewListener.isShowUserReport()) {
            mUserReportView.setData(lpdo, currentTime);
        } else {
            mUserReportView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goods_pic_ll) {
            if (mViewListener != null) {
                mViewListener.goodsPictureClick(mBagDatas);
            }
        } else if (v.getId() == R.id.remind_shipment) {
            // Re-checks the same predicate that set the button's visibility, so a button that is
            // still visible does nothing once the package no longer qualifies.
            if (!showRemindShipment()) {
                return;
            }
            HashMap<String, String> data = new HashMap<>();
            // Receiver and extension fields are added only when present, so those keys may be
            // missing from the route parameters.
            if (mBagDatas.receiver != null) {
                data.put("userNick", mBagDatas.receiver.wangwangId);
                data.put("userId", String.valueOf(mBagDatas.receiver.userId));
            }

            data.put("tradeId", String.valueOf(mBagDatas.tradeId));
            data.put("LPCode", mBagDatas.orderCode);
            data.put("mailNo", mBagDatas.mailNo);
            if (mBagDatas.extPackageAttr != null) {
                data.put("refundId", mBagDatas.extPackageAttr.retPack);
                data.put("refundSource", mBagDatas.extPackageAttr.pkgSource);
            }
            // A fixed question asking when the goods will ship, sent as the autoMessage parameter.
            data.put("autoMessage", "请问商品什么时候可以发货？");
            // The collected parameters are appended to the route URI, which is then opened through
            // the router.
            RouterSupport.getInstance().navigation(getContext(), UriUtil.appendUri("guoguo://go/wx_message", data));
        } else if (v.getId() == R.id.hurry_imageview) {
            ReminderDTO bubble = mBagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;

            // The consumer work-order upload runs only on the first tap, and only when the bubble
            // feature sets noCousumerWorkOrder. The flag is set before the upload, so this view
            // never retries the upload.
            if (!haveRequestCousumerWorkOrder && bubble.feature != null && bubble.feature.noCousumerWorkOrder) {
                haveRequestCousumerWorkOrder = true;
                mLogisticDetailLsaBusiness = new LogisticDetailLsaBusiness(mContext);
                mLogisticDetailLsaBusiness.upload(mBagDatas.mailNo, mBagDatas.getTradeIdLong(), mBagDatas.orderCode, null);
            }

            // The dialog appears only when the bubble carries a window with a non-empty title. Its
            // text, button label and button action come from LogisticDetailHurryDataManager, and
            // the click event is logged only when the dialog is shown.
            if (bubble != null && bubble.windowVO != null && !TextUtils.isEmpty(bubble.windowVO.title)) {
                LogisticDetailTipsDialog dialog = new LogisticDetailTipsDialog(mContext);

                LogisticDetalCommonTipsEntity data = LogisticDetailHurryDataManager.getData(mContext, dialog, mBagDatas);
                dialog.setDesc(data.title);
                dialog.setButtonText(data.buttonText);
                dialog.setButtonClickListener(data.buttonClickListener);
                dialog.show();

                BuryPointUtil.LsaBuryPoint(mBagDatas, bubble, "detail_errorbubble", BuryPointUtil.BuryType.BURY_TYPE_CLICK);
            }


        }
    }

    /**
     * Forwards touch events to the listener for its function view. Without a listener the event is
     * dropped.
     */
    public void handleFunctionEvent(MotionEvent event) {
        if (mViewListener != null) {
            mViewListener.handleFunctionEvent(event);
        }
    }


}
