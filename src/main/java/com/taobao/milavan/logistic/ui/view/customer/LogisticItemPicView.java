/*
 * Shows the goods picture with rounded corners, a big or small card mask and a goods-count label.
 * setData picks the image source in order: a bitmap cached by SmsService, then the first goods
 * picture loaded at 80dp, then a default icon. It keeps a big rounded bitmap and, on request, a
 * small one, so setImageAndMask can switch card sizes without reloading. The goodsNumber string is
 * parsed to decide whether the count label and the multi-item background appear.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

import unnamed.ActionTracker;
import unnamed.TraceLocationConverter;
import unnamed.ImageLoader2;
import unnamed.SmsService;
import unnamed.ServiceLocator;
import unnamed.ImageLoader3;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.ImageRequestBuilder;

/**
 * 物流详情页 头部商品图片组件
 * 展示商品图片、大小卡片蒙层以及商品数量
 */
public class LogisticItemPicView extends FrameLayout {

  /**
   * Rounded with bigCardRadius; every path in setData that gets a bitmap builds it.
   */
  private Bitmap bigRoundBitmap;
  /**
   * Built only when isNeedBothSize is true; otherwise it stays null or keeps a bitmap from an
   * earlier call.
   */
  private Bitmap smallRoundBitmap;
  /**
   * Radii are in dp and converted to pixels at each use: 8dp for the big card, 9dp for the small
   * one.
   */
  private final int bigCardRadius = 8;
  private final int smallCardRadius = 9;
  private View maskView;
  private ImageView pictureView;
  private TextView goodsCountText;
  private LogisticsPackageDO packageData;
  private final String TAG = getClass().getSimpleName();
  /**
   * Looked up once in the constructor; may be null, which skips the cached-bitmap source.
   */
  private SmsService business;

  public LogisticItemPicView(Context context) {
    this(context, null, 0);
  }

  public LogisticItemPicView(final Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LogisticItemPicView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
    business = (SmsService) ServiceLocator.getInstance().getService(SmsService.class.getName(), true);
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_item_pic_view, this);
    pictureView = (ImageView) findViewById(R.id.goods_picture);
    goodsCountText = (TextView) findViewById(R.id.goods_count_textview);
    maskView = findViewById(R.id.goods_pic_mask);
  }

  /**
   * With isNeedBothSize true the small version is shown first, otherwise the big one.
   */
  public void setData(LogisticsPackageDO bagDatas, final boolean isNeedBothSize) {

    if (bagDatas != null) {
      packageData = bagDatas;
//      设置图片，优先级：服务提供的图片->商品图片->默认图片

      if (business != null && business.getCachedBitmap(bagDatas) != null) {

        // getCachedBitmap is called twice, once in the test above and once here to use the result.
        Bitmap cachedBitmap = business.getCachedBitmap(bagDatas);
        if (isNeedBothSize) {
          smallRoundBitmap = RoundBitmapTransformation.transform(cachedBitmap,
              DensityUtil.dip2px(getContext(), smallCardRadius), RoundBitmapTransformation.CornerType.ALL);
        }
        bigRoundBitmap = RoundBitmapTransformation.transform(cachedBitmap,
            DensityUtil.dip2px(getContext(), bigCardRadius), RoundBitmapTransformation.CornerType.ALL);
        pictureView.setImageBitmap(isNeedBothSize ? smallRoundBitmap : bigRoundBitmap);

      } else if (hasGoodsPicture(bagDatas)) {
        // Requested at 80 by 80 dp, for example 160 by 160 pixels at density 2, from the first
        // goods entry's allPicUrl converted by toPicUrl.
        ImageLoader3.getInstance().loadImage(ImageRequestBuilder
            .build(TraceLocationConverter.toPicUrl(bagDatas.goodsList.get(0).allPicUrl),
                DensityUtil.dip2px(getContext(), 80),
                DensityUtil.dip2px(getContext(), 80), null), new ImageLoader2.Callback() {
          // Runs asynchronously; until it does, pictureView keeps its previous content.
          @Override
          public void onSuccess(String s, Bitmap bitmap) {
            if (isNeedBothSize) {
              smallRoundBitmap = RoundBitmapTransformation.transform(bitmap,
                  DensityUtil.dip2px(getContext(), smallCardRadius),
                  RoundBitmapTransformation.CornerType.ALL);
            }
            bigRoundBitmap = RoundBitmapTransformation.transform(bitmap,
                DensityUtil.dip2px(getContext(), bigCardRadius),
                RoundBitmapTransformation.CornerType.ALL);
            pictureView.setImageBitmap(isNeedBothSize ? smallRoundBitmap : bigRoundBitmap);
          }

          @Override
          public void onFailed(Throwable throwable) {
            pictureView.setImageResource(R.drawable.logistic_detail_goods_default_icon);
          }
        });
//      物流详情页头部图区域图片曝光
        ActionTracker.trackExposure("Page_CNMailDetail","detail_goodscard_picturedisplay");
      } else {
        pictureView.setImageResource(R.drawable.logistic_detail_goods_default_icon);
      }
    }
  }

  /**
   * Only the first goods entry is checked for a picture URL.
   */
  private boolean hasGoodsPicture(LogisticsPackageDO lpdo) {
    return lpdo != null &&
        lpdo.goodsList != null && lpdo.goodsList.size() > 0
        && lpdo.goodsList.get(0) != null && !TextUtils.isEmpty(lpdo.goodsList.get(0).allPicUrl);
  }


  /**
   * If the requested bitmap is missing the current image stays, but the mask is always updated.
   */
  public void setImageAndMask(LogisticDetailGoodsView.CARD_STATUS status) {
    if (status == LogisticDetailGoodsView.CARD_STATUS.SMALL && smallRoundBitmap != null) {
      pictureView.setImageBitmap(smallRoundBitmap);
    } else if (status == LogisticDetailGoodsView.CARD_STATUS.BIG && bigRoundBitmap != null) {
      pictureView.setImageBitmap(bigRoundBitmap);
    }
    setMask(status);
  }

  /**
   * Any status other than SMALL, including null, gets the big mask.
   */
  public void setMask(LogisticDetailGoodsView.CARD_STATUS status) {
    if (status == LogisticDetailGoodsView.CARD_STATUS.SMALL) {
      maskView.setBackgroundResource(R.drawable.logistic_detail_small_square_card_mask);
    } else {
      maskView.setBackgroundResource(R.drawable.logistic_detail_big_square_card_mask);
    }
  }

  /**
   * With zero or one goods this does nothing, so the label stays as refreshGoodsCount left it.
   */
  public void setGoodsCountVisible(boolean isShow) {
    if (getGoodsNumber() > 1) {
      goodsCountText.setVisibility(isShow ? VISIBLE : GONE);
    }
  }

  /**
   * A non-numeric string is logged and counts as 0: "3" gives 3, "abc" gives 0, and the package is
   * then treated as a single item.
   */
  private int getGoodsNumber() {
    int goodsCount = 0;
    if (packageData != null && !TextUtils.isEmpty(packageData.goodsNumber)) {
      try {
        goodsCount = Integer.valueOf(packageData.goodsNumber);
      } catch (Exception e) {
        Log.e(TAG, "pasrse goods number error", e);
      }
    }
    return goodsCount;
  }

  /**
   * For example goodsNumber "4" shows the count label with 4 and the multi-item background, while
   * "1", an empty value or an unparsable one hides the label and uses the single-item background.
   */
  public void refreshGoodsCount() {
    if (packageData != null) {
      if (getGoodsNumber() <= 1) {
        goodsCountText.setVisibility(GONE);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_item_bg));
      } else {
        goodsCountText.setVisibility(VISIBLE);
        goodsCountText.setText(getResources().getString(R.string.logistic_detail_package_goods_count, packageData.goodsNumber));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_items_bg));
      }
    }
  }
}
