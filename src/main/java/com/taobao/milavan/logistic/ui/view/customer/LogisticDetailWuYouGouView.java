/*
 * Renders a row of at most three service icons, each an image plus a small text label, with thin
 * divider views between them, and hides the whole view when the service data fails validation.
 * Each call to setService clears the container and rebuilds it, so the view can be refreshed
 * repeatedly. Icon bitmaps arrive asynchronously from the image loader. A valid call also records
 * an exposure event and installs a click listener that records a click and opens the service's
 * jump URL.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.WuYouGouService;
import com.taobao.milavan.logistic.response.model.WuYouGouServiceIcon;

import unnamed.ActionTracker;
import unnamed.TraceLocationConverter;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.JumpNavigator;
import com.milavan.wireless.utils.DensityUtil;
/**
 * 无忧购服务图标
 */
public class LogisticDetailWuYouGouView extends FrameLayout {

  /**
   * Constructor context, used to create the child views, convert dp sizes and open the jump URL.
   */
  private Context mContext;
  //服务图标容器，最多展示三个
  private LinearLayout iconLayout;


  public LogisticDetailWuYouGouView(@NonNull Context context) {
    this(context, null);
  }

  public LogisticDetailWuYouGouView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The other constructors delegate here, so the layout is inflated and iconLayout bound once per
   * instance, before any setService call.
   */
  public LogisticDetailWuYouGouView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initView();
  }

  private void initView() {
    // Inflating with this view as root attaches the layout's children to the frame; icon_layout
    // must exist in that layout or iconLayout is null when setService uses it.
    LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_wuyougou_view_layout, this);
    iconLayout = (LinearLayout) findViewById(R.id.icon_layout);
  }


  /**
   * 有无忧购服务内容时展示服务图标，否则隐藏
   */
  public void setService(final WuYouGouService wuYouGouService) {
    // serviceIconList is read only in this branch, so whatever isValidWuYouGouService checks is
    // what lets the loop below touch the list.
    if (TraceLocationConverter.isValidWuYouGouService(wuYouGouService)) {
//      物流详情无忧购组件曝光
      ActionTracker.trackExposure("Page_CNMailDetail", "detail_happybuycarddisplay");
      setVisibility(VISIBLE);
      // Clearing first keeps repeated calls from stacking duplicate icons.
      iconLayout.removeAllViews();
      // Capped at three: a list of five gives size 3, so icons 0 to 2 are shown with two dividers.
      int size = wuYouGouService.serviceIconList.size();
      if (size > 3) {
        size = 3;
      }
      for (int i = 0; i < size; i++) {
        final WuYouGouServiceIcon wuYouGouServiceIcon = wuYouGouService.serviceIconList.get(i);
        TextView serviceTextView = new TextView(mContext);
        // Declared final so the callback can set the bitmap later; if loading fails the ImageView
        // stays empty but still takes its slot.
        final ImageView iconImageView = new ImageView(mContext);
        serviceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // A null or empty URL skips loading only; the label is still added.
        if (!TextUtils.isEmpty(wuYouGouServiceIcon.iconUrl)){
          ImageLoader3.getInstance().loadImage(wuYouGouServiceIcon.iconUrl, new ImageLoader2.Callback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
              iconImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
          });
        }

        serviceTextView.setText(wuYouGouServiceIcon.serviceText);
        iconLayout.addView(iconImageView);
        iconLayout.addView(serviceTextView);
        // Dividers go only between items: for size 3 they follow i = 0 and i = 1, giving icon,
        // text, divider, icon, text, divider, icon, text.
        if (i < size - 1) {
          View dividerView = new View(mContext);
          dividerView.setBackgroundColor(getResources().getColor(R.color.logistic_detail_wuyougou_divider_color));
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT
          );
          // Weight 1 makes every divider share the container's leftover space, and the 1dp height
          // below turns each divider into a thin line.
          params.weight = 1;
          params.leftMargin = DensityUtil.dip2px(mContext, 3);
          params.height = DensityUtil.dip2px(mContext, 1);
          iconLayout.addView(dividerView, params);
        }
      }
      // The listener is replaced on each valid call and captures this service object, so a click
      // opens the jump URL from the most recent valid call.
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
//          详情无忧购组件点击
          ActionTracker.ctrlClick("Page_CNMailDetail", "detail_happybuycard");
          JumpNavigator.getInstance().openUrl(mContext, wuYouGouService.jumpUrl);
        }
      });
    } else {
      // An invalid service hides the view; icons and the listener from an earlier valid call
      // remain but are not visible.
      setVisibility(GONE);
    }

  }

}
