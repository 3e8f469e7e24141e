/*
 * Screen for an order in the reversation state, built on the shared take-order fragment.
 * newInstance places the order detail in the arguments bundle. init injects the presenter and
 * gives it this view and the order detail. initStatusView fills the status area: fixed status
 * text, hidden ripple and postman views, an image chosen by package weight type, and a tip naming
 * the pickup day and time window.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.PostmanAppointmentInfo;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.presentation.presenter.PostmanReversationOrderPresenter;
import com.milavan.wireless.postman.presentation.view.IPostmanReversationOrderView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.DateUtils;
import com.pnf.dex2jar0;

import java.util.Date;

import javax.inject.Inject;

public class PostmanReversationOrderFragment extends BasePostmanTakeOrderFragment implements IPostmanReversationOrderView
{
  private static final String TAG = PostmanReversationOrderFragment.class.getSimpleName();
  
  /**
   * Package-private so the generated members injector can assign it; it stays null until init runs
   * the inject call.
   */
  @Inject
  PostmanReversationOrderPresenter mPostmanReversationOrderPresenter;
  
  /**
   * The entity travels in the arguments bundle under the ORDER_DETAIL key, so it survives the
   * system re-creating the fragment.
   */
  public static PostmanReversationOrderFragment newInstance(PostmanOrderDetailEntity entity)
  {
    PostmanReversationOrderFragment fragment = new PostmanReversationOrderFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.milavan.wireless.extra.ORDER_DETAIL", entity);
    fragment.setArguments(bundle);
    return fragment;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setSpmCntValue("a312p.8026551");
  }
  
  @Override
  protected void init()
  {
    super.init();
    // Injection must come before the next two lines, since the presenter field is null until
    // inject assigns it.
    this.postmanComponent.inject(this);
    this.mPostmanReversationOrderPresenter.setView(this);
    this.mPostmanReversationOrderPresenter.setOrderDetail(this.mOrderDetailEntity);
    MilavanStatistics.ctrlClick("predictsuccess");
  }
  
  @Override
  public BasePresenter getPresenter()
  {
    return this.mPostmanReversationOrderPresenter;
  }
  
  @Override
  protected void initFooterRootView()
  {
    this.mHelpButton.setOnClickListener(new PostmanReversationOrderFragment$1(this));
  }
  
  @Override
  protected void initStatusView()
  {
    this.mStatusDynamicView = new BasePostmanTakeOrderFragment.StatusDynamicView(this.mStatusStub.inflate());
    this.mStatusDynamicView.mStatusTextView.setText(R.string.postman_order_status_reversation);
    // 8 is View.GONE, so the three ripple views and the postman picture are hidden and take no
    // layout space.
    this.mStatusDynamicView.mRippleView0.setVisibility(8);
    this.mStatusDynamicView.mRippleView1.setVisibility(8);
    this.mStatusDynamicView.mRippleView2.setVisibility(8);
    this.mStatusDynamicView.mPostmanPicImageView.setVisibility(8);
    PostmanOrderInfoEntity orderInfo = this.mOrderDetailEntity.getOrderInfo();
    // Weight types 2 and 3 select the heavy-package image; any other type, or null order info,
    // falls back to the standard waiting image.
    if ((orderInfo != null) && ((orderInfo.getWeightType() == 2) || (orderInfo.getWeightType() == 3))) {
      this.mStatusDynamicView.mStatusImageView.setImageResource(R.drawable.heavy_package_waiting_take_order_1);
    } else {
      this.mStatusDynamicView.mStatusImageView.setImageResource(R.drawable.postman_waiting_take_order_1);
    }
    // Runs after mStatusDynamicView is created, because setTipDisplay writes into its tip text
    // view.
    setTipDisplay();
  }
  
  @Override
  protected void initStepView()
  {
    this.mStepCreateOrderTextView.setSelected(true);
    this.mStepCreateOrderToTakeOrderImageView.setImageResource(R.drawable.postman_take_order_step_status_1);
  }
  
  /**
   * Leaves the tip text unchanged when order info, appointment info, server time or either end of
   * the expected window is null.
   */
  private void setTipDisplay()
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    PostmanOrderInfoEntity orderInfo = this.mOrderDetailEntity.getOrderInfo();
    if (orderInfo == null) {
      return;
    }
    PostmanAppointmentInfo appointmentInfo = orderInfo.getAppointmentInfo();
    Date serverTime = this.mOrderDetailEntity.getServerTime();
    if ((appointmentInfo == null) || (serverTime == null) || (appointmentInfo.getExpectedGotEnd() == null) || (appointmentInfo.getExpectedGotStart() == null)) {
      return;
    }
    Date expectedGotStart = appointmentInfo.getExpectedGotStart();
    Date expectedGotEnd = appointmentInfo.getExpectedGotEnd();
    // Example: a window from 09:00 to 11:00 gives the two format arguments "09:00" and "11:00".
    String takeTime = getString(R.string.postman_reversation_order_status_take_time, new Object[] { DateUtils.otherFormat(expectedGotStart, "HH:mm"), DateUtils.otherFormat(expectedGotEnd, "HH:mm") });
    // Pickup day as "today", "tomorrow" or a full date
    String day;
    // daysBetween takes server time first. A result of 0 is shown as today and -1 as tomorrow. Any
    // other value, including earlier days, shows the start as yyyy-MM-dd. The difference is
    // computed again for the second test.
    if (DateUtils.daysBetween(serverTime, expectedGotStart) == 0) {
      day = getString(R.string.common_today);
    } else if (DateUtils.daysBetween(serverTime, expectedGotStart) == -1) {
      day = getString(R.string.common_tomorrow);
    } else {
      day = DateUtils.otherFormat(expectedGotStart, "yyyy-MM-dd");
    }
    // The formatted string is parsed as HTML, so markup in the resource styles the tip; day and
    // takeTime fill its two slots in that order.
    Spanned tip = Html.fromHtml(getString(R.string.postman_reversation_order_status_tip, new Object[] { day, takeTime }));
    this.mStatusDynamicView.mStatusTipTextView.setText(tip);
  }
}
