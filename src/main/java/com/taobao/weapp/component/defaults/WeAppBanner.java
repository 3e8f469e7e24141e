/*
 * Shows a rotating banner: a frame that holds a pager of clickable images, with a dot indicator at
 * the bottom, one page per entry of the data binding's bannerArray. bindingData reads the entries
 * and tracking keys, and addBannerSubViews builds an image view per entry and asks the engine to
 * load its picture. init attaches the adapter and starts the timer inherited from
 * WeAppAutoplayView. Clicks open the entry's URL with a tracking spm parameter, and exposure is
 * reported per item through the user track manager. The recycle manager calls reLoadImage and the
 * playback methods as the banner moves on and off screen.
 */
package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.WeAppMessageCenter;
import com.taobao.weapp.action.WeAppActionManager;
import com.taobao.weapp.action.WeAppActionType;
import com.taobao.weapp.adapter.WeAppImageQuality;
import com.taobao.weapp.data.WeAppDataParser;
import com.taobao.weapp.data.dataobject.WeAppActionDO;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.utils.StringUtils;
import com.taobao.weapp.utils.ViewUtils;
import com.taobao.weapp.view.CirclePageIndicator;
import com.taobao.weapp.view.SliderTabViewPageAdapter;
import com.taobao.weapp.view.SmoothViewPager;
import com.taobao.weapp.view.WeBasicImageview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeAppBanner extends WeAppAutoplayView {


    /**
     * Runs parallel to imagesList: entry i supplies the image URL for view i, and reLoadImage
     * relies on that pairing.
     */
    public ArrayList<BannerItem> bannerItemList;//广告条目信息
    /**
     * Tracking keys wp_app, wp_pk and wp_m, filled by bindingData; it stays null when the binding
     * has no userTrack map, and then no spm is generated.
     */
    public Map<String, Serializable> params;
    public CirclePageIndicator mIndicator;
    public ArrayList<ImageView> imagesList;
    /**
     * Refers to the banner from inside the click listener, where this means the listener; destroy
     * clears it.
     */
    public WeAppBanner self = this;

    public WeAppBanner(Activity context,
                       WeAppComponentDO configurableViewDO, View parent,
                       WeAppEngine engine,
                       Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }


    @Override
    public void init() {
        // The order matters: indicator visibility is set first, then a fresh adapter over
        // imagesList is attached, then the timer starts, so the pager has its adapter before the
        // first automatic step.
        super.init();
        hidePoint();
        setAdapter();
        addTimer();
    }


    @Override
    protected void initView() {
        super.initView();
        // The frame becomes the component's view; the pager and indicator are added to it through
        // engine ADD_VIEW messages below.
        this.view = new FrameLayout(getContext());


        mViewPager = new SmoothViewPager(getContext());
        mIndicator = new CirclePageIndicator(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mViewPager.setLayoutParams(params);
        int horizontalPading = ViewUtils.dip2px(10f);
        int topPadding = ViewUtils.dip2px(10f);
        int bottomPadding = ViewUtils.dip2px(13f);
        // Gives 10 dp padding on the sides and top and 13 dp at the bottom.
        mViewPager.setPadding(horizontalPading, topPadding, horizontalPading, bottomPadding);

        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        int padding = ViewUtils.dip2px(4f);
        mIndicator.setPadding(padding, padding, padding, padding);
        mIndicator.setLayoutParams(indicatorParams);
        if (engine != null) {
            engine.sendMessage(WeAppMessageCenter.MsgType.ADD_VIEW, view, mViewPager);
            engine.sendMessage(WeAppMessageCenter.MsgType.ADD_VIEW, view, mIndicator);
            // Registering lets the recycle manager reload or clear the banner's images and pause
            // or resume rotation as the banner moves on and off screen.
            engine.getRecycleImageManager().addImage(this);
        }

    }


    @Override
    public ViewGroup getRealView() {
        return mViewPager;
    }


    /**
     * Hides the dots only when the style binding asks for it; INVISIBLE keeps the indicator's
     * space in the layout.
     */
    public void hidePoint() {
        //隐藏点指示
        if (configurableViewDO != null && configurableViewDO.styleBinding != null) {
            boolean isPointHide = mStyleManager.isPointHide();
            if (isPointHide) {
                mIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    protected void bindingData() {
        //解析数据
        super.bindingData();

        //初始化上下文数据信息
        if (configurableViewDO != null && configurableViewDO.dataBinding != null && configurableViewDO.dataBinding.get("userTrack") != null) {
            // Only wp_pk and wp_m come from the binding, resolved against the engine's shared data
            // pool, while wp_app is always weapp. Without an engine those two stay unset, and
            // sendUtParams returns an empty string.
            Map<String, String> map = (Map<String, String>) configurableViewDO.dataBinding.get("userTrack");
            if (params == null) {
                params = new HashMap<String, Serializable>();
            }
            params.put("wp_app", "weapp");
            if (engine != null) {
                params.put("wp_pk", (String) WeAppDataParser.getObjectFromDataPool(map.get("wp_pk"), engine.getSharedDataPool()));
                params.put("wp_m", (String) WeAppDataParser.getObjectFromDataPool(map.get("wp_m"), engine.getSharedDataPool()));
            }
        }


        // Both lists are rebuilt on every bind, so image views from an earlier bind are dropped.
        imagesList = new ArrayList<ImageView>();
        //初始化广告数据
        bannerItemList = new ArrayList<BannerItem>();
        // The entry may be a list of maps or a string naming a list in the data pool; any other
        // type leaves list null and adds no pages.
        if (configurableViewDO.dataBinding != null && configurableViewDO.dataBinding.getString("bannerArray") != null) {
            Object items = configurableViewDO.dataBinding.get("bannerArray");
            List<Map> list = null;
            if (items instanceof List) {
                list = (List) items;
            } else {
                if (items instanceof String) {
                    list = (List) mDataManager.getObjectFromDataPool((String) items);
                }

            }
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Map<String, String> bannerItem = list.get(i);
                    String imageUrl = bannerItem.get("image");
                    String targetUrl = bannerItem.get("url");
                    // An item's position is its index in the list and becomes the last segment of
                    // its spm.
                    bannerItemList.add(new BannerItem(imageUrl, targetUrl, i));
                }

                addBannerSubViews();
                // Replaces an adapter only when one is already set, so a rebind shows the new
                // views; otherwise the pager gets its adapter in init.
                if (mViewPager.getAdapter() != null) {
                    setAdapter();
                }

            }
        }

    }


    //添加Banner子控件
    public void addBannerSubViews() {
        //根据广告位的数量初始话广告布局
        if (bannerItemList != null) {
            for (BannerItem item : bannerItemList) {
                SimpleImageView simpleImageView = new SimpleImageView(getContext(), null);
                simpleImageView.jumpUrl = item.url;
                simpleImageView.pos = item.pos;
                simpleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发送UT
                        if (!TextUtils.isEmpty(((SimpleImageView) v).jumpUrl)) {
                            // Items without a URL ignore clicks. sendUtParams logs the click and
                            // returns the spm, which is appended to the URL; when the spm is
                            // empty, utparams stays null and no spm is added.
                            String ut = sendUtParams(((SimpleImageView) v).pos);
                            WeAppActionDO weAppActionDO = new WeAppActionDO();
                            weAppActionDO.type = WeAppActionType.openURL.name();
                            weAppActionDO.param = new HashMap<String, Object>();
                            HashMap<String, Serializable> utparams = null;
                            if (!StringUtils.isEmpty(ut)) {
                                utparams = new HashMap<String, Serializable>();
                                utparams.put("spm", ut);
                            }

                            String url = StringUtils.genURL(((SimpleImageView) v).jumpUrl, utparams);
                            weAppActionDO.param.put("url", url);
                            // The banner, not the listener, is passed as the source of the openURL
                            // action.
                            WeAppActionManager.excute(self, weAppActionDO);
                        }
                    }
                });
                simpleImageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                simpleImageView.setTag("isSharpening");
                if (engine != null) {
                    engine.sendMessage(WeAppMessageCenter.MsgType.LOAD_IMAGE, this, simpleImageView, item.image);
                }
                imagesList.add(simpleImageView);
            }
        }
    }


    @Override
    public void setImage(ImageView view, String url) {
        if (view != null && getImageAdapter() != null) {
            if (WeAppImageQuality.LOW == mDataManager.getImageQualityFromDataBinding()) {
                getImageAdapter().setImageDrawable(url, view, parentView, WeAppImageQuality.NORMAL);
            } else {
                getImageAdapter().setImageDrawable(url, view, parentView, mDataManager.getImageQualityFromDataBinding());
            }

            setVisible();
        }
    }


    //广告设置适配器并设置监听器
    public void setAdapter() {
        // The adapter wraps the current imagesList, and the indicator is bound to the pager again
        // each time.
        SliderTabViewPageAdapter adapter = new SliderTabViewPageAdapter(imagesList, null, mViewPager);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
    }


    //生成Banner上报的UT参数
    public String sendUtParams(int pos) {
        // Example: wp_app weapp, wp_pk p1, wp_m m2 and pos 3 give weapp.p1.m2.3, which is also
        // sent as a click event. A missing or empty key returns an empty string and sends no click
        // event.
        if (params == null) return "";
        String wpApp = (String) params.get("wp_app");
        String wpPk = (String) params.get("wp_pk");
        String wpM = (String) params.get("wp_m");
        String index = String.valueOf(pos);
        if (TextUtils.isEmpty(wpApp) || TextUtils.isEmpty(wpPk) || TextUtils.isEmpty(wpM))
            return "";
        String spm = wpApp + "." + wpPk + "." + wpM + "." + index;
        HashMap<String, Serializable> utParams = new HashMap<String, Serializable>();
        utParams.put("spm", spm);
        getEngine().clickUserTrack("Image", "image", utParams);
        return spm;
    }

    @Override
    public void putUserTrackToManager() {
        // Registers with the user track manager, which calls sendUserTrack once the banner is near
        // the screen.
        engine.getUserTrackManager().addComponent(this);
    }

    @Override
    public boolean sendUserTrack() {
        // Sends one appear event per item, each spm ending in the item index. It returns true even
        // when params is null or keys are empty, so the manager removes the banner after its first
        // visible pass and does not ask again.
        if (params != null) {
            int itemCount = bannerItemList.size();
            for (int i = 0; i < itemCount; i++) {
                String index = String.valueOf(i);
                String wpApp = (String) params.get("wp_app");
                String wpPk = (String) params.get("wp_pk");
                String wpM = (String) params.get("wp_m");
                if (!TextUtils.isEmpty(wpApp) && !TextUtils.isEmpty(wpPk) && !TextUtils.isEmpty(wpM)) {
                    String spm = wpApp + "." + wpPk + "." + wpM + "." + index;
                    HashMap<String, Serializable> utParams = new HashMap<String, Serializable>();
                    utParams.put("spm", spm);
                    engine.appearUserTrack("Banner", "Banner", utParams);
                }
            }
        }

        return true;
    }

    /**
     * Holds one entry's image URL, target URL and index.
     */
    class BannerItem {
        public String image;
        public String url;
        public int pos;

        public BannerItem(String image, String url, int pos) {
            this.image = image;
            this.url = url;
            this.pos = pos;
        }
    }


    /**
     * Image view that carries its entry's target URL and index for the click listener.
     */
    public class SimpleImageView extends WeBasicImageview {
        public String jumpUrl;
        public int pos;

        public SimpleImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

    }

    @Override
    public void destroy() {
        // The parent clears the timer first, so no delayed page step reaches the pager after it is
        // nulled here.
        super.destroy();
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
        if (imagesList != null) {
            imagesList.clear();
            imagesList = null;
        }
        if (bannerItemList != null) {
            bannerItemList.clear();
            bannerItemList = null;
        }
        if (mIndicator != null) {
            mIndicator = null;
        }
        self = null;

    }

    /**
     * Loads each entry's image into its view when isLoad is true, and sends a null URL to clear
     * the view otherwise; views and entries are paired by index. Any exception, for example after
     * destroy has nulled the lists, is printed and ignored.
     */
    public void reLoadImage(boolean isLoad) {
        if (engine != null) {
            try {
                int size = bannerItemList.size();
                for (int i = 0; i < size; i++) {
                    if (isLoad) {
                        engine.sendMessage(WeAppMessageCenter.MsgType.LOAD_IMAGE, this, imagesList.get(i), bannerItemList.get(i).image);
                    } else {
                        engine.sendMessage(WeAppMessageCenter.MsgType.LOAD_IMAGE, this, imagesList.get(i), null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
