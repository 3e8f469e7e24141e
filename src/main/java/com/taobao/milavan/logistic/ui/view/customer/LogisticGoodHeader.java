/*
 * Builds the header card of the detail page from the item picture view, the ETA view, a
 * remind-shipment button, an exception-bubble button, a user-report view and a header view
 * supplied by a CameraService found through ServiceLocator. setData hands the package to the child
 * views, shows or hides the two buttons through canRemindShipment and hasExceptionBubble, and lets
 * the service replace the goods-name area. A single onClick handles every click: the picture is
 * delegated to the service, the remind button opens a message page with package parameters, and
 * the bubble button may send one work-order request before showing a dialog. The service may be
 * null, and each use of it is guarded.
 */
package com.taobao.milavan.logistic.ui.view.customer;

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

import com.taobao.milavan.logistic.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailUserReportView;
import com.taobao.milavan.logistic.util.BuryPointUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;

import java.util.HashMap;

import unnamed.LogisticDetailWorkOrderBusiness;
import unnamed.ActionTracker;
import unnamed.AmapMarkerFactory;
import unnamed.LogisticDetailDialog;
import unnamed.HurryDialogInfo;
import unnamed.DialogModelFactory;
import unnamed.CameraService;
import unnamed.ServiceLocator;
import unnamed.JumpNavigator;
import unnamed.BitmapProcessor;

/**
 * 物流详情页头部商品信息组件
 */
public class LogisticGoodHeader extends FrameLayout implements View.OnClickListener {

  private Context mContext;
  private LogisticItemPicView itemPicView;
  private LogisticETAView etaView;
  private View remindView;
  /**
   * Looked up once in the constructor and possibly null; when null there is no custom header, no
   * picture click handling, no reminding and no user report.
   */
  private CameraService business;
  private LinearLayout goodsNameLayout;
  private LogisticDetailUserReportView userReportView;
  private LogisticsPackageDO packageData;
  private View hurryView;
  /**
   * Keeps the work-order request to at most one per header instance, however often the bubble is
   * clicked.
   */
  private boolean haveRequestCousumerWorkOrder;
  /**
   * Holds the work-order request object created on the first qualifying bubble click.
   */
  private LogisticDetailWorkOrderBusiness mLogisticDetailLsaBusiness;

  public LogisticGoodHeader(@NonNull Context context) {
    this(context, null);
  }

  public LogisticGoodHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LogisticGoodHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initView();
    // The lookup runs after initView, so business is still null during inflation; nothing in
    // initView uses it.
    business = (CameraService) ServiceLocator.getInstance().getService(CameraService.class.getName(), true);
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_goods_header, this);
    itemPicView = (LogisticItemPicView) findViewById(R.id.goods_pic_ll);
    etaView = (LogisticETAView) findViewById(R.id.desc_container_layout);
    goodsNameLayout = (LinearLayout) findViewById(R.id.goods_name_layout);
    remindView = findViewById(R.id.remind_shipment);
    userReportView = (LogisticDetailUserReportView) findViewById(R.id.user_report_view);
    hurryView = findViewById(R.id.hurry_imageview);
    // All three clickable views share this listener; onClick tells them apart by view id.
    remindView.setOnClickListener(this);
    itemPicView.setOnClickListener(this);
    hurryView.setOnClickListener(this);
//    头图区域曝光
    ActionTracker.trackExposure("Page_CNMailDetail","detail_goodscard_display");
  }

  /**
   * packageId is only passed on to the user-report view.
   */
  public void setData(LogisticsPackageDO bagDatas, long packageId) {
    if (bagDatas != null) {
      packageData = bagDatas;

//      设置商品和物流信息
      itemPicView.setData(packageData, false);
      // The header always uses the BIG mask, and passing false above means only the big rounded
      // bitmap is built.
      itemPicView.setMask(LogisticDetailGoodsView.CARD_STATUS.BIG);
      itemPicView.refreshGoodsCount();
      etaView.setData(packageData);

      // Decided from the package state at setData time; the click handler checks again before
      // acting.
      if (canRemindShipment()) {
        remindView.setVisibility(VISIBLE);
      } else {
        remindView.setVisibility(GONE);
      }

      if (hasExceptionBubble()) {
        hurryView.setVisibility(VISIBLE);
//物流详情异常气泡组件曝光
        BuryPointUtil.bury(packageData,
            packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE, "detail_errorbubbledisplay",
            BuryPointUtil.BuryType.BURY_TYPE_SHOW);
      } else {
        hurryView.setVisibility(GONE);
      }
      if (business != null) {
        // The goods-name area is emptied and filled with the service's header view on each call,
        // then the service binds the same package.
        goodsNameLayout.removeAllViews();
        goodsNameLayout.addView(business.getHeaderView());
        business.bindData(bagDatas);
      }
      updateUserReport(bagDatas, packageId);
    }
  }

  /**
   * 判断是否展示异常气泡：无地图适配类型为"2"，且策略id命中指定的异常策略
   */
  private boolean hasExceptionBubble() {
    // Every link of the chain must be non-null; noMapAdaptType must equal "2" exactly, strategyId
    // must match one of the three AmapMarkerFactory constants, and the package must have a status.
    return packageData.extPackageAttr != null
        && packageData.extPackageAttr.LSA_EXCEPTION_SERVICE != null
        && packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE != null
        && packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.feature != null
        && !TextUtils.isEmpty(packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.feature.noMapAdaptType)
        && packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.feature.noMapAdaptType.equals("2")
        && !TextUtils.isEmpty(packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.strategyId)
        && (packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.strategyId.equals(AmapMarkerFactory.BUBBLE_STRATEGY_ID_PRIMARY)
        || packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.strategyId.equals(AmapMarkerFactory.BUBBLE_STRATEGY_ID_SECONDARY)
        || packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.strategyId.equals(AmapMarkerFactory.BUBBLE_STRATEGY_ID_TERTIARY))
        && packageData.status != null;
  }

  private boolean canRemindShipment() {
    // Allowed only while statusSeq is below the CONSIGN order, with a service whose remind switch
    // is on, and with receiver and extended attributes present.
    return packageData.status != null && packageData.status.statusSeq < UsrLogisticStatus.CONSIGN.getOrder()
        && business != null && business.isRemindEnabled()
        && packageData.receiver != null && packageData.extPackageAttr != null;
  }

  private void updateUserReport(final LogisticsPackageDO lpdo, long packageId){
    // The report view gets data and the no-text icon only when a service exists and reporting is
    // enabled; otherwise it is hidden.
    if (business != null && business.isReportEnabled()) {
      userReportView.setData(lpdo, packageId);
      userReportView.setReportIcon(R.drawable.logistic_detail_user_report_no_text);
    } else {
      userReportView.setVisibility(GONE);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == itemPicView.getId()) {
      if (business != null) {
        business.onPicClick(packageData);
      }
    } else if (v.getId() == remindView.getId()) {
      // Re-checked on click so the parameters below are built only from a package that currently
      // qualifies.
      if (canRemindShipment()) {
        HashMap<String, String> openUrlParams = new HashMap<String, String>();
        if (packageData.receiver != null) {
          openUrlParams.put("userNick", packageData.receiver.wangwangId);
          openUrlParams.put("userId", String.valueOf(packageData.receiver.userId));
        }
        openUrlParams.put("tradeId", String.valueOf(packageData.tradeId));
        openUrlParams.put("LPCode", packageData.orderCode);
        openUrlParams.put("mailNo", packageData.mailNo);
        if (packageData.extPackageAttr != null) {
          openUrlParams.put("refundId", packageData.extPackageAttr.retPack);
          openUrlParams.put("refundSource", packageData.extPackageAttr.pkgSource);
        }
        String message = "请问商品什么时候可以发货？";
        openUrlParams.put("autoMessage", message);
        // The parameters are appended to the fixed message URI; autoMessage carries a preset
        // question asking when the goods will ship.
        JumpNavigator.getInstance().openUrl(getContext(), BitmapProcessor.appendUri("guoguo://go/wx_message", openUrlParams));
      }
    } else if (v.getId() == hurryView.getId()) {
//      添加弹框
      ReminderDTO reminderDTO = packageData.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
      if (!haveRequestCousumerWorkOrder) {
//        判断是否是服务消保
        if (reminderDTO.feature != null && reminderDTO.feature.noCousumerWorkOrder) {
          // The flag is set before the request is sent, so a failed request is not retried from
          // this view.
          haveRequestCousumerWorkOrder = true;
          mLogisticDetailLsaBusiness = new LogisticDetailWorkOrderBusiness(mContext);
          mLogisticDetailLsaBusiness.requestWorkOrder(packageData.mailNo, packageData.tradeId, packageData.orderCode, null);
        }
      }
      // The dialog appears only when the window title is non-empty, but its texts and icon come
      // from DialogModelFactory built from the package, not from windowVO itself.
      if (reminderDTO != null && reminderDTO.windowVO != null) {
        if (!TextUtils.isEmpty(reminderDTO.windowVO.title)) {
          LogisticDetailDialog hurryDialog = new LogisticDetailDialog(mContext);
          HurryDialogInfo dialogInfo = DialogModelFactory.create(mContext, hurryDialog, packageData);
          hurryDialog.setDesc(dialogInfo.title);
          hurryDialog.setButtonText(dialogInfo.buttonText);
          hurryDialog.setIcon(dialogInfo.icon);
          hurryDialog.show();
//          气泡点击
          BuryPointUtil.bury(packageData, reminderDTO, "detail_errorbubble", BuryPointUtil.BuryType.BURY_TYPE_CLICK);
        }
      }
    }
  }

  /**
   * Lets the host pass touch events on to the service; they are dropped when there is no service.
   */
  public void forwardTouchEvent(MotionEvent event) {
    if (business != null) {
      business.forwardTouchEvent(event);
    }
  }
}
