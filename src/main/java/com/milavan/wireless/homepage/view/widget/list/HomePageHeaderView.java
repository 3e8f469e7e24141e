/*
 * Builds the header of the home page list from one inflated layout and fills its sections from
 * data the caller passes in: the main function grid, the multi-function icon area, the to-do card
 * and an optional theme banner. Child views are looked up once in initViews during construction,
 * and every setter relies on them. Multi-function data is parsed off the main thread through
 * Coordinator and applied back on the UI thread. After that, the icons-disabled switch in
 * HomePageUIConfig can still hide the icon area. While attached, the view is subscribed to
 * EventBus so that configuration changes refresh the icon area.
 */
package com.milavan.wireless.homepage.view.widget.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.homepage.entity.HomeMainFuncDataItem;
import com.milavan.wireless.homepage.entity.MultiFunctionItemsModel;
import com.milavan.wireless.homepage.entity.TodoItemNativeDataItem;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.manager.HomePageUIConfig;
import com.milavan.wireless.homepage.view.util.ConfigurationChangedEvent;
import com.milavan.wireless.homepage.view.widget.MultiFunctionView;
import com.milavan.wireless.homepage.view.widget.todo.HomeTodoView;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.ActionBeanClickListener;
import com.milavan.wireless.widget.view.HomeMainFunctionView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Serves as the height-change callback of the theme banner it inflates, and registers itself again
 * each time the banner is shown.
 */
public class HomePageHeaderView extends LinearLayout implements HomePageHeaderThemeActionBannerView.IThemeHeightChangeCallback {
    private static final String TAG = "HomePageHeaderView";
    private Context mContext;
    private View mRootView;
    private MultiFunctionView multiFunctionView;
    private HomeMainFunctionView mainFunctionView;
    private View slotPaddingView;
    private ViewStub themeLottieViewStub;
    /**
     * Null until refreshHeaderThemeActionBanner is first called with showBanner true, then kept,
     * because a ViewStub can be inflated only once.
     */
    private HomePageHeaderThemeActionBannerView themeActionBannerView;
    private HomeTodoView todoCardView;
    /**
     * Set through setPresenter and shared with the multi-function and to-do child views.
     */
    private HomePageFragmentPresenter mPresenter;

    public HomePageHeaderView(Context context) {
        this(context, null);
    }

    public HomePageHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Registered here and again in onAttachedToWindow after a re-attach. The matching
        // unregister is in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {

        // With attachToRoot true, the inflated layout becomes a child of this LinearLayout, so the
        // lookups below search that tree.
        LayoutInflater.from(mContext).inflate(R.layout.home_list_view_header, this, true);
        themeLottieViewStub = findViewById(R.id.homepage_theme_lottie_viewstub);
        slotPaddingView = findViewById(R.id.slot_padding_view);
        multiFunctionView = findViewById(R.id.multi_function_view);
        mRootView = findViewById(R.id.root_view);
        todoCardView = findViewById(R.id.todo_card_layout);
        mainFunctionView = findViewById(R.id.header_home_main_function_view);
    }

    public HomeMainFunctionView getMainFunctionView() {
        return mainFunctionView;
    }

    public int getRootViewPadding(){
        // The value is the root view's top margin; any params type other than LinearLayout's
        // yields 0.
        if(mRootView.getLayoutParams() instanceof  LinearLayout.LayoutParams){
            return ((LinearLayout.LayoutParams)mRootView.getLayoutParams()).topMargin;
        }else {
            return  0;
        }
    }

    public void setRootViewPadding(int topMargin) {
        // Only LinearLayout params are changed; any other type leaves the layout as it is and is
        // reported as a non-fatal exception instead of throwing.
        if(mRootView.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams)mRootView.getLayoutParams());
            params.topMargin = topMargin;
            // Setting the params again makes the changed margin take effect in the next layout.
            mRootView.setLayoutParams(params);
        }else {
            ExceptionReporter.report(mContext, "CN_EXCEPTION_ERROR", new IOException("setRootViewPadding getLayoutParams error"));
        }
    }

    /**
     * 根据是否展示主题banner调整间隔区域的高度和背景
     */
    private void setStyle(boolean promotion) {
        if(slotPaddingView != null){
            if(promotion){
                ViewGroup.LayoutParams layoutParams = slotPaddingView.getLayoutParams();
                // The gap is 16dp with the banner and 10dp without it, and each branch also sets
                // its own background drawable.
                layoutParams.height = DensityUtil.dp2px(getContext(),16);
                slotPaddingView.setLayoutParams(layoutParams);
                slotPaddingView.setBackgroundResource(R.drawable.shape_home_header_slot_padding_promotion);
            }else {
                ViewGroup.LayoutParams layoutParams = slotPaddingView.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(getContext(),10);
                slotPaddingView.setLayoutParams(layoutParams);
                slotPaddingView.setBackgroundResource(R.drawable.shape_home_header_slot_padding_normal);
            }
        }
    }

    public void setMainFuncData(List<HomeMainFuncDataItem> data, ActionBeanClickListener actionBeanClickListener) {
        // A null list leaves the current functions and listener untouched, while an empty list is
        // passed through; the listener is installed before the data.
        if (data == null) {
            return;
        }
        mainFunctionView.setActionBeanClickListener(actionBeanClickListener);
        mainFunctionView.setFunctionData(data);
    }

    public void setTodoCard(List<TodoItemNativeDataItem> data) {
        // Null or empty data hides the card; otherwise the card is shown and its contents are
        // replaced with the new list.
        if (data == null || data.size() <= 0) {
            todoCardView.setVisibility(GONE);
        } else {
            todoCardView.setVisibility(View.VISIBLE);
            todoCardView.swapData(data);
        }
    }

    public void setPresenter(HomePageFragmentPresenter presenter) {
        mPresenter = presenter;
        multiFunctionView.setPresenter(mPresenter);
        todoCardView.setPresent(mPresenter);
    }

    public void setMultiFunctionData(final List<PackageNativeDataItem> packageItems, final boolean animated) {
        // Only the first package item is checked, and its packageData JSON decides visibility, yet
        // the whole list is later passed to setData.
        if (packageItems == null || packageItems.size() <= 0) {
            multiFunctionView.setVisibility(GONE);
            return;
        }
        final PackageNativeDataItem packageItem = packageItems.get(0);
        if (packageItem == null || TextUtils.isEmpty(packageItem.packageData)) {
            multiFunctionView.setVisibility(GONE);
            return;
        }

        // 后台线程解析数据，主线程刷新ICON区域
        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final MultiFunctionItemsModel parsedModel = JSON.parseObject(packageItem.packageData, MultiFunctionItemsModel.class);
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null model or one with zero items hides the area; only a model
                            // with at least one item shows it.
                            if (parsedModel == null) {
                                multiFunctionView.setVisibility(GONE);
                            } else if (parsedModel.items.size() <= 0) {
                                multiFunctionView.setVisibility(GONE);
                            } else {
                                multiFunctionView.setVisibility(View.VISIBLE);
                                multiFunctionView.setData(packageItems, animated);
                                // Runs after the view is made visible, so the HomePageUIConfig
                                // switch can override the VISIBLE state just set.
                                setIconsVisibility();
                            }
                        }
                    });
                } catch (Exception e) {
                    MilavanLog.i("icon区", "解析数据出错:" + e.getMessage());
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            multiFunctionView.setVisibility(GONE);
                        }
                    });
                }
            }
        });

    }

    /**
     * EventBus delivers each ConfigurationChangedEvent to a method of this name on the main thread
     * while the view is registered.
     */
    public void onEventMainThread(ConfigurationChangedEvent e) {
        multiFunctionView.refreshView();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, and EventBus rejects a second registration of
        // the same subscriber. With this check, the first attach does nothing, and only an attach
        // after a detach registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching the header while it is off the
        // window.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据HomePageUIConfig的配置隐藏ICON区域.
     */
    public void setIconsVisibility() {
        // Does nothing until the icon area has a window token; it can only hide the area, never
        // show it.
        if (multiFunctionView != null && multiFunctionView.getWindowToken() != null) {
            boolean bIconsDisable = HomePageUIConfig.getInstance().isIconsDisabled();
            MilavanLog.w("HomePageHeaderView", "HomePageUIConfig#iconsDisable == " + bIconsDisable);
            if (bIconsDisable) {
                multiFunctionView.setVisibility(View.GONE);
            }
        }
    }

    public void refreshHeaderThemeActionBanner(boolean showBanner, boolean isCache, ThemeAdEntity themeAdEntity) {
        // After inflation, calling setVisibility on the stub applies to the inflated banner, so
        // the stub reference still shows and hides it.
        if (themeLottieViewStub != null) {
            if (showBanner) {
                if (themeActionBannerView == null) {
                    // The banner is inflated at most once, because a second inflate fails after
                    // the stub has been replaced.
                    themeActionBannerView = (HomePageHeaderThemeActionBannerView) themeLottieViewStub.inflate();
                }
                themeLottieViewStub.setVisibility(View.VISIBLE);
                // Each show applies the cache flag again, renders, initialises the banner's views
                // and registers this view as the height callback, in that order.
                themeActionBannerView.setIsCache(isCache);
                themeActionBannerView.renderView();
                themeActionBannerView.initViews();
                themeActionBannerView.setHeightChangeCallback(this);
                setStyle(true);
            } else {
                // If the banner was never inflated there is nothing to hide, but the gap is still
                // reset to the normal style.
                if (themeActionBannerView != null) {
                    themeLottieViewStub.setVisibility(View.GONE);
                }
                setStyle(false);
            }
        }
    }

    //<editor-fold des="banner Height Change Callback">
    @Override
    public void onChange() {
        handleThemeHeightChange();
    }

    private void handleThemeHeightChange() {
    }
    //</editor-fold>

    public void onBackground() {

    }

    public void onForeground() {

    }
}
