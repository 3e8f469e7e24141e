/*
 * Shows the in-transit screen. It reads the map info from the "map_info_data" argument and hands
 * it, together with a Handler, to the custom transporting view. When the info is present it fills
 * in days, exchange count and description, then after 300 ms starts frame animations on the
 * current node icon and on the rocket image. onDetach sets isFragmentDetach so a delayed task that
 * runs late does nothing, and it also dismisses the view's popup.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.mtop.response.data.PackageMapModeInfo;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.widget.view.LogisticMapTransportingNodeView;
import com.milavan.wireless.widget.view.LogisticMapTransportingView;

import unnamed.ResourceIds;
import unnamed.BasePresenter;

/**
 * 运送中Fragment
 */
public class LogisticMapTransportingFragment extends BaseFragment {
  public static final String TAG = LogisticMapTransportingFragment.class.getName();

  private View mContentView;
  private PackageMapModeInfo mPackageMapModeInfo;
  private LogisticMapTransportingView mLogisticMapTransportingView;
  private ImageView mRocketImageView;
  private TextView mExchangeTimeTextView;
  private TextView mDayTextView;
  /**
   * Set false before the animation is scheduled and true in onDetach; the delayed runnable checks
   * it before touching any views.
   */
  public  boolean isFragmentDetach;
  private TextView mDescTextview;
  /**
   * Created in onViewCreated on the main thread and shared with the custom view through setData.
   */
  private Handler mHander;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mContentView = inflater.inflate(ResourceIds.layout.logistic_map_transporting_fragment, null);
    mLogisticMapTransportingView = (LogisticMapTransportingView) mContentView.findViewById(ResourceIds.id.transporting_content_view);
    // Gives the custom view a reference back to this fragment.
    mLogisticMapTransportingView.setmLogisticMapTransportingFragment(this);
    mDayTextView = (TextView) mContentView.findViewById(ResourceIds.id.logistics_map_transporting_day_textview);
    mExchangeTimeTextView = (TextView) mContentView.findViewById(ResourceIds.id.logistics_map_transporting_exchange_time_textview);
    mDescTextview = (TextView) mContentView.findViewById(ResourceIds.id.transporting_desc_textview);
    mRocketImageView = (ImageView) mContentView.findViewById(ResourceIds.id.transporting_rocket_imageview);

    return mContentView;
  }

  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must exist before setData, which receives it.
    mHander = new Handler();
    Bundle bundle = getArguments();
    if (bundle != null) {
      mPackageMapModeInfo = (PackageMapModeInfo) bundle.getSerializable("map_info_data");
    }
    // Called even when the arguments held no info, so the custom view receives null in that case.
    mLogisticMapTransportingView.setData(mPackageMapModeInfo, mHander);
    initView();
  }

  private void initView() {
    // Without info the counters stay empty and no animation is started.
    if (mPackageMapModeInfo != null) {
      mDayTextView.setText(String.valueOf(mPackageMapModeInfo.useDays));
      mExchangeTimeTextView.setText(String.valueOf(mPackageMapModeInfo.exchangeTimes));
      mDescTextview.setText(mPackageMapModeInfo.mapDescption);
      isFragmentDetach=false;
      startTransportingViewAnimation();
    }
  }

  /**
   * 运送中自定义view的动画
   */
  private void startTransportingViewAnimation(){
    // The 300 ms delay gives the custom view time to lay out and choose currentNodeView before the
    // animation starts.
    mHander.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!isFragmentDetach) {
          LogisticMapTransportingNodeView currentNode = mLogisticMapTransportingView.currentNodeView;
          if (currentNode != null) {
            ImageView imageView = currentNode.getCurrentImageView();
            if (imageView != null) {

              // Replaces the current node's image with the drawable at currentIconRes, then starts
              // it if that drawable is a frame animation.
              imageView.setImageDrawable(getResources().getDrawable(mLogisticMapTransportingView.currentIconRes));
              Drawable drawable = imageView.getDrawable();
              showImageViewAnimation(drawable);
            }
          }
          //火箭开始喷气
          Drawable drawable = mRocketImageView.getDrawable();
          showImageViewAnimation(drawable);
        }
      }
    },300);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    isFragmentDetach=true;
    mLogisticMapTransportingView.dismissPopupWindow();
  }

  private void showImageViewAnimation(Drawable drawable) {
    // Null drawables and drawables that are not frame animations are ignored.
    if (drawable instanceof AnimationDrawable) {
      ((AnimationDrawable) drawable).start();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
