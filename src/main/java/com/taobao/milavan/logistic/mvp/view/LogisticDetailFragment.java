/*
 * Shows the detail screen for one logistics package: a two-column list, plus an optional map,
 * goods card, tips, weather, feedback and floating-ad overlays. The views are wired first, and
 * only then is a presenter built with this fragment as its view and given the fragment arguments.
 * Results come back through the overridden LogisticDetailView methods. updateContentView picks one
 * of two layouts. The map layout installs drag-scroll and touch listeners that fade a mask over
 * the map. The no-map layout shows the host action bar and a lighter inner-scroll listener. Each
 * ViewStub is inflated at most once and the result is cached, and teardown is split between
 * onDestroyView and onDestroy.
 */
package com.taobao.milavan.logistic.mvp.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.R;
import com.taobao.cainiao.logistic.constant.LogisticDetailScrollVelocityEnum;
import com.taobao.milavan.logistic.mvp.model.RecommedHeaderData;
import com.taobao.milavan.logistic.response.model.LogisticDetailAdsFloatingDTO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.RecommendContent;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.milavan.logistic.ui.adapter.LogisticDetailTRecycleAdapter;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticActionBar;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailGoodsView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailMapView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailOpenGlWeatherView;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailTipsView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;
import com.taobao.milavan.logistic.ui.view.customer.LogisticNPSMarketView;
import com.taobao.milavan.logistic.ui.view.component.decoration.NewViewItemDecoration;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapSingleTapListener;
import unnamed.InnerScrollListener;
import unnamed.LinkNavigator;
import unnamed.LogisticDetailPresenter;
import unnamed.LogisticDetailScrollListener;
import unnamed.LogisticDetailView;
import unnamed.LogisticMapUtil;
import unnamed.LogisticTipsData;
import unnamed.AdsNavigator;
import unnamed.ConfigManager;
import unnamed.FloatingAdView;
import unnamed.TouchEventListener;
import unnamed.UtTracker;
import unnamed.ViewStubUtil;

public class LogisticDetailFragment extends Fragment implements LogisticDetailView {
	public static final String TAG = LogisticDetailFragment.class.getSimpleName();

	private LogisticDetailRecycleView mLogisticRecycleView;
	private LogisticDetailTRecycleAdapter mLogisticDetailTRecycleAdapter;
	private NewViewItemDecoration mRecycleDecoration;
	private ViewStub mLogisticMapViewStub;
	private ViewStub mLogisticMapGoodsViewStub;
	private ViewStub mLogisticNPSViewStub;
	private LogisticDetailMapView mLogisticMapView;
	private View mLogisticMapMaskView;
	private LogisticDetailGoodsView mLogisticGoodsView;
	private LogisticActionBar mActivityActionBar;
	private LogisticDetailTipsView mLogisticMapTipsView;
	private ViewStub mLogisticMapTipsViewStub;
	/**
	 * Obtained lazily on the first touch in the map layout and recycled in onDestroy.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * Y of the previous touch event, compared with the next move event to decide the scroll
	 * direction.
	 */
	private float lastMoveY;
	private LogisticDetailPresenter mPresent;
	private FloatingAdView mFloatingView;
	private LogisticNPSMarketView mLogisticNPSMarketView;
	private LogisticDetailWeatherView mWeatherView;
	private LogisticDetailOpenGlWeatherView mOpenglWeatherView;
	/**
	 * Turns true once the empty business-component check in the global layout listener has run to
	 * a decision, after which that check is skipped.
	 */
	private boolean isCheckedViewShow;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.logistic_detail_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// Built after initView so every view field already exists if the presenter calls back
		// while handling setData; getArguments() may be null when no arguments were set.
		mPresent = new LogisticDetailPresenter(this);
		mPresent.setData(getArguments());
	}

	private void initView(View view) {
		mLogisticRecycleView = (LogisticDetailRecycleView) view.findViewById(R.id.logistic_detail_recycleview);
		mLogisticMapViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_map_viewstub);
		mLogisticMapGoodsViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_goods_viewstub);
		mLogisticMapMaskView = view.findViewById(R.id.logistic_detail_map_mask_view);
		mLogisticMapTipsViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_map_tips_viewstub);
		mLogisticNPSViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_nps_entrance_viewstub);
		mWeatherView = (LogisticDetailWeatherView) view.findViewById(R.id.logistic_detail_full_weather_view);
		mOpenglWeatherView = (LogisticDetailOpenGlWeatherView) view.findViewById(R.id.logistic_detail_opengl_full_weather_view);
		// Two columns, stacked vertically.
		mLogisticRecycleView.setLayoutManager(new LogisticDetailRecycleViewLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		mRecycleDecoration = new NewViewItemDecoration(getActivity());
		mLogisticRecycleView.addItemDecoration(mRecycleDecoration);
		// Under LogisticDetailActivity, the goods and tips stubs go through ViewStubUtil.hide at
		// start; updateContentView inflates them later only in the map layout.
		if (getActivity() instanceof LogisticDetailActivity) {
			ViewStubUtil.hide(mLogisticMapGoodsViewStub);
			ViewStubUtil.hide(mLogisticMapTipsViewStub);
		}
		// Runs after every layout pass until isCheckedViewShow is set, looking for the
		// COMMON_BUSINESS_COMPONENT row. If each child of that row has height 0, for example
		// heights [0, 0] or no children at all, the row's background is cleared and the adapter
		// hides it. Setting the move duration to 0 makes the rows below jump into place without
		// animating. A non-zero child, as in [0, 48], returns before the flag is set, so the check
		// repeats on the next layout.
		mLogisticRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!isCheckedViewShow && mPresent.getListItemTypes() != null) {
					int index = mPresent.getListItemTypes().indexOf(LogisticDetailTRecycleAdapter.LogisticListItemType.COMMON_BUSINESS_COMPONENT);
					if (index >= 0 && mLogisticRecycleView.getLayoutManager() != null) {
						View v = mLogisticRecycleView.getLayoutManager().findViewByPosition(index);
						if (v instanceof ViewGroup) {
							ViewGroup viewGroup = (ViewGroup) v;
							for (int i = 0; i < viewGroup.getChildCount(); i++) {
								View child = viewGroup.getChildAt(i);
								if (child.getHeight() != 0) {
									return;
								}
							}
							v.setBackground(null);
							mLogisticRecycleView.getItemAnimator().setMoveDuration(0L);
							if (mLogisticDetailTRecycleAdapter != null) {
								mLogisticDetailTRecycleAdapter.hideItem(index);
							}
						}
					}
					// Reached also when the type is absent or the row has no ViewGroup on screen,
					// so those cases are not retried.
					isCheckedViewShow = true;
				}
			}
		});
	}

	/**
	 * 用于刷新物流
	 *
	 * @param bagDatas
	 */
	public void updateLogisticData(LogisticsPackageDO bagDatas) {
		// mPresent exists only after onViewCreated, so calls made earlier are ignored.
		if (mPresent != null) {
			mPresent.updateLogisticData(bagDatas);
		}
	}

	@Override
	public void initFloating(LogisticDetailAdsFloatingDTO floatingDTO) {
		if (floatingDTO != null) {
			try {
				// The floating view is built once; later calls with a new DTO only replace the
				// click listener, which then captures that DTO.
				if (mFloatingView == null) {
					mFloatingView = new FloatingAdView(getActivity(), new RelativeLayout(getActivity()));
					mFloatingView.setPicUrl(floatingDTO.hangPic);
					// Exposure is tracked and the view initialised only while the activity is
					// alive and not finishing.
					if (getActivity() != null && !getActivity().isFinishing()) {
						Map<String, String> values = new HashMap<>();
						values.put("actionId", floatingDTO.id);
						UtTracker.trackExposure("Page_CNMailDetail", "detail_Interstitialbig_display", values);
						mFloatingView.initFloatingView();
					}
				}
				mFloatingView.setOnFloatingClickListener(new FloatingAdView.OnFloatingClickListener() {
					@Override
					public void onFloatingClick() {
						// The link opens only when non-empty, but click tracking and the
						// AdsNavigator call run either way.
						if (!TextUtils.isEmpty(floatingDTO.hangLink)) {
							LinkNavigator.getInstance().openUrl(getActivity(), floatingDTO.hangLink);
						}

						Map<String, String> value = new HashMap<>();
						value.put("actionId", floatingDTO.id);
						UtTracker.trackClick("Page_CNMailDetail", "detail_Interstitialbig", value);
						AdsNavigator.getInstance().openLink(getActivity(), floatingDTO.utLdArgs);
					}
				});
			} catch (Exception e) {
				Log.i(TAG, "floating view error");
			}
		}
	}

	@Override
	public void setRecycleViewAdapter(List<Map<String, Object>> mListItemData, List<Object> mListItemTag) {
		// Both lists are required; if either is null the current adapter is left as it is.
		if (mListItemData == null || mListItemTag == null) {
			return;
		}
		// The first call creates and attaches the adapter; later calls pass the new lists to it
		// through setData.
		if (mLogisticDetailTRecycleAdapter == null) {
			mLogisticDetailTRecycleAdapter = new LogisticDetailTRecycleAdapter(getActivity(),
				mListItemData, mListItemTag, mLogisticRecycleView);
			mLogisticRecycleView.setAdapter(mLogisticDetailTRecycleAdapter);
		} else {
			mLogisticDetailTRecycleAdapter.setData(mListItemData, mListItemTag);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLogisticMapView != null) {
			mLogisticMapView.destory();
		}
		if (mLogisticDetailTRecycleAdapter != null) {
			mLogisticDetailTRecycleAdapter.destroy();
			// Nulled so that later callbacks such as setRecommendContent become no-ops.
			mLogisticDetailTRecycleAdapter = null;
		}
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
		// No null check: assumes onViewCreated has run and created the presenter.
		mPresent.destroy();
	}

	@Override
	public void updateContentView(LogisticsPackageDO bagDatas) {
		if (bagDatas != null) {
			mPresent.recordBagData(bagDatas);

			// The feedback view is inflated from its stub the first time either check passes, then
			// reused; when neither passes, an existing one is hidden.
			if (mPresent.shouldShowNps(bagDatas) || mPresent.shouldShowAdsNps(bagDatas)) {
				if (mLogisticNPSMarketView == null) {
					mLogisticNPSMarketView = (LogisticNPSMarketView) mLogisticNPSViewStub.inflate().findViewById(R.id.logistic_detail_nps_root);
				}
				mLogisticNPSMarketView.setData(bagDatas.extPackageAttr.ADS_SERVICE);
			} else {
				if (mLogisticNPSMarketView != null) {
					mLogisticNPSMarketView.hide();
				}
			}
			((LogisticDetailActivity) getActivity()).showAdsView(bagDatas);
			// The map layout: map, goods card and tips overlay the list, and the list is dragged
			// between fixed margins.
			if (LogisticMapUtil.isMapAvailable(bagDatas)) {
				if (mLogisticMapView == null) {
					mLogisticMapView = (LogisticDetailMapView) mLogisticMapViewStub.inflate().findViewById(R.id.map_view);
				}
				mLogisticMapView.setVisibility(View.VISIBLE);
				mLogisticMapView.swapData(bagDatas);
				// Re-registered on every update so taps on the map keep collapsing the goods card.
				setLogisticMapListener();

				if (mLogisticGoodsView == null) {
					mLogisticGoodsView = (LogisticDetailGoodsView) mLogisticMapGoodsViewStub.inflate().findViewById(R.id.logistic_detail_map_good_view);
				}
				mLogisticGoodsView.swapData(bagDatas);
				// Reset and then shown small, so each update starts with the card collapsed.
				mLogisticGoodsView.resetCardView();
				mLogisticGoodsView.showSmallCard();

				if (getActivity() instanceof LogisticDetailActivity) {
					mActivityActionBar = ((LogisticDetailActivity) getActivity()).getCustomerActionBar();
					if (mActivityActionBar != null) {
						// The map layout does not use the activity's own action bar.
						mActivityActionBar.setVisibility(View.GONE);
					}
				}


				// A signed package starts the list at HIGH_STATUS; any other status, or a null
				// status, starts it at NORMAL_STATUS.
				if (bagDatas.status != null && UsrLogisticStatus.get(bagDatas.status.statusCode) == UsrLogisticStatus.SIGN) {
					mLogisticRecycleView.setDefaultMargin(LogisticDetailRecycleView.HIGH_STATUS);
				} else {
					mLogisticRecycleView.setDefaultMargin(LogisticDetailRecycleView.NORMAL_STATUS);
				}
				// Lets the list take drag gestures between its margins, which the scroll listener
				// below reacts to.
				mLogisticRecycleView.needHanleTouchEvent(true);
				setRecycleViewScrollListener();

				LogisticTipsData tipsData = mPresent.buildTipsData(bagDatas);
				// Tips are shown from the presenter's built data, or an existing tips view is
				// hidden.
				if (mPresent.shouldShowTips(tipsData)) {
					if (mLogisticMapTipsView == null) {
						mLogisticMapTipsView = (LogisticDetailTipsView) mLogisticMapTipsViewStub.inflate().findViewById(R.id.logistic_detail_map_tips_view);
					}
					mLogisticMapTipsView.setData(tipsData);
				} else {
					if (mLogisticMapTipsView != null) {
						mLogisticMapTipsView.setVisibility(View.GONE);
					}
				}

				// With the config missing or empty (the default is ""), the plain weather view
				// gets the data; any non-empty value selects the OpenGL weather view.
				if (TextUtils.isEmpty(ConfigManager.getInstance().getConfig("logistic_detail", "logistic_detail_map_full_weather_opengl_config_521", ""))) {
					mWeatherView.setData(bagDatas);
				} else {
					mOpenglWeatherView.setData(bagDatas);
				}
			} else {
				if (getActivity() instanceof LogisticDetailActivity) {
					((LogisticDetailActivity) getActivity()).inflateActionBar();
					// inflateActionBar runs first so that getCustomerActionBar has a view to
					// return.
					mActivityActionBar = ((LogisticDetailActivity) getActivity()).getCustomerActionBar();
					if (mActivityActionBar != null) {
						mActivityActionBar.setVisibility(View.VISIBLE);
						mActivityActionBar.setData(bagDatas);
						mActivityActionBar.refreshView();
					}
				}
				if (mLogisticGoodsView != null) {
					mLogisticGoodsView.setVisibility(View.GONE);
				}
				// Without a map, the list uses the no-map margin and does not take drag gestures,
				// and the mask is made fully opaque.
				mLogisticRecycleView.setDefaultMargin(LogisticDetailRecycleView.NO_MAP_NORMAL_STATUS);
				mLogisticRecycleView.needHanleTouchEvent(false);
				mLogisticMapMaskView.setAlpha(1);
				if (mLogisticMapView != null) {
					mLogisticMapView.setVisibility(View.GONE);
				}

				if (mLogisticMapTipsView != null) {
					mLogisticMapTipsView.setVisibility(View.GONE);
				}
				// Replaces the drag-based listener with one suited to ordinary inner scrolling.
				setRecycleViewInnerScrollListener();
			}
		}
	}

	/**
	 * Tapping the map collapses the goods card if it is currently expanded.
	 */
	private void setLogisticMapListener() {
		if (mLogisticMapView != null) {
			mLogisticMapView.setAmapSingleTapListener(new AmapSingleTapListener() {
				@Override
				public void onSingleTap(float x, float y) {
					if (mLogisticGoodsView != null && mLogisticGoodsView.getCurrentCardStatus() == LogisticDetailGoodsView.CARD_STATUS.BIG) {
						mLogisticGoodsView.showSmallCard();
					}
				}
			});
		}
	}


	/**
	 * Mask alpha follows the list's top distance: 0 at HIGH_STATUS, rising to 1 at TOPEST_STATUS
	 * plus a 10dp band. For example, if HIGH were 600px, TOPEST 0 and the band 30px (10dp at
	 * density 3), scrollDis would be 570, and a distance of 315 would give alpha (600 - 315) / 570
	 * = 0.5.
	 */
	private void setRecycleViewScrollListener() {
		int nearTopMargin = DensityUtil.dip2px(getActivity(), 10);
		final int scrollDis = LogisticDetailRecycleView.HIGH_STATUS - nearTopMargin - LogisticDetailRecycleView.TOPEST_STATUS;
		mLogisticRecycleView.setLogisticDetailScrollListener(new LogisticDetailScrollListener() {
			@Override
			public void onScrollStateChanged(int currentMargin) {
				// Settling at the top covers the map fully. Settling elsewhere tracks up or down
				// moves, resizes the map to the new margin and uncovers it.
				if (currentMargin == LogisticDetailRecycleView.TOPEST_STATUS) {
					mLogisticMapMaskView.setAlpha(1);
				} else {
					if (currentMargin == LogisticDetailRecycleView.BOTTOM_STATUS) {
						UtTracker.ctrlClick("Page_CNMailDetail", "detail_scrolldown");
					} else if (currentMargin == LogisticDetailRecycleView.HIGH_STATUS) {
						UtTracker.ctrlClick("Page_CNMailDetail", "detail_scrollup");
					}
					// Not null here, because this listener is installed only in the map layout
					// after the map view is inflated.
					mLogisticMapView.setCurrentMapRect(currentMargin, true);
					mLogisticMapMaskView.setAlpha(0);
				}
			}

			@Override
			public void onScrolled(int scrollDistanceToTop) {
				// Outside this band alpha keeps its last value; the state-change callback sets the
				// end values 0 and 1.
				if (scrollDistanceToTop <= LogisticDetailRecycleView.HIGH_STATUS
					&& scrollDistanceToTop >= LogisticDetailRecycleView.TOPEST_STATUS + nearTopMargin) {
					mLogisticMapMaskView.setAlpha((float) (LogisticDetailRecycleView.HIGH_STATUS - scrollDistanceToTop) / scrollDis);
				}
				if (mLogisticGoodsView != null && mLogisticGoodsView.getCurrentCardStatus() == LogisticDetailGoodsView.CARD_STATUS.BIG) {
					mLogisticGoodsView.showSmallCard();
				}

				// The direction comes from the touch listener below; the feedback view shrinks on
				// any scroll that is not downward.
				if (!mLogisticRecycleView.isScrollingDown() && mLogisticNPSMarketView != null) {
					mLogisticNPSMarketView.shrink();
				}
			}
		});

		// Registered only when the host is LogisticDetailActivity, so without it no direction or
		// fling is fed to the list.
		if (getActivity() instanceof LogisticDetailActivity) {
			((LogisticDetailActivity) getActivity()).registerOnTouchListener(this, new TouchEventListener() {
				@Override
				public void onTouchEvent(MotionEvent ev) {
					if (mVelocityTracker == null) {
						mVelocityTracker = VelocityTracker.obtain();
					}
					mVelocityTracker.addMovement(ev);
					float y = ev.getY();
					switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN:
							lastMoveY = y;
							break;
						case MotionEvent.ACTION_MOVE:
							// A negative dy means the finger moved down the screen, which is
							// recorded as scrolling down.
							float dy = lastMoveY - y;
							if (dy < 0) {
								mLogisticRecycleView.setScrollingDown(true);
							} else {
								mLogisticRecycleView.setScrollingDown(false);
							}
							lastMoveY = y;
							break;
						case MotionEvent.ACTION_UP:
							VelocityTracker tracker = mVelocityTracker;
							// A unit of 1 gives the velocity in pixels per millisecond, which is
							// mapped to a velocity enum that picks how the list settles.
							tracker.computeCurrentVelocity(1);
							float velocity = tracker.getYVelocity();
							mLogisticRecycleView.startScroll(LogisticDetailScrollVelocityEnum.getVelocityEnum(velocity));
							if (mLogisticGoodsView != null) {
								mLogisticGoodsView.onTouchUp(ev);
							}
							break;
					}


				}
			});
		}
		// The map layout starts with the map uncovered.
		mLogisticMapMaskView.setAlpha(0);
	}

	private void setRecycleViewInnerScrollListener() {
		if (mLogisticRecycleView != null) {
			mLogisticRecycleView.setLogisticDetailInnerScrollListener(new InnerScrollListener() {
				@Override
				public void onInnerScrollStateChanged(RecyclerView recyclerView, int newState) {
				}

				@Override
				public void onInnerScrolled(RecyclerView recyclerView, int dy) {
					// Any inner scroll shrinks the feedback view, whatever its direction.
					if (mLogisticNPSMarketView != null) {
						mLogisticNPSMarketView.shrink();
					}
				}
			});
		}

		((LogisticDetailActivity) getActivity()).registerOnTouchListener(this, new TouchEventListener() {
			@Override
			public void onTouchEvent(MotionEvent ev) {
				// On finger up the adapter gets the event to decide on hiding the keyboard.
				switch (ev.getAction()) {
					case MotionEvent.ACTION_UP:
						if (mLogisticDetailTRecycleAdapter != null) {
							mLogisticDetailTRecycleAdapter.hideKeyboard(ev);
						}
						break;
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mFloatingView != null) {
			mFloatingView.release();
		}
		// Called on every view teardown, whether or not a map was shown.
		LogisticMapUtil.release();
	}

	@Override
	public void setRecommendContent(List<RecommedHeaderData> tabList, List<RecommendContent> recommendContentList, String utArgs) {
		// Recommendations arriving before the adapter exists are dropped; the decoration is
		// updated last so it sees the new tab and content.
		if (mLogisticDetailTRecycleAdapter != null) {
			mLogisticDetailTRecycleAdapter.setRecommendContentUtargs(utArgs);
			mLogisticDetailTRecycleAdapter.setRecommendTab(tabList);
			mLogisticDetailTRecycleAdapter.setRecommendContent(recommendContentList);
			mLogisticDetailTRecycleAdapter.updateRecycleDecoration(mRecycleDecoration);
		}
	}

	@Override
	public Activity getCurrentActivity() {
		return getActivity();
	}

	/**
	 * Null until onViewCreated has run.
	 */
	public LogisticDetailPresenter getPresent() {
		return mPresent;
	}
}
