/*
 * Provides one tappable row of a card: an icon, a title, a subtitle, an optional arrow and a
 * clickable remark after the title. Setters fill the views. setIconUrl loads the icon
 * asynchronously and remembers the last requested URL, so only the matching result is applied.
 * onClick routes taps on the row, the icon or the remark to the matching QueryCardItemEvent
 * method.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.UIThreadUtil;

/**
 * 快递查询卡片Item
 */
public class PackageQueryCardItemLayout extends LinearLayout implements View.OnClickListener {

  private final Context mContext;

  private ImageView mIvIcon;
  private TextView mTvTitle;
  private TextView mTvSubtitle;
  private ImageView ivArrow;
  private TextView tvRemark;
  /**
   * Set through setOnEvent; while it is null, taps are ignored.
   */
  private QueryCardItemEvent event;
  /**
   * URL of the latest non-empty setIconUrl call; load results for any other URL are dropped.
   */
  private String iconUrl;

  public PackageQueryCardItemLayout(@NonNull Context context) {
    this(context, null);
  }

  public PackageQueryCardItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PackageQueryCardItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    initView();
  }

  /**
   * The default icon stays until a matching load completes. The icon and the remark get their own
   * listener, so their taps are reported separately rather than as a row tap.
   */
  private void initView() {
    LayoutInflater.from(mContext).inflate(R.layout.package_query_import_card_item_layout, this, true);
    setOrientation(VERTICAL);
    mIvIcon = findViewById(R.id.package_query_import_card_iv_icon);
    mTvTitle = findViewById(R.id.package_query_import_card_tv_title);
    tvRemark = findViewById(R.id.package_query_import_card_tv_remark_text);
    mTvSubtitle = findViewById(R.id.package_query_import_card_tv_tips);
    ivArrow = findViewById(R.id.package_query_import_card_iv_click_arrow);
    mIvIcon.setImageResource(R.drawable.package_query_import_default_icon);
    setOnClickListener(this);
    mIvIcon.setOnClickListener(this);
    tvRemark.setOnClickListener(this);
  }

  public void setArrowVisibility (boolean show) {
    ivArrow.setVisibility(show ? VISIBLE : GONE);
  }

  public void setTitleSuffix(CharSequence content) {
    tvRemark.setText(content);
  }

  /**
   * A null or empty URL returns early and leaves both the icon and iconUrl unchanged. Example:
   * call setIconUrl("a"), then setIconUrl("b"), and let "a" finish last; its bitmap is discarded
   * because iconUrl is "b". A matching completion with a null bitmap clears the icon, while a
   * failed load keeps the current one.
   */
  public void setIconUrl (String url) {
    if (TextUtils.isEmpty(url)) {return;}
    iconUrl = url;
    ILoadCallback loadCallback = new ILoadCallback() {
      public void onCompleted(final Bitmap bitmap, final String url) {
        UIThreadUtil.runOnUiThread(new Runnable() {
          public void run() {
            if (url != null && url.equals(iconUrl)) {
              mIvIcon.setImageBitmap(bitmap);
            }

          }
        });
      }

      public void onFailed(Throwable e) {
      }
    };

    ImageLoaderFacade.getInstance().loadImage(url, loadCallback);
  }

  public void setTitle (String title, int color) {
    mTvTitle.setText(title);
    mTvTitle.setTextColor(color);
  }

  public void setSubtitle (String tips) {
    mTvSubtitle.setText(tips);
  }

  /**
   * Dispatch goes by view identity. Because the icon and the remark handle their own clicks,
   * onCardClick fires only for taps elsewhere in the row.
   */
  @Override
  public void onClick(View v) {
    if (v == this) {
      if (event != null) {
        event.onCardClick();
      }
    } else if (v == mIvIcon) {
      if (event != null) {
        event.onIconClick();
      }
    } else if (v == tvRemark) {
      if (event != null) {
        event.onTitleSuffixClick();
      }
    }

  }

  public void setOnEvent (QueryCardItemEvent event) {
    this.event = event;
  }

  public interface QueryCardItemEvent {
    void onCardClick ();

    void onIconClick ();

    void onTitleSuffixClick ();
  }

}
