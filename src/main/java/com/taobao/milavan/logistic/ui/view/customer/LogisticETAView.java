/*
 * Shows a vertical block of three texts for a package: a status line, an ETA line and a
 * description. setData stores the package, sets the status text with a default fallback, and picks
 * the ETA text from the status code and extended attributes: a signed message with its date, an
 * agent-signed message, or else a time-effectiveness description, a create-order message or a
 * no-ETA message. Only that last general branch also updates the description, through
 * setDescTextContent. The host can recolour the two status lines and toggle the ETA line.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;

import unnamed.ActionTracker;

public class LogisticETAView extends LinearLayout {

  private Context mContext;

  /**
   * Package from the last non-null setData call; setDescTextContent reads it and needs it set
   * first.
   */
  private LogisticsPackageDO packageData;

  private TextView statusText;

  private TextView descText;

  private TextView etaText;


  public LogisticETAView(Context context) {
    this(context, null, 0);
  }

  public LogisticETAView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LogisticETAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initView();
  }

  private void initView() {
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_eta_view, this);
    statusText = (TextView) findViewById(R.id.goods_trans_status);
    etaText = (TextView) findViewById(R.id.goods_trans_eta);
    descText = (TextView) findViewById(R.id.desc_textview);
  }

  public void setData(LogisticsPackageDO bagDatas) {

    if (bagDatas != null) {
      packageData = bagDatas;

      // Missing status or an empty status description falls back to the default status string.
      if (packageData.status != null && !TextUtils.isEmpty(packageData.status.statusDesc)) {
        statusText.setText(packageData.status.statusDesc);
      } else {
        statusText.setText(getResources().getString(R.string.logistic_detail_good_header_default_status_text));
      }

      // Without a status object the ETA and description texts keep whatever they showed before.
      if (packageData.status != null) {

        // The signed case also needs a non-empty signDate, which is formatted into the string; a
        // signed package without a date falls through to the general branch below.
        if (UsrLogisticStatus.SIGN.getStatus().equals(packageData.status.statusCode)
            && packageData.extPackageAttr != null && !TextUtils.isEmpty(packageData.extPackageAttr.signDate)) {
          etaText.setText(getResources().getString(R.string.logistic_detail_bubble_signed_text, packageData.extPackageAttr.signDate));
        } else if (UsrLogisticStatus.AGENT_SIGN.getStatus().equals(packageData.status.statusCode)) {
          etaText.setText(getResources().getString(R.string.logistic_detail_agent_sign_text));
        } else {
          String LogisticETAText;
          // The first TEMPORALITY_SERVICE entry takes precedence over the status-based messages,
          // and showing it records an exposure event.
          if(packageData.extPackageAttr != null && packageData.extPackageAttr.TEMPORALITY_SERVICE != null && packageData.extPackageAttr.TEMPORALITY_SERVICE.size()>0){
//            时效触点曝光
            LogisticETAText = packageData.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc;
            ActionTracker.trackExposure("Page_CNMailDetail","detail_goodscard_timedisplay");

          } else if (UsrLogisticStatus.CREATE_ORDER.getStatus().equals(packageData.status.statusCode)
              || TextUtils.isEmpty(packageData.mailNo) || packageData.status == null || TextUtils.isEmpty(packageData.status.statusDesc)) {
            // Chosen when the status code is the create-order status, the mail number is empty, or
            // the status description is empty.
            LogisticETAText = getResources().getString(R.string.logistic_detail_create_order_text);
          } else {
            LogisticETAText = getResources().getString(R.string.logistic_no_eta);
          }
          etaText.setText(LogisticETAText);
          // Only this general branch touches the description, so signed and agent-signed packages
          // leave descText unchanged.
          setDescTextContent();
        }

      }

    }
  }

  /**
   * Sets the isCangPei text and background only when the status is CONSIGN and isCangPei is true;
   * in every other case descText is left as it was, not cleared.
   */
  public void setDescTextContent() {
    if (packageData.status != null && UsrLogisticStatus.CONSIGN.getStatus().equals(packageData.status.statusCode)
        && packageData.extPackageAttr != null && packageData.extPackageAttr.isCangPei) {
      descText.setText(mContext.getString(R.string.logistic_detail_good_header_cangpei_text));
      descText.setBackgroundResource(R.drawable.logistic_detail_good_header_cangpei_icon);
    }
  }

  /**
   * Takes a View visibility constant such as VISIBLE or GONE and applies it to the ETA line only.
   */
  public void setTransStatusVisibility(int status) {
    etaText.setVisibility(status);
  }

  /**
   * Only the status and ETA lines are recoloured; descText keeps its own colour.
   */
  public void setTextColor(int color) {
    statusText.setTextColor(color);
    etaText.setTextColor(color);
  }
}
