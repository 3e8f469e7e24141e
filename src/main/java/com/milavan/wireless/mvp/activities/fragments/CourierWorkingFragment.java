/*
 * Fragment showing the courier's in-progress tasks, driven by CourierWorkingPresenter.
 * onViewCreated builds the adapter with two click listeners, registers the fragment with the
 * presenter and the pull-to-refresh frame, and requests the list. The presenter answers through
 * the ICourierWorkingView methods here. proxycode, postion and stationid carry a get-order click
 * into getOrderSuccess, and evaluateShadePosition carries a chosen row into the showEvaluate
 * runnable. Two guide shades are posted 800 ms later, and SharedPreUtils flags stop each one after
 * it has been dismissed.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CourierWorkingListAdapter;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.response.data.GetMyTasksResponseData;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.CourierWorkingPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICourierWorkingView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;

/**
 * 众包任务配送中Fragment，显示我正在配送的任务
 */
public class CourierWorkingFragment extends BaseFragment implements
    IAdapterCallback, ICourierWorkingView {

  private CourierRobWorkFragment fragment; //所属父Fragment
  @Bind(R.id.courier_working_listview)
  ListView mCourierListView;
  public CourierWorkingListAdapter adapter;
  @Bind(R.id.area_empty_wrapper)
  View areaEmptyWrapper;
  @Bind(R.id.ptr_frame_layout)
  PtrBirdFrameLayout mPtrFrameLayout;
  @Bind(R.id.add_up_income)
  TextView mAddUpMoney;
  @Bind(R.id.show_shade_img)
  ImageView mShade;
  @Bind(R.id.show_shade_img_evaluate)
  ImageView shadeEvaluate;
  @Bind(R.id.show_shade_working)
  LinearLayout shadeBackground;
  private View.OnClickListener getOrederListener;
  private View.OnClickListener mylistener;
  /**
   * Created with the fragment; InitView links it back to this view.
   */
  CourierWorkingPresenter mPresent = new CourierWorkingPresenter();
  /**
   * Holds the two shade-dismissed flags read before each shade is scheduled.
   */
  SharedPreUtils shareUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

  /**
   * Default station profile page, used when the remote config has no stationProfile value.
   */
  private static final String PROFILE_URL =
      "http://h5.m.taobao.com/lnn/lnn-profile.html";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    needRegisteSticky = true;

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_courier_working, container, false);
    // Binding here makes the annotated fields non-null by onViewCreated; onDestroyView unbinds
    // them.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before the adapter is attached, and InitView registers this fragment
    // with the presenter before InitDate asks it for the list.
    InitListView();
    InitView();
    InitDate();
  }

  public void InitParentsFragment(CourierRobWorkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    boolean isShade = shareUtils.getZBShadeStationAddress();
    // The shade is scheduled only when the fragment becomes visible, the flag is unset, and the
    // first task has status 2. adapter must already exist, so this relies on onViewCreated having
    // run.
    if (!hidden && !isShade) {
      if (adapter.Lists.size() > 0 && adapter.Lists.get(0).status == 2) {
        // If child 0 is still absent when the runnable fires, it does nothing.
        mCourierListView.postDelayed(showStationAddress, 800);
      }
    }
  }

  private void InitListView() {
    //初始化数据监听器
    getOrederListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        MilavanStatistics.ctrlClick("mymission_getorder");
        // The tags are stored on the fragment so getOrderSuccess can check that the same row is
        // still at postion.
        proxycode = (String) view.getTag(R.id.proxycode);
        postion = (Integer) view.getTag(R.id.position);
        stationid = (Long) view.getTag(R.id.stationid);
        if (proxycode == null || stationid == null) {
          ToastUtil.show(getActivity(), R.string.crowdsource_getorder_result_again);
        } else {
          showProgressMask(true);
          mPresent.getOrderButtonClick(stationid, proxycode);
        }

      }
    };
    mylistener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MilavanStatistics.ctrlClick("mymission_station");
        showProgressMask(true);
        if (v.getTag(R.id.stationid) != null) {
          mPresent.getStationDTOInfo((Long) v.getTag(R.id.stationid));
        }
      }
    };
    // The station listener comes before the get-order listener, and this fragment is the
    // IAdapterCallback that receives onLoadNewPage.
    adapter = new CourierWorkingListAdapter(getActivity(), mylistener,
        getOrederListener, this);
    mCourierListView.setAdapter(adapter);
    // When the adapter is empty, the list shows areaEmptyWrapper instead.
    mCourierListView.setEmptyView(areaEmptyWrapper);
  }

  private void InitView() {
    mPresent.setView(this);
    mPtrFrameLayout.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCourierListView, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        mPresent.reset();
      }
    });
  }

  private void InitDate() {
    mPresent.getWorkingOrderList();
    // Kept in a field so onHiddenChanged can post it and onDestroyView can cancel it.
    showStationAddress = new Runnable() {
      @Override
      public void run() {
        View v = mCourierListView.getChildAt(0);
        if (v != null) {
          shadeBackground.setVisibility(View.VISIBLE);
          mShade.setVisibility(View.VISIBLE);
          int[] location = new int[2];
          v.getLocationInWindow(location);
          // Top padding is the first row's height minus 160 dp, converted to pixels for the
          // current screen.
          mShade.setPadding(0,
              v.getHeight() - DensityUtil.dip2px(getActivity(),160),0,0);
          shadeBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              shadeBackground.setVisibility(View.GONE);
              mShade.setVisibility(View.GONE);
              shareUtils.setZBShadeStationAddress(true);
            }
          });
        }
      }
    };
    showEvaluate = new Runnable() {
      @Override
      public void run() {
        int first = mCourierListView.getFirstVisiblePosition();
        int last = mCourierListView.getLastVisiblePosition();
        // Child indexes start at the first visible position, so the adapter index is shifted by
        // first.
        if (evaluateShadePosition >= first && evaluateShadePosition <= last) {
          View view = mCourierListView.getChildAt(evaluateShadePosition - first);
          View listone = mCourierListView.getChildAt(0);
          shadeBackground.setVisibility(View.VISIBLE);
          shadeEvaluate.setVisibility(View.VISIBLE);
          if (view != null || listone != null) {
            int[] location = new int[2];
            int[] locationlistone = new int[2];
            view.getLocationInWindow(location);
            listone.getLocationInWindow(locationlistone);
            // Offset of the target row below child 0, plus its height, minus 75 dp.
            shadeEvaluate.setPadding(0, view.getHeight()+(location[1]-locationlistone[1])
                -DensityUtil.dip2px(getActivity(),75), 0, 0);
            shadeBackground.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                shadeBackground.setVisibility(View.GONE);
                shadeEvaluate.setVisibility(View.GONE);
                shareUtils.setZBShadeEvaluate(true);
              }
            });
          }
        }

      }
    };
  }

  //第一次遮罩
  private Runnable showStationAddress;
  /**
   * This is an adapter index, so the runnable converts it to a child index before use.
   */
  int evaluateShadePosition; //需要评价的Item位置
  private Runnable showEvaluate;

  @Override
  public BasePresenter getPresenter() {
    return mPresent;
  }

  //填充正在进行的订单
  @Override
  public void getWorkingOrderListResult(boolean bSuccess,
      GetMyTasksResponseData responseData) {
    if (bSuccess && responseData != null) {
      // The adapter's data is replaced before it is scanned below.
      adapter.bindData(responseData);
      // The cast drops any fractional part, so a feeSum of 12.9 shows as 12.
      mAddUpMoney.setText(String.valueOf((int) responseData.feeSum));
      // Once the evaluate shade has been dismissed, or when there are no tasks, no row is
      // searched.
      if (shareUtils.getZBShadeEvaluate() || adapter.Lists.size() <= 0) {
        return;
      }
      int i = 0;
      // Only indexes 0 and 1 are checked. A row qualifies when its status is 3 and bit 2 of
      // options is clear: options 5 qualifies, while options 6 (6 & 2 = 2) does not.
      while (i < adapter.Lists.size()) {
        if (i >= 2) {
          return;
        }
        if ((adapter.Lists.get(i).status == 3 ) && (adapter.Lists.get(i).options & 2) == 0) {
          evaluateShadePosition = i;
          break;
        }
        i++;
      }
      // Reached when the loop ran off a list shorter than two without a match, such as one row
      // with status 2; nothing is posted then.
      if (i >= adapter.Lists.size()) {
        return;
      }

      //指定遮罩时间
      mCourierListView.postDelayed(showEvaluate, 800);
    } else {
      // On failure or null data, the list is left as it was and only the total is reset.
      mAddUpMoney.setText("0");
    }
  }

  @Override
  public void stationDTOInfo(boolean isSuccees, StationStationDTO stationStationDTO) {
    // Lowers the mask raised by the station click.
    showProgressMask(false);
    if (isSuccees) {
      if (stationStationDTO != null) {
        long id = stationStationDTO.stationId;
        String uri =
            OrangeConfig.getInstance().getConfig("station", "stationProfile", PROFILE_URL);
        // With a station id of 123, the page opened is the configured address followed by
        // ?stationId=123.
        StringBuilder sb = new StringBuilder(uri);
        sb.append("?");
        sb.append("stationId=");
        sb.append(id);
        WVNavhelper.gotoWVWebView(getActivity(), sb.toString());
      }
    } else {
      showToast(R.string.get_stationinfo_error);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pending shades are cancelled before unbinding, so neither runs against nulled views.
    mCourierListView.removeCallbacks(showStationAddress);
    mCourierListView.removeCallbacks(showEvaluate);
    ButterKnife.unbind(this);
  }

  @Override
  public void showToast(int id) {
    ToastUtil.show(getActivity(), id);
  }

  @Override
  public void showToast(String message) {
    ToastUtil.show(getActivity(), message);
  }

  @Override
  public void setListEnd(boolean isEnd) {
    adapter.setIsEnd(isEnd);
  }

  @Override
  public void setListError(boolean isError) {
    adapter.setIsError(isError);
  }

  @Override
  public void notifyDataChanged() {
    adapter.updateListView();
  }

  /**
   * Written by the get-order listener and read back in getOrderSuccess; postion is an adapter
   * index.
   */
  String proxycode;
  int postion;
  Long stationid;

  @Override
  public void getOrderSuccess() {
    // When the row at postion still holds the clicked code (compared with ==), only that row is
    // updated. Otherwise the presenter reloads the list.
    if (adapter.Lists.get(postion).proxyOrderCode == proxycode) {
      adapter.upDateItem(postion, true);
    } else {
      mPresent.reset();
    }
  }

  @Override
  public void initPtrBirdFrameLayout() {
    // The null check covers calls that arrive after onDestroyView has unbound the frame.
    if (mPtrFrameLayout != null) {
      mPtrFrameLayout.refreshComplete();
    }
  }

  //更新当前的正在配送
  @Override
  public void updateWorkingList(int postion, int proxyOrderCode) {
    // This parameter hides the postion field. Only the value 4 acts: it removes the item with that
    // code, reinitializes the presenter and raises the mask.
    if (postion == 4) {
      adapter.removeItem(proxyOrderCode);
      mPresent.initData();
      showProgressMask(true);
    }
  }

  @Override
  public void initDialog() {
    // Lowers the progress mask raised by earlier requests.
    showProgressMask(false);
  }

  @Override
  public void onLoadNewPage() {
    // Adapter callback that requests the working list, the same call InitDate makes for the first
    // load.
    mPresent.getWorkingOrderList();
  }
}
