/*
 * Mirrors the base tab bar's item list into a TriverTabLayout placed in the bottom container,
 * drawing each tab from the TabBarItemModel stored as that tab's tag. Taps go through the
 * selection listener to switchTab, which first offers the tab's resolved URL to PushPagePoint and
 * otherwise falls back to the base class. The onSwitchTab override repaints the newly selected tab
 * and the one held in currentTab. Icons come either through the image proxy or, for internal
 * paths, from bytes loaded through ResourceLoadPoint. Badges, colors and show/hide animations work
 * directly on each tab's inflated views.
 */
package com.alibaba.triver.content;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.ViewUtils;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarBadgeModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.app.ui.BaseTabBar;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.R;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.content.TriverTabLayout.Tab;
import com.alibaba.triver.kit.api.point.PushPagePoint;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.map.wrap.utils.ResourceUtils;

public class TriverTabBar extends BaseTabBar {

    private Context mContext;
    /**
     * Holds one tab per base-class item at the same index; addTabItem, removeTabItem and reset
     * keep the two lists aligned, and every index-based method here reads it through getTabAt.
     */
    private TriverTabLayout tabLayout;
    private TriverTabLayout.OnTabSelectedListener tabSelectedListener;
    private App mApp;
    private AppContext mAppContext;
    // the currently selected tab
    private Tab currentTab;
    // the hide animation last started, whose end sets the bar GONE
    private Animation hideAnimation;

    /**
     * Adds the layout to bottomBarContainer at full width, with the height taken from the app's
     * tab bar height spec; the container is exempted from forced dark when the dark mode proxy
     * exists and reports dark mode on.
     */
    public TriverTabBar(Context context, App app, IFragmentManager manager, ViewGroup bottomBarContainer) {
        super(app, manager);
        mContext = context;
        this.mAppContext = app.getAppContext();
        tabLayout = new TriverTabLayout(context);
        tabLayout.setSelectedTabIndicatorHeight(0);
        mApp = app;
        ViewSpecProvider viewSpecProvider = mAppContext.getViewSpecProvider();

        bottomBarContainer.addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.specToLayoutParam(viewSpecProvider.getTabBarHeightSpec())));

        // Selecting and reselecting both pass the tab's position to switchTab with reason 2;
        // unselecting needs nothing, because onSwitchTab repaints the previously current tab
        // itself.
        tabSelectedListener = new TriverTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                switchTab(tab.getPosition(), 2);
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {
                switchTab(tab.getPosition(), 2);
            }
        };
        if (RVProxy.get(IDarkModeProxy.class) != null
            && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
            RVProxy.get(IDarkModeProxy.class).disableForceDark(bottomBarContainer);
        }
    }

    @Override
    public void init(TabBarModel model) {
        super.init(model);
    }

    @Override
    public void create(Page page) {
        // detach the listener while the base class adds the tabs
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        // With the listener detached, tab selections made while super.create runs do not reach
        // switchTab.
        super.create(page);
        // re-attach the listener
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Colors at or below 0x00FFFFFF carry no alpha byte and are forced opaque, e.g. 0x00336699
        // becomes 0xFF336699; larger values keep their own alpha, so 0x80FFFFFF stays half
        // transparent and switches the app context to a fullscreen layout.
        long backgroundColorLong = getTabbarModel().getBackgroundColor();
        if(backgroundColorLong <= 0x00FFFFFF){
            backgroundColorLong = backgroundColorLong | 0xFF000000;
        }
        int backgroundColor = (int) backgroundColorLong;
        if (Color.alpha(backgroundColor) != 255) {
            ((TriverAppContext) mAppContext).setFullscreenLayout(true);
        } else {
            ((TriverAppContext) mAppContext).setFullscreenLayout(false);
        }
        tabLayout.setBackgroundColor(backgroundColor);
        // Paints the tab at the base class's current index as selected and records it, so a later
        // onSwitchTab can paint it back as unselected; that index must have a tab.
        Tab tab = tabLayout.getTabAt(getCurrentIndex());
        currentTab = tab;
        bindTabItem(tab, (TabBarItemModel) tab.getTag(), true);
    }

    @Override
    public void addTabItem(int index, TabBarItemModel item, boolean isSelected) {
        super.addTabItem(index, item, isSelected);

        // Each tab carries its item model as tag, which switchTab and onSwitchTab read back, and a
        // freshly inflated triver_view_tabbar view holding the name, icon and badge views.
        Tab tab = tabLayout.newTab();
        tab.setTag(item);
        View child = View.inflate(mContext, R.layout.triver_view_tabbar, null);
        tab.setCustomView(child);
        tabLayout.addTab(tab, index, isSelected);
        bindTabItem(tab, item, isSelected);
    }

    @Override
    public void removeTabItem(int index) {
        super.removeTabItem(index);
        // Removing at the same index as the base class keeps layout positions matching the model's
        // items.
        tabLayout.removeTabAt(index);
    }

    /**
     * Paints one tab for its selected or unselected state: always the name, then the selected or
     * normal text color and the active or normal icon. Returns early when the tab has no custom
     * view.
     */
    private void bindTabItem(Tab tab, TabBarItemModel item, boolean isSelected) {

        View content = tab.getCustomView();
        if (content == null) {
            return;
        }
        TextView nameView = (TextView) content.findViewById(R.id.triver_tab_name);
        ImageView imageView = (ImageView) content.findViewById(R.id.triver_tab_image);
        nameView.setText(item.getName());
        String imageUrl;
        if (isSelected) {
            // A missing color counts as 0 and the OR forces full alpha, so a null selectedColor
            // gives opaque black 0xFF000000 and 0x3388FF gives 0xFF3388FF.
            nameView.setTextColor((getTabbarModel().getSelectedColor() == null ? 0 : getTabbarModel().getSelectedColor()) | 0xff000000);
            imageUrl = item.getActiveIcon();
        } else {
            nameView.setTextColor((getTabbarModel().getTextColor() == null ? 0 : getTabbarModel().getTextColor()) | 0xff000000);
            imageUrl = item.getIcon();
        }

        String host = BundleUtils.getString(mApp.getStartParams(), "onlineHost");
        // An empty icon URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(imageUrl)){
            ResourceUtils.ResourceType resourceType = ResourceUtils.resolveResourceType(imageUrl, host);
            // Anything not resolved as INTERNAL against the onlineHost start parameter goes to the
            // image proxy as a URL; internal paths are made absolute under that host and read
            // through the app's ResourceLoadPoint.
            if (resourceType != ResourceUtils.ResourceType.INTERNAL) {
                IImageProxy imageProxy = (IImageProxy) RVProxy.get(IImageProxy.class);
                imageProxy.setImageUrl(imageView, imageUrl, null);
            } else {
                // The host is prefixed only when missing, so a path already under it is not
                // doubled.
                if (!imageUrl.startsWith(host)) {
                    imageUrl = FileUtils.combinePath(host, imageUrl);
                }
                ResourceLoadContext resLoadContext = ResourceLoadContext.newBuilder()
                        .originUrl(imageUrl)
                        .build();
                ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class)
                        .node(getApp())
                        .create();
                Resource resource = resourceLoadPoint.load(resLoadContext);
                // A failed load leaves the previous image in place.
                if (resource == null) {
                    return;
                }
                byte[] bytes = resource.getBytes();
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
        }

    }


    @Override
    public void show(Page page, @Nullable Animation animation) {
        super.show(page, animation);
        // Detaching the listener of a pending hide animation stops its end callback from setting
        // the bar GONE after it has been shown again.
        if (hideAnimation != null) {
            hideAnimation.setAnimationListener(null);
            hideAnimation = null;
            tabLayout.clearAnimation();
        }
        // An already visible bar is not animated again.
        if (tabLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (animation != null) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.clearAnimation();
            tabLayout.startAnimation(animation);

        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hide(@Nullable Animation animation) {
        super.hide(animation);

        if (tabLayout.getVisibility() == View.GONE) {
            return;
        }

        // The bar stays VISIBLE while the animation runs and becomes GONE only in onAnimationEnd;
        // the animation is kept in hideAnimation so show can cancel that step.
        if (animation != null) {
            tabLayout.clearAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tabLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            hideAnimation = animation;
            tabLayout.startAnimation(animation);

        } else {
            tabLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setTabBarBadge(int index, TabBarBadgeModel model) {

        // The badge text picks the form: empty shows a plain dot, "0" hides the badge view, a
        // positive number shows a count (120 shows "99+"), a negative number clears the badge, and
        // non-numeric text throws NumberFormatException, which is logged and ignored. An index
        // with no tab does nothing.
        Tab tab = tabLayout.getTabAt(index);
        String badgeText;
        if (tab != null) {
            badgeText = model.getBadgeText();
            if (TextUtils.isEmpty(badgeText)) {
                showBadgeDot(index);
                return;
            }
            try {
                int count = Integer.parseInt(badgeText);
                if (count == 0) {
                    hideBadgeDot(index);
                    return;
                }

                TextView messageView = (TextView) tab.getCustomView().findViewById(R.id.triver_message_view);
                setBadgeCount(messageView, count);
            } catch (Exception e) {
                RVLogger.e("TriverTabBar", "setTabBarBadge error", e);
            }
        }
    }

    @Override
    public void removeTabBarBadge(int index) {
        // Clears through the zero-count branch of setBadgeCount, which also hides a dot, since
        // both use triver_message_view.
        Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            TextView badgeView = (TextView) tab.getCustomView().findViewById(R.id.triver_message_view);
            setBadgeCount(badgeView, 0);
        }

    }

    @Override
    public void setTabItem(int index, TabBarItemModel item) {
        Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            // The stored model item only takes the fields that are non-empty in the incoming item,
            // and the tab is then redrawn and tagged with the stored model item.
            // The model's item list must already hold an entry at this index.
            TabBarItemModel itemModel = getTabbarModel().getItems().get(index);

            if (!TextUtils.isEmpty(item.getName())) {
                itemModel.setName(item.getName());
            }

            if (!TextUtils.isEmpty(item.getIcon())) {
                itemModel.setIcon(item.getIcon());
            }

            if (!TextUtils.isEmpty(item.getActiveIcon())) {
                itemModel.setActiveIcon(item.getActiveIcon());
            }

            if (!TextUtils.isEmpty(item.getUrl())) {
                itemModel.setUrl(item.getUrl());
            }

            if (!TextUtils.isEmpty(item.getTag())) {
                itemModel.setTag(item.getTag());
            }

            if (!TextUtils.isEmpty(item.getLaunchParamsTag())) {
                itemModel.setLaunchParamsTag(item.getLaunchParamsTag());
            }
            tab.setTag(itemModel);
            // The tab is drawn as selected only when it is currentTab; the new tag makes later
            // switches use the merged URL.
            bindTabItem(tab, itemModel, tab == currentTab);
            item = itemModel;
        }
        // When no tab exists at the index, the incoming item reaches the base class unmerged.
        super.setTabItem(index, item);
    }

    @Override
    public void reset() {
        super.reset();
        tabLayout.removeAllTabs();
        // Clearing currentTab keeps onSwitchTab from repainting a removed tab and makes the next
        // switch treat any tab as new.
        currentTab = null;
    }

    @Override
    protected void onSwitchTab(int index, int reason) {
        super.onSwitchTab(index, reason);

        // The tab at index must exist; a tab without a model tag leaves currentTab unchanged.
        Tab tab = tabLayout.getTabAt(index);
        TabBarItemModel item = (TabBarItemModel) tab.getTag();

        if (item == null) {
            return;
        }

        // rebind the items only when the selection changes
        if (tab != this.currentTab) {
            bindTabItem(tab, item, true);
            if (this.currentTab != null) {
                bindTabItem(this.currentTab, (TabBarItemModel) this.currentTab.getTag(), false);
            }
        }
        this.currentTab = tab;

    }

    @Override
    public boolean switchTab(int index, int reason) {
        // When PushPagePoint.switchTab returns true for the resolved URL, this method returns
        // false and skips the base class; otherwise, or when the index or tag is missing, the base
        // class performs the switch.
        Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            TabBarItemModel model = (TabBarItemModel) tab.getTag();
            if (model != null) {
                PushPagePoint pushPagePoint = (PushPagePoint) ExtensionPoint
                        .as(PushPagePoint.class).create();
                TriverAppWrapper wrapper = new TriverAppWrapper(mApp);
                String url = resolveTabUrl(mApp, model.getUrl());
                boolean ret = pushPagePoint.switchTab(wrapper, url);
                if (ret) {
                    return false;
                }
            }
        }
        return super.switchTab(index, reason);
    }

    /**
     * With a non-empty ori_url start parameter, the tab URL's fragment is appended to it as the
     * page query parameter, e.g. ori_url a?x=1 and tab URL index.html#home give a?x=1&page=home;
     * without one, the tab URL is returned unchanged.
     */
    private String resolveTabUrl(App app, String url) {
        if (app.getStartParams() != null) {
            String oriUrl = app.getStartParams().getString("ori_url");
            if (!TextUtils.isEmpty(oriUrl)) {
                Uri uri = Uri.parse(oriUrl);
                Uri tabBarUri = Uri.parse(url);
                String fragment = tabBarUri.getFragment();
                uri = uri.buildUpon().appendQueryParameter("page", fragment).build();
                return uri.toString();
            }
        }
        return url;
    }


    /**
     * Turns the tab's badge view into a dot without text; an index with no tab does nothing.
     */
    public void showBadgeDot(int index) {

        Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            TextView messageView = (TextView) tab.getCustomView().findViewById(R.id.triver_message_view);
            setBadgeDot(messageView, true);
        }

    }

    public void hideBadgeDot(int index) {
        Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            TextView messageView = (TextView) tab.getCustomView().findViewById(R.id.triver_message_view);
            setBadgeDot(messageView, false);
        }
    }


    /**
     * Background and text colors follow the new model, with a null text or selected color becoming
     * opaque black; icons are not reloaded here.
     */
    @Override
    public void changeTabBarStyle(TabBarModel tabBarModel, @Nullable Integer version) {
        super.changeTabBarStyle(tabBarModel, version);
        updateTabColors((tabBarModel.getTextColor()==null?0:tabBarModel.getTextColor()),
                (tabBarModel.getSelectedColor()==null?0:tabBarModel.getSelectedColor()),
                tabBarModel.getBackgroundColor());
    }

    /**
     * Applies the same alpha rule as create to the background, then recolors every tab's name,
     * using selectedColor only for currentTab.
     */
    private void updateTabColors(int textColor, int selectedColor, long backgroundColorLong) {
        if(backgroundColorLong <= 0x00FFFFFF){
            backgroundColorLong = backgroundColorLong | 0xFF000000;
        }
        int backgroundColor = (int) backgroundColorLong;
        if (Color.alpha(backgroundColor) != 255) {
            ((TriverAppContext) mAppContext).setFullscreenLayout(true);
        } else {
            ((TriverAppContext) mAppContext).setFullscreenLayout(false);
        }

        tabLayout.setBackgroundColor(backgroundColor);

        int childCount = tabLayout.getTabCount();

        for (int i = 0; i < childCount; i++) {
            Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {
                if (tab == currentTab) {
                    TextView nameView = (TextView) tab.getCustomView().findViewById(R.id.triver_tab_name);
                    nameView.setTextColor(selectedColor | 0xff000000);
                } else {
                    TextView nameView = (TextView) tab.getCustomView().findViewById(R.id.triver_tab_name);
                    nameView.setTextColor(textColor | 0xff000000);
                }
            }
        }
    }

    /**
     * Counts of 0 or less hide the view and clear its background; 1 to 99 show the number and
     * larger counts show "99+", both in a wrap-content pill 16dp high.
     */
    private void setBadgeCount(TextView messageView, int badgeCount) {
        if (badgeCount <= 0) {
            messageView.setText("");
            messageView.setBackgroundResource(0);
            messageView.setVisibility(View.GONE);
        } else if (badgeCount <= 99) {
            messageView.setText("" + badgeCount);
            messageView.setBackgroundResource(R.drawable.triver_tabbar_message_more_bg);
            messageView.setVisibility(View.VISIBLE);
            int height = CommonUtils.dp2px(16);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
            params.height = height;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageView.setLayoutParams(params);
        } else {
            messageView.setText("99+");
            messageView.setBackgroundResource(R.drawable.triver_tabbar_message_more_bg);
            messageView.setVisibility(View.VISIBLE);
            int height = CommonUtils.dp2px(16);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
            params.height = height;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageView.setLayoutParams(params);
        }
    }

    /**
     * The dot is an 8dp square with the dot background; hiding clears the view the same way a zero
     * count does.
     */
    private void setBadgeDot(TextView messageView, boolean isShow) {
        if (isShow) {
            messageView.setText("");
            messageView.setBackgroundResource(R.drawable.triver_tabbar_message_dot_bg);
            messageView.setVisibility(View.VISIBLE);
            int diameter = CommonUtils.dp2px(8);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
            params.height = diameter;
            params.width = diameter;
            messageView.setLayoutParams(params);
        } else {
            messageView.setText("");
            messageView.setBackgroundResource(0);
            messageView.setVisibility(View.GONE);
        }
    }


}
