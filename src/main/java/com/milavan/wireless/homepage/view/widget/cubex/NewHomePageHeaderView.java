/*
 * Hosts a CubeX-rendered home page header inside this FrameLayout and adjusts the JSON items the
 * header fragment renders before its top-view banner logic runs. initView inflates the layout,
 * creates a HomeHeaderFragment for the header scene and commits it into the parent fragment's
 * child manager. Each render pass reaches the callback set there, which marks promotion and
 * transparency state on the items and either injects top-view data (V840 pages) or inserts a
 * synthetic topview item. The other public methods look up rendered DX trees by section type
 * through getGuideMask to return native views, change alpha or run the fade that swaps the
 * top-view banner for the tcc content. EventBus events and the setter-driven flags
 * (isRefreshOrInit, noTccCanDismiss, noTccCanIsTopView, topViewBannerIsAnimation) decide when
 * these steps run. Nothing that needs headerFragment does anything useful until initView has run.
 */
package com.milavan.wireless.homepage.view.widget.cubex;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdUtService;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.commonlibrary.utils.V840HomePageABMgr;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.PageVisibilityEvent;
import com.milavan.wireless.components.event.HomeRefreshEvent;
import com.milavan.wireless.components.event.RefreshHeaderEvent;
import com.milavan.wireless.components.event.ViewTypeEvent;
import com.milavan.wireless.cubex.callback.OnRenderDataCallBack;
import com.milavan.wireless.cubex.utils.CubeXUtils;
import com.milavan.wireless.guidemask.GuideBuilder;
import com.milavan.wireless.homepage.view.manager.topview.TopVIewDXManager;
import com.milavan.wireless.homepage.view.manager.topview.TopViewManager;
import com.milavan.wireless.homepage.view.util.MmSplashUtil;
import com.milavan.wireless.components.event.RefreshDataEvent2;
import com.milavan.wireless.homepage.view.widget.HomeActionBar;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.theme.entity.PromotionEvent;
import com.milavan.wireless.utils.AdsUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.io.FileUtil;
import com.milavan.wireless.widget.dx.BannerSlideLayoutWidgetNode;
import com.milavan.wireless.widget.dx.TopViewCountDownWidgetNode;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.g;
import com.taobao.android.dinamicx.widget.l;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.UtTracker;

@Deprecated
public class NewHomePageHeaderView extends FrameLayout {
  public static boolean isEnabled = false;

  private final String TAG = NewHomePageHeaderView.class.getSimpleName();
  private Context mContext;
  private Fragment mParentFragment;
  private FragmentManager mFragmentManager;
  /**
   * Created at most once in initView, and only when a parent fragment supplied a child fragment
   * manager. Without a parent fragment the header fragment is built but never added.
   */
  private FragmentTransaction mCurTransaction = null;
  private HomeHeaderFragment headerFragment;
  //actionBar
  private HomeActionBar actionBar;
  /**
   * Decided only from the first render item in applyHeaderItems. It chooses "0" or "1" for every
   * isTransparent flag, and while it is true refreshHeaderThemeActionBanner leaves the action bar
   * background alone.
   */
  private boolean isPromotion;
  //根view
  private View mRootView;
  //content view
  private FrameLayout mContentView;

  //顶部背景回调
  private onActionBarBg actionBarBgCallBack;

  /**
   * Values compared with each render item's "type" string. V7 and V840 variants of the same
   * section are treated as one case.
   */
  private String promotionV7Type = "v7_promotion";
  private String promotionV840Type = "promotion_v840";
  private String ICON = "v7_icon";
  private String iconV840Type = "icons_v840";
  //topView is cache data
  private boolean isCacheData;
  //引导层
  private GuideBuilder guideBuilder;
  //节点处理
  private BannerSlideLayoutWidgetNode slideNodeView;
  /**
   * Section type strings for the items being tracked. commodityType and topViewType also serve as
   * getGuideMask keys for the DX roots that hold the tcc and no-tcc banner nodes.
   */
  private final String topViewType = "topview";
  private final String commodityType = "commodity";
  private final String kingkong4Type = "v780_kingkong4";
  private final String kingkong5Type = "v780_kingkong5";
  private final String marketBannerImageType = "v7_market_banner_image";
  private final String BANNER = "v7_market_banner";
  private String todoType = "v7_todo";
  private String todoV840Type = "todo_list_v840";
  private final String pickupNewbeeRewardType = "v7_pickup_newbee_reward";
  private final String kingkongV840_4Type = "kingkong_v840_4";
  private final String kingkongV840_5Type = "kingkong_v840_5";
  private final String bannerAreaV840Type = "banner_area_v840";

  /**
   * Set to true by insertTopViewItem when a commodity item carries a commodity array. No shown
   * code clears it, so hasCommodity() stays true once any render has had commodity data.
   */
  private boolean commodityFound = false;
  /**
   * Set by the caller around a refresh or first load. It allows topview insertion and the attach
   * handling in onEvent(ViewTypeEvent), and is cleared there once the listener has been told about
   * non-cache data.
   */
  private boolean isRefreshOrInit = false;
  /**
   * Same string as topViewBannerFrameKey. Both names are used to look up the same banner frame
   * node.
   */
  private final String topViewBannerFrameType = "top_view_banner_frame_view";
  private final String topViewBannerSpaceType = "top_view_banner_space_view";
  private final String tccImgBgViewType = "tcc_img_bg_view";
  private final String tccLinearViewType = "tcc_linear_view";
  private final String topViewBannerFrameKey = "top_view_banner_frame_view";
  private final String pegasus1758347Scene = "pegasus_1758347";
  /**
   * Scene name handed to the header fragment and used again when insertTopViewItem saves the
   * changed items.
   */
  private final String pegasus1815721Scene = "pegasus_1815721";
  /**
   * Shared duration of the tcc fade: set on the AnimatorSet and on each of its four animators.
   */
  private final int animationDurationMs = 440;
  /**
   * When true, the no-tcc topview path still sets the banner image but neither notifies the
   * listener nor clears isRefreshOrInit.
   */
  private boolean noTccCanDismiss = false;
  /**
   * One-shot flag used on non-V840 pages. The first render that is not from cache turns the
   * AdsUtils top-view flag off and then resets this flag.
   */
  private boolean noTccCanIsTopView = false;
  /**
   * Set by the caller while the top-view banner animation is active. It makes a commodity attach
   * event restore the banner alpha and hide the tcc background.
   */
  private boolean topViewBannerIsAnimation = false;
  private OnNodeViewAttachedListener nodeViewAttachedListener;

  /**
   * Every constructor ends here. Only the context is stored; no layout is inflated and no fragment
   * exists until initView is called.
   */
  public NewHomePageHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mContext = context;
  }

  /**
   * The parent fragment is kept so initView can use its child fragment manager to host the header
   * fragment.
   */
  public NewHomePageHeaderView(Fragment parentFragment, Context context){
    this(context, null, 0, 0);
    mParentFragment = parentFragment;
  }

  public NewHomePageHeaderView(Context context){
    this(context, null);
  }

  public NewHomePageHeaderView(Context context, AttributeSet attrs){
    this(context, attrs, 0);
  }

  public NewHomePageHeaderView(Context context, AttributeSet attrs, int defStyleAttr){
    this(context, attrs, defStyleAttr, 0);
  }

  public void initView() {
    // EventBus registration starts here and is undone in onDetachedFromWindow; onAttachedToWindow
    // registers again after a detach.
    EventBus.getDefault().register(this);
    LayoutInflater.from(mContext).inflate(R.layout.homepage_new_header_view, this, true);
    mRootView = findViewById(R.id.root_view);
    mContentView = (FrameLayout) findViewById(R.id.new_homepage_header);

    // The child fragment manager ties the header fragment's lifecycle to the parent fragment.
    if (mParentFragment != null) {
      mFragmentManager = mParentFragment.getChildFragmentManager();
    }

    if (mCurTransaction == null && mFragmentManager != null) {
      mCurTransaction = mFragmentManager.beginTransaction();
    }

    // The arguments select the header scene and the DX business type for the fragment's engine.
    // The loading text is emptied so no loading label shows.
    headerFragment = new HomeHeaderFragment();
    Bundle bundle1 = new Bundle();
    bundle1.putString("sceneName", pegasus1815721Scene);
    bundle1.putString("dx_biztype", "homepage");
    headerFragment.setArguments(bundle1);
    //去掉loading
    headerFragment.setLoadingText("");
    // Runs on every render pass of the engine, with fromCache telling whether the items came from
    // cached scene data.
    headerFragment.getCubeXEngine().setOnRenderDataCallBack(new OnRenderDataCallBack() {
      @Override
      public void onRenderData(JSONArray items, boolean fromCache) {
        // Null or empty results are ignored entirely, so isCacheData keeps its value from the
        // previous pass.
        if (items != null && !items.isEmpty()) {
          isCacheData = fromCache;

          // Items are changed in place before the topview step, so any inserted or injected
          // topview data already sees the isTransparent and commodity flags.
          applyHeaderItems(items);

          // V840 pages hand the items to TopVIewDXManager whenever top-view ads are active. Older
          // pages insert a synthetic topview item only during a refresh or init.
          if (V840HomePageABMgr.getInstance().isV840HomePage()) {
            if (TopViewManager.getInstance().isTopViewAds()) {
              updateTopViewData(items);
            }
          } else {
            if (isRefreshOrInit && TopViewManager.getInstance().isTopViewAds()) {
              insertTopViewItem(items);
            }

            // Cached renders are skipped, so the ad flag is cleared only by the first network
            // result after the flag was set.
            if (noTccCanIsTopView && !fromCache) {
              AdsUtils.getInstance().setTopViewAds(false);
              noTccCanIsTopView = false;
            }
          }
        }
      }
    });

    // commitAllowingStateLoss does not throw if the host state was already saved, at the cost that
    // the add can be lost on restore.
    if (mCurTransaction != null) {
      mCurTransaction.add(R.id.new_homepage_header, headerFragment);
      mCurTransaction.commitAllowingStateLoss();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only after initView has created the fragment, and only if registration was dropped by an
    // earlier detach, so a view that was never initialised never subscribes.
    if (headerFragment != null && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unregisters only when registered, which pairs with the two places that register.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }


  public void setOnNodeViewAttachedListener(OnNodeViewAttachedListener listener){
    nodeViewAttachedListener = listener;
  }

  /**
   * 刷新数据
   */
  public void refreshData() {
    // A no-op before initView. New data comes back through the render callback set in initView,
    // not as a return value.
    if (headerFragment != null) {
      headerFragment.getData();
    }
  }

  /**
   * 头部数据处理逻辑
   */
  private void applyHeaderItems(JSONArray items) {
    int kingkong4Index = 0;
    int iconIndex = 0;
    int commodityIndex = 0;
    boolean hasCommodity = false;
    int todoIndex = 0;
    int marketBannerIndex = 0;
    int marketBannerImageIndex = 0;
    int pickUpNewBeeRewardIndex = 0;
    int bannerAreaV840Index = 0;


    // Null entries are skipped and never counted as a section.
    for (int i = 0; i < items.size(); i++) {
      if (items.getJSONObject(i) != null) {
        JSONObject item = items.getJSONObject(i);
        String type = item.getString("type");
        JSONObject bizData = item.getJSONObject("bizData");
        // Only the first item can switch promotion mode; a promotion item in any other position
        // has no effect here.
        if (0 == i) {
          if ((TextUtils.equals(promotionV7Type, type) ||
              TextUtils.equals(promotionV840Type, type)) && bizData != null) {
            JSONArray array = bizData.getJSONArray("items");
            // Only the first entry of bizData.items is read. If its backgroundImageUrl is empty,
            // nothing is reset and isPromotion keeps its previous value.
            String bgUrl = array.getJSONObject(0).getString("backgroundImageUrl");
            if (!TextUtils.isEmpty(bgUrl)) {
              ThemeAdEntity entity = new ThemeAdEntity();
              entity.backgroundImageUrl = bgUrl;
              isPromotion = true;
              // Clears the header's own background so the promotion image, passed to the action
              // bar callback, is the one that shows.
              mContentView.setBackgroundResource(0);
              if (null != actionBarBgCallBack) {
                actionBarBgCallBack.actionBarBg(entity);
              }
            }
          } else {
            //重置宝贝推广的UI
            isPromotion = false;
            // V840 pages have no header background, while older pages get the default header
            // drawable. The callback gets null so the action bar drops any promotion image.
            if (V840HomePageABMgr.getInstance().isV840HomePage()) {
              mContentView.setBackgroundResource(0);
            } else {
              mContentView.setBackgroundResource(R.drawable.new_community_operation_header_bg);
            }
            if (null != actionBarBgCallBack) {
              actionBarBgCallBack.actionBarBg(null);
            }
          }
        }

        // If a type appears more than once, the last index wins.
        if (TextUtils.equals(ICON, type) || TextUtils.equals(iconV840Type, type)) {
          iconIndex = i;
        } else if (kingkong4Type.equals(type) || kingkong5Type.equals(type)
            || kingkongV840_4Type.equals(type) || kingkongV840_5Type.equals(type)) {
          kingkong4Index = i;
        } else if (bannerAreaV840Type.equals(type)) {
          bannerAreaV840Index = i;
        } else if (TextUtils.equals(todoType, type) || TextUtils.equals(todoV840Type, type)) {
          todoIndex = i;
        } else if (BANNER.equals(type)) {
          marketBannerIndex = i;
        } else if (marketBannerImageType.equals(type)) {
          marketBannerImageIndex = i;
        } else if (pickupNewbeeRewardType.equals(type)) {
          pickUpNewBeeRewardIndex = i;
        } else if (commodityType.equals(type)) {
          // A commodity item counts only when its bizData carries a commodity array; an empty
          // shell leaves hasCommodity false.
          if (bizData != null && bizData.getJSONArray(commodityType) != null) {
            hasCommodity = true;
            commodityIndex = i;
          }
        }
      }
    }

    // The icon item always gets a "commodity" string flag, "true" or "false", that its template
    // can read.
    if (hasCommodity && items.getJSONObject(iconIndex) != null) {
      items.getJSONObject(iconIndex).put(commodityType, "true");
    } else {
      items.getJSONObject(iconIndex).put(commodityType, "false");
    }

    // Promotion mode writes "0" to every tracked section and normal mode writes "1". Sections that
    // share index 0 simply overwrite the same key on item 0.
    if (isPromotion) {
      items.getJSONObject(kingkong4Index).put("isTransparent", "0");
      items.getJSONObject(iconIndex).put("isTransparent", "0");
      items.getJSONObject(commodityIndex).put("isTransparent", "0");
      items.getJSONObject(todoIndex).put("isTransparent", "0");
      items.getJSONObject(marketBannerIndex).put("isTransparent", "0");
      items.getJSONObject(marketBannerImageIndex).put("isTransparent", "0");
      items.getJSONObject(pickUpNewBeeRewardIndex).put("isTransparent", "0");
      items.getJSONObject(bannerAreaV840Index).put("isTransparent", "0");
    } else {
      items.getJSONObject(kingkong4Index).put("isTransparent", "1");
      items.getJSONObject(commodityIndex).put("isTransparent", "1");
      items.getJSONObject(iconIndex).put("isTransparent", "1");
      items.getJSONObject(todoIndex).put("isTransparent", "1");
      items.getJSONObject(marketBannerIndex).put("isTransparent", "1");
      items.getJSONObject(marketBannerImageIndex).put("isTransparent", "1");
      items.getJSONObject(pickUpNewBeeRewardIndex).put("isTransparent", "1");
      items.getJSONObject(bannerAreaV840Index).put("isTransparent", "1");
    }
    //通知推广状态变化
    EventBus.getDefault().post(new PromotionEvent(isPromotion));
  }

  /**
   * 无商品时，在图标之后插入模拟的topview数据，供DX渲染样式
   */
  private void insertTopViewItem(JSONArray items) {
    boolean isContain = false;
    int iconIndex = -1;
    for (int i = 0; i < items.size(); i++) {
      if (items.getJSONObject(i) != null) {
        JSONObject item = items.getJSONObject(i);
        String type = item.getString("type");
        JSONObject bizData = item.getJSONObject("bizData");

        // Only the v7_icon type is matched here, not icons_v840, so on pages whose icon row uses
        // the V840 type no item is inserted.
        if (ICON.equals(type)) {
          iconIndex = i;
        } else if (topViewType.equals(type)) {
          isContain = true;
        } else if (commodityType.equals(type)) {
          if (bizData != null && bizData.getJSONArray(commodityType) != null) {
            commodityFound = true;
            isContain = true;
          }
        }
      }
    }

    // Inserts only when no topview item exists, no commodity item has data, and an icon row was
    // found. For example, [promotion, v7_icon, v7_todo] becomes [promotion, v7_icon, topview,
    // v7_todo].
    if (!isContain && iconIndex != -1) {
      iconIndex = iconIndex + 1;
      JSONObject topViewItem = new JSONObject();
      topViewItem.put("type", topViewType);
      JSONObject topViewBizData = new JSONObject();

      JSONObject assets = new JSONObject();
      // linkUrl comes from the first landing info of the splash top-view item. Without one the
      // asset object stays empty but the item is still inserted.
      if (MmSplashUtil.getInstance().getTopViewAdvItem() != null &&
          MmSplashUtil.getInstance().getTopViewAdvItem().getLandingInfoList() != null &&
          MmSplashUtil.getInstance().getTopViewAdvItem().getLandingInfoList().size() > 0) {
        assets.put("linkUrl", MmSplashUtil.getInstance().getTopViewAdvItem().getLandingInfoList()
            .get(0).getUrl());
      }

      JSONArray topviewItems = new JSONArray();
      topviewItems.add(assets);
      topViewBizData.put("items", topviewItems);
      topViewItem.put("bizData", topViewBizData);
      // The callback's own array is changed and then saved as the scene's data through CubeXUtils.
      items.add(iconIndex, topViewItem);
      CubeXUtils.saveSceneData(pegasus1815721Scene, items);
    }
  }

  /**
   * imageUrl is read as a local file path. A missing file is only logged, and decoding then goes
   * ahead with no stream.
   */
  public Drawable loadDrawable(String imageUrl) {

    FileInputStream fileInputStream = null;
    try {
      fileInputStream = new FileInputStream(new File(imageUrl));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
    FileUtil.slientClose(fileInputStream);
    Drawable drawable = new BitmapDrawable(bitmap);

    return drawable;
  }

  /**
   * Always returns a view: a new ImageView not attached to any parent is the fallback when the
   * fragment, the commodity root or the frame node is missing. Otherwise it returns the native
   * view of the frame's first child, reached through aFm().aya(), when aFg() is nonzero and mQ(0)
   * is an image node.
   */
  public ImageView getDXTopViewBanner(){
    ImageView imageView = new ImageView(getContext());
    if(headerFragment == null){
      return imageView;
    }
    DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(commodityType);
    if(rootView != null && rootView.getExpandWidgetNode() != null
        && rootView.getExpandWidgetNode().zy(topViewBannerFrameType) instanceof g){
      g dxNode = (g) rootView.getExpandWidgetNode().zy(topViewBannerFrameType);
      if(dxNode.aFg() != 0){
        if (dxNode.mQ(0) instanceof DXImageWidgetNode) {
          DXImageWidgetNode dxImageWidgetNode = (DXImageWidgetNode)dxNode.mQ(0);
          ImageView nativeView = (ImageView)dxImageWidgetNode.aFm().aya();
          imageView = nativeView;
        }
      }
    }
    return imageView;
  }

  /**
   * Does nothing when the frame node's alpha is already 1, so repeated attach events do not reload
   * the image. Otherwise it makes the frame opaque and loads the splash top-view asset from disk
   * into the first child image node.
   */
  public void setDXTopViewBannerAlpha(){
    if(headerFragment == null){
      return;
    }
    DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(commodityType);
    if(rootView != null && rootView.getExpandWidgetNode() != null
        && rootView.getExpandWidgetNode().zy(topViewBannerFrameType) instanceof g){
      g dxNode = (g) rootView.getExpandWidgetNode().zy(topViewBannerFrameType);
      if(dxNode != null && dxNode.getAlpha() != 1.0F){
        dxNode.setAlpha(1.0F);
        if(dxNode.aFg() > 0){
          if (dxNode.mQ(0) instanceof DXImageWidgetNode) {
            DXImageWidgetNode dxImageWidgetNode = (DXImageWidgetNode)dxNode.mQ(0);
            Drawable transactionDrawable = loadDrawable(MmSplashUtil.getInstance().getTopViewAdvItem().getAssetUrl());
            dxImageWidgetNode.r(transactionDrawable);
            dxImageWidgetNode.setAlpha(1.0F);
          }
        }
      }
    }
  }

  /**
   * Makes the space placeholder node fully opaque, unless its alpha is already 1.
   */
  public void setDXSpaceViewAlpha(){
    if(headerFragment == null){
      return;
    }
    DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(commodityType);
    if(rootView != null && rootView.getExpandWidgetNode() != null
        && rootView.getExpandWidgetNode().zy(topViewBannerSpaceType) instanceof DXImageWidgetNode){
      DXImageWidgetNode dxNode = (DXImageWidgetNode) rootView.getExpandWidgetNode().zy(topViewBannerSpaceType);
      if(dxNode != null && dxNode.getAlpha() != 1.0F){
        dxNode.setAlpha(1.0F);
      }
    }
  }

  /**
   * Returns null when initView has not run or the icon section has no rendered root.
   */
  public View getIconGuideMask() {
    if (headerFragment != null && headerFragment.getCubeXEngine() != null) {
      return headerFragment.getCubeXEngine().getGuideMask(ICON);
    }
    return null;
  }

  /**
   * 获取广告位DX view
   */
  public View getTopViewDXView() {
    // Null before initView or when no topview section has been rendered.
    return headerFragment != null && headerFragment.getCubeXEngine() != null ? headerFragment.getCubeXEngine().getGuideMask(topViewType) : null;
  }

  /**
   * This and the following delegates pass headerFragment as it stands, so before initView they
   * hand TopVIewDXManager a null fragment.
   */
  public FrameLayout getBannerAreaView(){
    return TopVIewDXManager.getInstance().getBannerFrameLayout(headerFragment);
  }

  /**
   * 更新广告位view的Data
   */
  public void updateTopViewData(JSONArray items) {
    TopVIewDXManager.getInstance().injectTopView(items);
  }

  public BannerSlideLayoutWidgetNode getSlideNodeView(){
    return TopVIewDXManager.getInstance().getSlideLayout(headerFragment);
  }

  public void setBannerIsTopViewModel(boolean isAdsBanner){
    TopVIewDXManager.getInstance().setBannerScrollable(headerFragment,isAdsBanner);
  }

  public TopViewCountDownWidgetNode getBannerTopViewCountTimer(){
    return TopVIewDXManager.getInstance().getCountDownLayout(headerFragment);
  }

  public void setCountDownTimerListener (TopVIewDXManager.CountDownTimerListener countDownTimerListener){
    TopVIewDXManager.getInstance().startCountDown(headerFragment,countDownTimerListener);
  }

  public View getSpaceView() {
    return TopVIewDXManager.getInstance().getBannerSpaceView(headerFragment);
  }

  /**
   * Falls back to a new FrameLayout not attached to any parent, so callers such as the
   * ViewTypeEvent handler can call setVisibility without a null check.
   */
  public FrameLayout getDXTopViewBannerFrame() {
    FrameLayout frameLayout = new FrameLayout(getContext());
    if(headerFragment == null){
      return frameLayout;
    }
    DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(commodityType);
    if(rootView != null && rootView.getExpandWidgetNode() != null
        && rootView.getExpandWidgetNode().zy(topViewBannerFrameKey) instanceof g){
      g dxNode = (g) rootView.getExpandWidgetNode().zy(topViewBannerFrameKey);
      FrameLayout nativeView = (FrameLayout)dxNode.aFm().aya();
      frameLayout = nativeView;
    }
    return frameLayout;
  }

  public ImageView getDXSpaceView(){
    ImageView imageView = new ImageView(getContext());
    if(headerFragment == null){
      return imageView;
    }
    DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(commodityType);
    if(rootView != null && rootView.getExpandWidgetNode() != null
        && rootView.getExpandWidgetNode().zy(topViewBannerSpaceType) instanceof DXImageWidgetNode){
      DXImageWidgetNode dxNode = (DXImageWidgetNode) rootView.getExpandWidgetNode().zy(topViewBannerSpaceType);
      ImageView nativeView = (ImageView)dxNode.aFm().aya();
      imageView = nativeView;
    }
    return imageView;
  }
  //没有tcc时的banner容器
  public FrameLayout getDXTopViewBannerNoTccFrame() {
    // Unlike the other lookups, this returns null instead of a fallback view, and it searches the
    // topview root rather than the commodity root.
    if(headerFragment != null) {
      DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(topViewType);
      if(rootView != null && rootView.getExpandWidgetNode() != null
          && rootView.getExpandWidgetNode().zy(topViewBannerFrameKey) instanceof g){
        g dxNode = (g) rootView.getExpandWidgetNode().zy(topViewBannerFrameKey);
        FrameLayout nativeView = (FrameLayout)dxNode.aFm().aya();
        return nativeView;
      }
    }
    return null;
  }

  //没有tcc view 渲染banner
  public ImageView getDXTopViewBannerNoTcc() {
    // Looks in the topview root, the one used when no tcc content exists. It puts the splash asset
    // drawable into the frame's first image node, returns that node's native view, and then calls
    // aFy() on the node.
    ImageView imageView = new ImageView(getContext());
    if(headerFragment == null){
      return imageView;
    }

    DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(topViewType);
    if(rootView != null && rootView.getExpandWidgetNode() != null
        && rootView.getExpandWidgetNode().zy(topViewBannerFrameKey) instanceof g){
      g dxNode = (g) rootView.getExpandWidgetNode().zy(topViewBannerFrameKey);

      if(dxNode.aFg() != 0) {
        if (dxNode.mQ(0) instanceof DXImageWidgetNode) {
          DXImageWidgetNode dxImageWidgetNode = (DXImageWidgetNode)dxNode.mQ(0);
          Drawable transactionDrawable = loadDrawable(MmSplashUtil.getInstance().getTopViewAdvItem().getAssetUrl());
          dxImageWidgetNode.r(transactionDrawable);
          ImageView nativeView = (ImageView)dxImageWidgetNode.aFm().aya();
          imageView = nativeView;
          dxImageWidgetNode.aFy();
        }
      }
    }
    return imageView;
  }

  /**
   * 设置灰色背景是否显示
   */
  public void setTccBgContentGone(boolean isGone) {
    // isGone true sets both tcc nodes to alpha 0 and false sets them to 1. aFy() is called on each
    // node after its alpha changes. A missing node is simply skipped.
    if (headerFragment == null) {
      return;
    }

    DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(commodityType);
    if (rootView != null && rootView.getExpandWidgetNode() != null) {
      if (rootView.getExpandWidgetNode().zy(tccImgBgViewType) instanceof DXImageWidgetNode) {
        DXImageWidgetNode bgImageNode = (DXImageWidgetNode) rootView.getExpandWidgetNode().zy(tccImgBgViewType);
        if (!isGone){
          bgImageNode.setAlpha(1.0F);
        }else{
          bgImageNode.setAlpha(0.0F);
        }
        bgImageNode.aFy();
      }
      if (rootView.getExpandWidgetNode().zy(tccLinearViewType) instanceof l) {
        l linearLayoutNode = (l) rootView.getExpandWidgetNode().zy(tccLinearViewType);
        if (!isGone){
          linearLayoutNode.setAlpha(1.0F);
        }else {
          linearLayoutNode.setAlpha(0.0F);
        }
        linearLayoutNode.aFy();
      }
    }
  }

  /**
   * Reports the flag that only insertTopViewItem sets, not the hasCommodity local of
   * applyHeaderItems.
   */
  public Boolean  hasCommodity(){
    return  commodityFound;
  }

  /**
   * Read by the render callback and by the attach handling; the attach handling clears it again.
   */
  public void setRefreshOrInitType(boolean isRefreshOrInit) {
    this.isRefreshOrInit = isRefreshOrInit;
  }

  public void setNoTccCanDismissStatus(boolean noTccCanDismiss){
    this.noTccCanDismiss = noTccCanDismiss;
  }

  public void setNoTccCanIsTopViewStatus(boolean noTccCanIsTopView){
    this.noTccCanIsTopView = noTccCanIsTopView;
  }

  public void setTopViewBannerIsAnimation(boolean topViewBannerIsAnimation){
    this.topViewBannerIsAnimation = topViewBannerIsAnimation;
  }

  public boolean getTopViewBannerIsAnimation(){
    return topViewBannerIsAnimation;
  }

  //开启tcc动画
  public void startTccAnimation(){
    // Needs initView to have run, and the commodity template must hold both tcc nodes, because
    // they are cast without checks. All four animators run at the same time for 440 ms: the tcc
    // linear layout and background fade in while the banner frame and space view fade out.
    DXRootView rootView = headerFragment.getCubeXEngine().getGuideMask(commodityType);
    if(rootView != null && rootView.getExpandWidgetNode() !=null)
    {
      FrameLayout bannerFrameView = getDXTopViewBannerFrame();
      ImageView spaceView = getDXSpaceView();
      DXImageWidgetNode imageWidgetNode = (DXImageWidgetNode) rootView.getExpandWidgetNode().zy(tccImgBgViewType);
      ImageView bgView = (ImageView)imageWidgetNode.aFm().aya();
      l linearLayoutNode =  (l)rootView.getExpandWidgetNode().zy(tccLinearViewType);
      LinearLayout linearLayout = (LinearLayout)linearLayoutNode.aFm().aya();
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.setDuration(animationDurationMs);
      //线性布局
      ObjectAnimator linearAlpha = ObjectAnimator.ofFloat(linearLayout,"alpha",0.0F,1.0F);
      linearAlpha.setDuration(animationDurationMs);
      //背景图
      ObjectAnimator imageViewAlpha = ObjectAnimator.ofFloat(bgView,"alpha",0.0F,1.0F);
      imageViewAlpha.setDuration(animationDurationMs);
      //原布局FrameLayout
      ObjectAnimator frameLayoutAlpha = ObjectAnimator.ofFloat(bannerFrameView,"alpha",1.0F,0.0F);
      frameLayoutAlpha.setDuration(animationDurationMs);
      //占位view
      ObjectAnimator spaceViewAlpha = ObjectAnimator.ofFloat(spaceView,"alpha",1.0F,0.0F);
      spaceViewAlpha.setDuration(animationDurationMs);
      //animatorSet
      animatorSet.addListener(new Animator.AnimatorListener(){

        @Override
        public void onAnimationStart(Animator animation) {
          MilavanLog.i("CN_TopView", "have_tcc_top_view_alpha_animation_start");
          // Puts both tcc nodes back to alpha 1, undoing setTccBgContentGone(true) from the attach
          // handling. The animators then drive the alpha of the native views.
          setTccBgContentGone(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // Once the fade has finished, the banner frame is hidden, the top-view ad flag is
          // cleared and the automatic close is tracked.
          getDXTopViewBannerFrame().setVisibility(GONE);
          AdsUtils.getInstance().setTopViewAds(false);
          MilavanLog.i("CN_TopView", "track_top_view_close_auto_to_MM");
          UtTracker.trackClick("Page_CNHome", "topview_banner_close_auto");
          if (MmSplashUtil.getInstance().getTopViewAdvItem() != null && MmSplashUtil.getMaterialInfo(MmSplashUtil.getInstance().getTopViewAdvItem()) != null && MmSplashUtil.getMaterialInfo(MmSplashUtil
              .getInstance().getTopViewAdvItem()).materialContentMapper != null) {
            // Reports the ad event with the material identifier when the splash item, its material
            // info and mapper all exist. Otherwise only an error event is tracked.
            MmSplashUtil.getInstance().reportAdEvent(1,MmSplashUtil.getMaterialInfo(MmSplashUtil.getInstance().getTopViewAdvItem()).materialContentMapper.identifier);
          } else {
            MilavanLog.i("CN_TopView", "identifier_have_tcc_finish_empty_error");
            UtTracker.trackCustom("Page_CNHome", "identifier_finish_empty_error");
          }

          // Position i in the three pending lists makes up one monitor record, built from the url
          // entry, its ut arg and its page name. The block runs only when all three lists are
          // non-empty and the url and ut arg lists have the same length.
          ArrayList<Object> topViewMonitorUrls = TopViewManager.getInstance().getPendingFirst();
          ArrayList<Object> topViewMonitorUtArgs = TopViewManager.getInstance().getPendingSecond();
          ArrayList<Object> topViewMonitorPageNames = TopViewManager.getInstance().getPendingThird();
          if (null != topViewMonitorUrls && !topViewMonitorUrls.isEmpty() && null != topViewMonitorUtArgs && !topViewMonitorUtArgs.isEmpty() && null != topViewMonitorPageNames && !topViewMonitorPageNames.isEmpty() && topViewMonitorUtArgs.size() == topViewMonitorUrls.size()) {
            for(int i = 0; i < topViewMonitorUrls.size(); ++i) {
              if(topViewMonitorUrls.get(i) instanceof JSONObject) {
                Object urlArg = topViewMonitorUrls.get(i);
                Object identifierArg = topViewMonitorUtArgs.get(i);
                Object pageNameArg = topViewMonitorPageNames.get(i);
                // The url entry's JSON text becomes a map for tracking, with the current edition
                // version added before the event is sent.
                HashMap map = (HashMap)JSON.parseObject(urlArg.toString(), Map.class);
                map.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                UtTracker.trackEvent(pageNameArg.toString(), identifierArg.toString(), map);
                JSONObject topViewJsonObject = (JSONObject)urlArg;
                if (!TextUtils.isEmpty(topViewJsonObject.getString("adUtArgs"))) {
                  AdUtService.getInstance().reportUtArgs(topViewJsonObject.getString("adUtArgs"));
                }
              }
            }
          }

          // The pending records are cleared whether or not any were reported, so a record is never
          // sent twice.
          TopViewManager.getInstance().clearPending();


        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });

      // playTogether starts all four fades at once, so the banner and tcc content cross-fade.
      animatorSet.playTogether(linearAlpha,imageViewAlpha,frameLayoutAlpha,spaceViewAlpha);
      animatorSet.start();
    }
  }

  /**
   * 设置根view 顶部margin
   */
  public void setRootViewPadding(int padding){
    // Sets the top margin of the root view, and only when its layout params are FrameLayout
    // params; any other kind is reported as an error. mRootView exists only after initView.
    if(mRootView.getLayoutParams() instanceof FrameLayout.LayoutParams){
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
      layoutParams.topMargin = padding;
      mRootView.setLayoutParams(layoutParams);
    }else{
      ErrorReporter.report(mContext, "CN_EXCEPTION_ERROR",
          new IOException("setRootViewPadding getLayoutParams error"));
    }
  }

  /**
   * Receives a ThemeAdEntity holding a background image URL, or null to go back to the default
   * background.
   */
  public interface onActionBarBg{
    void actionBarBg(ThemeAdEntity entity);
  }

  /**
   * The new header draws its banners from its CubeX data, so a theme refresh only reaches the
   * action bar background, and only while no promotion item has set it.
   */
  public void refreshHeaderThemeActionBanner(boolean refreshTheme, boolean refreshActionBanner, ThemeAdEntity themeAdEntity) {
    if (isPromotion || actionBarBgCallBack == null) {
      return;
    }
    // With refreshTheme false the callback gets null, the same value applyHeaderItems sends when
    // it resets.
    actionBarBgCallBack.actionBarBg(refreshTheme ? themeAdEntity : null);
  }

  /**
   * 设置actionBar背景回调处理
   */
  public void setActionBarBgCallBack(onActionBarBg onActionBarBg){
    actionBarBgCallBack = onActionBarBg;
  }

  /**
   * 设置关联的action bar
   */
  public void setActionBar(HomeActionBar actionBar){
    this.actionBar = actionBar;
  }

  /**
   * 忽略操作待办
   */
  public void ignoreToDoView(int homePageIndex){
    // Works on the engine's current render data and renders it again with setData. Any failure,
    // such as a missing bizData or an index out of range, is logged and the data is left
    // unrendered.
    try {
      JSONArray items = headerFragment.getCubeXEngine().getRenderData();
      for (Object item : items) {
        if(TextUtils.equals(todoType,((JSONObject)item).getString("type"))
            || TextUtils.equals(todoV840Type,((JSONObject)item).getString("type"))){
          JSONObject matItem = (JSONObject)item;
          JSONArray either = matItem.getJSONObject("bizData").getJSONArray("items");
          either.remove(homePageIndex);
          JSONObject bizData = new JSONObject();
          bizData.put("items",either);
          JSONObject newItem = new JSONObject();
          matItem.remove("bizData");
          newItem.putAll(matItem);
          newItem.put("bizData",bizData);
          // The old item is removed and the rebuilt one is appended at the end of the array. The
          // break that follows ends the for-each straight after the array changes, which stops its
          // iterator from running over a modified list.
          items.remove(item);
          items.add(newItem);
          break;
        }
      }
      headerFragment.getCubeXEngine().setData(items);
    }catch (Exception e){
      MilavanLog.e(TAG,"ignoreToDoView error:" + e.getMessage());
    }
  }

  /**
   * All three refresh events lead to the same reload. With EventBus, onEvent runs on the posting
   * thread.
   */
  public void onEvent(RefreshHeaderEvent event) {
    refreshData();
  }

  public void onEvent(RefreshDataEvent2 event) {
    refreshData();
  }

  public void onEvent(HomeRefreshEvent event) {
    refreshData();
  }

  /**
   * 重新设置DX 或整体内部view 布局、数据、监听事件
   */
  public void onEvent(ViewTypeEvent event) {
    // event.type is matched against the section type strings; a type not listed here is ignored.
    if (event == null) {
      return;
    }
    if (commodityType.equals(event.type)) {
      // While the banner animation is active, an attach of the commodity view restores the banner
      // and space alpha, hides the tcc content and marks the top-view scene ready.
      if(getTopViewBannerIsAnimation()){
        setDXTopViewBannerAlpha();
        setDXSpaceViewAlpha();
        //隐藏灰色背景
        setTccBgContentGone(true);
        TopViewManager.getInstance().setSceneReady(true);
        MilavanLog.i("CN_TopView", "have_tcc_top_view_alpha_animation_start");
      }

      // Runs only outside elder mode and during a refresh or init. Without top-view ads the banner
      // frame is just hidden.
      if(!ElderOpenUtil.getInstance().isElderMode() && isRefreshOrInit){
        if (TopViewManager.getInstance().isTopViewAds()) {
          setDXTopViewBannerAlpha();
          setDXSpaceViewAlpha();
          //隐藏灰色背景
          setTccBgContentGone(true);

          MilavanLog.i("CN_TopView", "have_tcc_top_view_attach_view , isCacheData=" + isCacheData);
          // Cached renders leave isRefreshOrInit set, so the later network render can still notify
          // the listener exactly once.
          if (!isCacheData) {
            isRefreshOrInit = false;
            if(null != nodeViewAttachedListener) {
              MilavanLog.i("CN_TopView", "have_tcc_top_attach_view_show");
              nodeViewAttachedListener.onTCCViewShow();
            }
          }
        } else {
          getDXTopViewBannerFrame().setVisibility(GONE);
        }
      }
    } else if(topViewType.equals(event.type)){
      //TopView not have tcc
      if(!ElderOpenUtil.getInstance().isElderMode() && isRefreshOrInit){
        // This is the path for a topview section with no tcc content. The bitmap from loadBanner
        // replaces the asset image set by getDXTopViewBannerNoTcc, but only when both are
        // non-null.
        if (TopViewManager.getInstance().isTopViewAds()) {
          ImageView topViewImg = getDXTopViewBannerNoTcc();
          Bitmap collectDisplayBitmap = TopViewManager.getInstance().loadBanner(getContext());
          if (topViewImg != null && collectDisplayBitmap != null) {
            topViewImg.setImageBitmap(collectDisplayBitmap);
          }
          MilavanLog.i("CN_TopView", "not_have_tcc_top_view_attach_view , isCacheData=" + isCacheData);
          // noTccCanDismiss true holds back the notification and keeps isRefreshOrInit set. A
          // cached render also holds it back.
          if (!noTccCanDismiss ) {
            if( !isCacheData){
              isRefreshOrInit = false;
              if(null != nodeViewAttachedListener) {
                MilavanLog.i("CN_TopView", "not_have_tcc_top_attach_view_show");
                nodeViewAttachedListener.onTCCViewShow();
              }
            }
          }
        }
      }
    }else if(bannerAreaV840Type.equals(event.type)){
      // Stored so the page visibility handler can pause or resume the banner's auto loop.
      slideNodeView = (BannerSlideLayoutWidgetNode) headerFragment.getCubeXEngine().getGuideMask(bannerAreaV840Type).getExpandWidgetNode().zy("guoguo_banner_area_slide_layout");
      //应该显示广告位
      if(TopViewManager.getInstance().isTopViewAds() && !ElderOpenUtil.getInstance().isElderMode()
          && (TopVIewDXManager.getInstance().isTopViewShown() || TopVIewDXManager.getInstance().isTopViewClosed())){
        // In top-view ad mode, outside elder mode and once the top view is shown or closed, the
        // banner stops scrolling. A closed top view restarts its countdown timer, and the listener
        // is told that the view is showing.
        setBannerIsTopViewModel(false);
        if(TopVIewDXManager.getInstance().isTopViewClosed()) {
          if (TopVIewDXManager.getInstance().getCountDownTimer() != null) {
            //设置倒计时
            TopVIewDXManager.getInstance().getCountDownTimer().start();
          }
        }
        if(null != nodeViewAttachedListener) {
          MilavanLog.i("CN_TopView", "not_have_tcc_top_attach_view_show");
          nodeViewAttachedListener.onTCCViewShow();
        }
      }else{
        // In every other case the banner area goes back to being scrollable.
        TopVIewDXManager.getInstance().setBannerScrollable(headerFragment, true);
      }
    }
  }

  /**
   * 首页可见时开启banner轮播，不可见时停止
   */
  public void onEventMainThread(PageVisibilityEvent event) {
    // The onEventMainThread name makes EventBus deliver this on the main thread. Auto loop resumes
    // only while the top view is neither shown nor closed, so it never runs under the ad banner;
    // pausing happens in every case.
    if ("HomePageFragmentVisible".equals(event.eventName)) {
      if (!TopVIewDXManager.getInstance().isTopViewShown()
          && !TopVIewDXManager.getInstance().isTopViewClosed()) {
        if (slideNodeView != null) {
          slideNodeView.resumeAutoLoop();
        }
      }
    } else if ("HomePageFragmentGone".equals(event.eventName)) {
      if (slideNodeView != null) {
        slideNodeView.pauseAutoLoop();
      }
    }
  }

  public void onBackground() {
  }

  public void onForeground() {
  }

  /**
   * Called from the ViewTypeEvent handling once a top-view or banner area view has been attached
   * and its data is ready to show.
   */
  public interface OnNodeViewAttachedListener{
    void onTCCViewShow();
  }
}
