/*
 * Renders one package card in a list and wires up its actions. setDynamicCellInfo is the entry
 * point for each bind. It parses the cell's JSON into a PackageInfoDTO and passes it, in order,
 * through click binding, the dynamic cell view, the timeline decoration, the swipe-out button
 * menu, the slow-will-pay mask animation, the background style and the tracking. Because
 * bindDxView calls dxView directly, setDxView must run before the first bind. Whether a menu is
 * open is kept in the static expandedTags set, keyed by tempId, so a recycled view can restore or
 * close it. When $ipChange is set, each method forwards to it first, and most of them then skip
 * their own body.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.event.PackageMenuEvent;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellView;
import com.milavan.wireless.databoard.DataBoard;
import com.milavan.wireless.homepage.view.widget.PackageTimeLineDecorateView;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.dynamic.PackageETADynamicDTO;
import com.milavan.wireless.packagelist.luckydraw.LuckyDrawModule;
import com.milavan.wireless.packagelist.slowwillpay.PackageSlowWillPayAnimatorManager;
import com.milavan.wireless.packagelist.slowwillpay.PackageSlowWillPayAnimatorView;
import com.milavan.wireless.packagelist.slowwillpay.SlowWillPayOperationData;
import com.milavan.wireless.uikit.view.SwipeMenuLayout;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.SlowWillPayAnimShownEvent;
import unnamed.StatisticsTracker;

/**
 * Implements the two ItemHighlightView callbacks, refreshGroupHighlightAnimation and
 * toggleHighlightAnimation; the rest of the work runs from setDxView and setDynamicCellInfo.
 */
public class PackageInfoETAView extends BasePackageView
        implements ItemHighlightView {

    /**
     * While this stays null, every method runs its own body; once set, methods hand a hash key and
     * their arguments to ipc$dispatch instead.
     */
    public static transient volatile IpChange $ipChange;


    private static final String TAG = "PackageInfoETAView";

    private final static int SLIDE_BUTTON_LIMIT = 2;

    /**
     * Default slide button colors, indexed by the item's position in the list.
     * SlideButtonHolder.bind clamps any index past the end to the last entry, so index 4 uses
     * entry 2, and every button from the third onward shares the third color.
     */
    private static ArrayList<Integer> slideButtonBackgroundColor = new ArrayList<Integer>() {{
        // 第一个按钮的背景色
        add(R.color.packagelist_slidebutton_firstcolor);
        // 第二个按钮的背景色
        add(R.color.packagelist_slidebutton_secondcolor);
        // 其它按钮的背景色
        add(R.color.packagelist_slidebutton_thirdcolor);
    }};
    /**
     * Static, so one value is shared by every card; while it is false, a button with showRedPoint
     * set on a highlighted menu shows its red point.
     */
    private static boolean hasShowMoreMenuGuideEvent = false;

    /**
     * tempIds of items whose menu is currently open, shared by all instances. onExpendAnimationEnd
     * adds to it, onCloseAnimationEnd removes from it, and setSlideArea reads it to put a reused
     * view back into the matching state.
     */
    private static Set<String> expandedTags = new HashSet<>();

    private RoundFrameLayout roundRootView;
    private SwipeMenuLayout swipeMenuLayout;
    private RelativeLayout packageInfoArea;
    private RelativeLayout refreshSkeletonLayout;
    private LinearLayout dxLayout;

    private DynamicCellView dxView;
    private PackageTimeLineDecorateView timeLineView;
    private FrameLayout maskLayout; // 用于蒙层动画
    private SlideAreaHolder slideAreaHolder;
    private View highlightMaskView; // 用于高亮动画的蒙层

    public ImageView slideIcon;
    /**
     * Buttons from the latest bind; the expand callback reads them for display tracking, and it is
     * null when the data carried none.
     */
    private List<PackageButtonItem> slideButtonItems;
    /**
     * Created on the first double-check button tap and reused afterward; each such tap overwrites
     * the button mark it will send.
     */
    private SecondConfirmClickListener secondConfirmListener;
    private EventBus mEventBus;
    /**
     * Start and end colors of the highlight fade. getContext() already works during field
     * initialization because the super constructor has run before field initializers.
     */
    public int[] highlightColors = {ContextCompat.getColor(getContext(), R.color.packagelist_item_high_animation2_color_v9),
            ContextCompat.getColor(getContext(), R.color.packagelist_item_high_animation_color_v9)};

    public PackageInfoETAView(Context context) {
        super(context);
    }

    public PackageInfoETAView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageInfoETAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // With a dispatcher present the call is forwarded and the body below is skipped; the same
        // guard opens every method in this document.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // The container must be attached here before bindViews runs, because every findViewById
        // there searches this view's children.
        addView(ViewInflatePreLoader.getInstance().getView(mContext, R.layout.package_info_eta_container, "package_item_eta_v9"));
        // The bus is cached once; setDynamicCellInfo registers on it for each bind and
        // onDetachedFromWindow unregisters.
        mEventBus = EventBus.getDefault();
        bindViews();
    }

    /**
     * Child lookups happen once per view instance. SlideAreaHolder scans the slide layout's
     * ViewStubs at this moment, so the layout fixes how many buttons can ever show. Listeners are
     * bound last because they reference the fields set here.
     */
    private void bindViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e0e05ef", new Object[]{this});
            return;
        }
        roundRootView = (RoundFrameLayout) findViewById(R.id.eta_rootview);
        swipeMenuLayout = (SwipeMenuLayout) findViewById(R.id.package_info_eta_container);
        packageInfoArea = (RelativeLayout) findViewById(R.id.package_info_area);
        dxLayout = (LinearLayout) findViewById(R.id.package_info_dx_layout);
        refreshSkeletonLayout = (RelativeLayout) findViewById(R.id.package_info_refresh_skeleton_layout);
        timeLineView = (PackageTimeLineDecorateView) findViewById(R.id.package_time_line);
        maskLayout = (FrameLayout) findViewById(R.id.package_mask_layout);
        highlightMaskView = findViewById(R.id.package_item_highlight_mask);
        slideAreaHolder = new SlideAreaHolder((FrameLayout) findViewById(R.id.slide_layout));
        slideIcon = (ImageView) findViewById(R.id.package_slide_icon);
        bindListeners();
    }

    private void bindListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e4663f3", new Object[]{this});
            return;
        }
        // A tap opens the menu only when setSlideArea has enabled swiping, which means the item
        // has slide buttons and is not snapshot data.
        slideIcon.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                if (!swipeMenuLayout.isSwipeEnable()) {
                    return;
                }
                swipeMenuLayout.smoothExpand();
                StatisticsTracker.ctrlClickOn("Page_CNHome", "package_menu_slide_click");
            }
        });
        // The two animation callbacks keep expandedTags matched to what the user actually opened
        // or closed.
        swipeMenuLayout.setCloseAnimEndListener(new SwipeMenuLayout.AnimEndListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCloseAnimationEnd() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e29d8d37", new Object[]{this});
                    return;
                }
                // setSlideArea writes the tag only when it enables the menu. A mismatch therefore
                // means the current data has no menu, and expandedTags is left unchanged.
                String tag = getSwipeLayoutTag();
                if (!TextUtils.isEmpty(tempId) && TextUtils.equals(tag, tempId)) {
                    expandedTags.remove(tempId);
                }
                ServiceLocator.INSTANCE.getLog2().i(TAG, "close:" + tempId);
                // The set is updated above even when swiping is disabled; the visual reset below
                // applies only to enabled menus.
                if (!swipeMenuLayout.isSwipeEnable()) {
                    return;
                }
                // Closing while a confirmation panel is up restores the normal button row, so the
                // next open starts from the buttons again.
                if (slideAreaHolder.secondConfirmContainer.getVisibility() == View.VISIBLE) {
                    slideAreaHolder.secondConfirmContainer.setVisibility(View.GONE);
                    slideAreaHolder.buttonContainer.setVisibility(View.VISIBLE);
                }
                slideIcon.setVisibility(View.VISIBLE);
                slideIcon.setColorFilter(null);
            }

            @Override
            public void onExpendAnimationEnd() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5bb5163b", new Object[]{this});
                    return;
                }
                if (!swipeMenuLayout.isSwipeEnable()) {
                    return;
                }
                String tag = getSwipeLayoutTag();
                if (!TextUtils.isEmpty(tempId) && TextUtils.equals(tag, tempId)) {
                    expandedTags.add(tempId);
                }
                ServiceLocator.INSTANCE.getLog2().i(TAG, "expand:" + tempId);
                // Opening the menu is itself reported to the presenter, with "Package_Menu_Click"
                // as the button mark.
                mPresenter.packageButtonClick(mark, "Package_Menu_Click");
                slideIcon.setVisibility(View.GONE);
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_menu_slide_display");
                if (slideButtonItems == null) {
                    return;
                }
                // Sends display events per item and skips null items, though a skipped item still
                // uses up an index. At the first "ButtonArray_NotMyPackage" item the loop sends
                // one report event and stops. For [A, NotMine, B], A is tracked with index 0, then
                // the report event fires, and B is not tracked.
                for (int i = 0; i < slideButtonItems.size(); i++) {
                    PackageButtonItem item = slideButtonItems.get(i);
                    if (item == null) {
                        continue;
                    }
                    if ("ButtonArray_NotMyPackage".equals(item.buttonMark)) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "dot_notmypackage_report");
                        break;
                    }
                    HashMap<String, String> options = new HashMap<>();
                    options.put("name", item.buttonText);
                    options.put("index", String.valueOf(i));
                    options.put("mailNo", item.mailNo);
                    options.put("logisticsStatus", item.logisticsStatus);
                    options.put("firstanchor", item.anchorId);
                    StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "package_menu_item_display", options);

                    // The same options map goes out a second time under another event id.
                    StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "PkgList_More", options);
                }
            }
        });
    }

    private String getSwipeLayoutTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b4aac78d", new Object[]{this});
        }
        // Reads the value setSlideArea stored; it gives null when nothing was stored or the value
        // is not a String.
        Object object = swipeMenuLayout.getTag(R.id.pkg_swipe_layout_status);
        return (object instanceof String) ? (String) object : null;
    }

    @Override
    public void setDynamicCellInfo(DynamicCellInfo dynamicCellInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e212524b", new Object[]{this, dynamicCellInfo});
            return;
        }
        super.setDynamicCellInfo(dynamicCellInfo);
        // The same view is bound many times while recycling, so registration is checked first to
        // register only once.
        if (!mEventBus.isRegistered(this)) mEventBus.register(this);
        // The cast assumes the cell info is a PackageETADynamicDTO; any other subtype throws
        // ClassCastException here.
        PackageETADynamicDTO dynamicDTO = (PackageETADynamicDTO) dynamicCellInfo;
        // Turns the untyped JSON payload into a PackageInfoDTO by serializing it and parsing it
        // again; getData() must not be null.
        PackageInfoDTO data = JSONObject.parseObject(dynamicDTO.getData().toJSONString(), PackageInfoDTO.class);
        bindClickListener(data);
        // Relies on setDxView having supplied dxView; without it this call throws a
        // NullPointerException.
        bindDxView(dynamicDTO);
        timeLineView.setData(dynamicDTO.decorator);
        setSlideArea(data);
        bindSlowWillPay(data, dynamicDTO);
        setShadowBackground(dynamicDTO);
        bindUtArgs(data);
        // The skeleton overlay stays visible only while needRefreshAnimation is set;
        // refreshGroupHighlightAnimation clears the flag once its slide finishes.
        refreshSkeletonLayout.setVisibility(!needRefreshAnimation ? View.GONE : View.VISIBLE);
    }

    private void bindUtArgs(PackageInfoDTO data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7ce66b76", new Object[]{this, data});
            return;
        }
        // Each bind that carries tracking args sends an exposure event and records the card on
        // DataBoard. A "packageIndex" of "3", for example, gives the key "PkgList_PkgDetail$3".
        if (data.packageUtArgs != null) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "PkgList_PkgDetail", data.packageUtArgs);
            if (data.packageUtArgs.containsKey("packageIndex")) {
                String packageIndex = "$" + data.packageUtArgs.get("packageIndex");
                DataBoard.INSTANCE.record(this, "PkgList_PkgDetail" + packageIndex);
            }
            if (data.packageUtArgs.containsKey("arrivalPackageIndex")) {
                String packageIndex = "$" + data.packageUtArgs.get("arrivalPackageIndex");
                DataBoard.INSTANCE.record(this, "PkgList_PkgDetail_arrival" + packageIndex);
            }
        }
    }

    private void bindSlowWillPay(PackageInfoDTO data, PackageETADynamicDTO dynamicDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afe6e0cd", new Object[]{this, data, dynamicDTO});
            return;
        }
        // Snapshot data also skips the animation. The else branch clears any mask left over from
        // this view's previous package.
        if (!isSnapShotData && data.slowWillPayExperience != null && dynamicDTO.isHomeList) { //home列表才有动画 物流详情没的
            showSlowWillPayAnim(data);
        } else {
            maskLayout.removeAllViews();
        }
    }

    private void bindDxView(PackageETADynamicDTO dynamicDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce335a43", new Object[]{this, dynamicDTO});
            return;
        }
        Resources resources = mContext.getResources();
        // Width left for the dynamic cell: the screen width minus two side margins, minus the
        // "more" column, minus the timeline strip, which counts only when a decorator exists. With
        // example values 1080, 36, 120 and 24 and a decorator present, that is 1080 - 72 - 120 -
        // 24 = 864. The height is passed as 0.
        int containerWidth = (int) (ServiceLocator.INSTANCE.getDevice2().getWidthPixel()
                - resources.getDimension(R.dimen.homepage_item_to_screen_margin_with_background_v9) * 2
                - resources.getDimension(R.dimen.homepage_package_eta_item_more_v9) - (dynamicDTO.decorator == null ? 0 :
                resources.getDimension(R.dimen.homepage_package_eta_item_line_decorate_v9)));
        dxView.bindData(dynamicDTO, new Size(containerWidth, 0));
    }

    private void bindClickListener(PackageInfoDTO data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("375c0bf7", new Object[]{this, data});
            return;
        }
        // Snapshot items that have jump params open their URL directly. Every other item,
        // including snapshot items without params, goes through ButtonClickListener with the
        // item's buttonMark.
        packageInfoArea.setOnClickListener(isSnapShotData && !TextUtils.isEmpty(data.packageJumpParams) ? new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                MilavanLog.i(TAG, "snapshot的包裹条目被点击了");
                HybridNavigatorUtils.getInstance().openUrl(mContext, data.packageJumpParams, "");
            }
        } : new ButtonClickListener(mPresenter, mark, data.buttonMark) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                super.onClick(v);
                // After the default handling, an extra click event fires if the slow-will-pay
                // animation has already been shown for this mailNo and cpCode. The check uses the
                // same key that buildPackageKey produces for the animator.
                if (data.slowWillPayExperience != null && LuckyDrawModule.INSTANCE.isAnimationShown(buildPackageKey(data.mailNo, data.cpCode))) {
                    HashMap<String, String> options = new HashMap<>();
                    options.put("mailNo", data.mailNo);
                    options.put("cpCode", data.cpCode);
                    StatisticsTracker.ctrlClick("Page_CNHome", "SlowWillPay_Click_Anim", options);
                }
            }
        });
    }

    /**
     * Does no binding of its own here; the card's data arrives through setDynamicCellInfo.
     */
    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d1a380c", new Object[]{this, basePackageModel});

        }
    }

    public void setDxView(DynamicCellView dxView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a043c8e8", new Object[]{this, dxView});
            return;
        }
        // Replaces any previous child, so dxLayout never holds more than one dynamic cell view.
        dxLayout.removeAllViews();
        this.dxView = dxView;
        dxLayout.addView(dxView.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSlideArea(PackageInfoDTO data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c97a7aae", new Object[]{this, data});
            return;
        }
        slideButtonItems = data.slideButtonArray;
        // Swiping is switched off first so that a recycled view which had a menu does not keep it
        // when the new data is snapshot data or has no buttons.
        swipeMenuLayout.setSwipeEnable(false); // 默认禁止
        if (isSnapShotData || slideButtonItems == null || slideButtonItems.size() == 0) {
            slideIcon.setVisibility(View.GONE);
            return;
        }
        swipeMenuLayout.setSwipeEnable(true);
        slideIcon.setVisibility(View.VISIBLE);
        // Buttons are bound before the open state is restored, so they are in place if setExpand
        // opens the menu straight away.
        slideAreaHolder.bindButtons(slideButtonItems, data.showMoreMenuExpandGuide);
        // The tag is what the close and expand callbacks compare against tempId.
        swipeMenuLayout.setTag(R.id.pkg_swipe_layout_status, tempId);
        if (!TextUtils.isEmpty(tempId) && swipeMenuLayout.isSwipeEnable()) {
            // Matches the layout to expandedTags without animation. Suppose the user opens X and
            // scrolls, and the view is reused for Y, which is not in the set: the view gets
            // setClose. When X comes back, setExpand opens it again.
            if (expandedTags.contains(tempId) && !swipeMenuLayout.isExpand()) {
                swipeMenuLayout.setExpand();
                ServiceLocator.INSTANCE.getLog2().i(TAG, "set expand:" + tempId);
            } else if (!expandedTags.contains(tempId) && swipeMenuLayout.isExpand()) {
                swipeMenuLayout.setClose();
                ServiceLocator.INSTANCE.getLog2().i(TAG, "set close:" + tempId);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Unregisters when the card leaves the window; the next setDynamicCellInfo registers it
        // again.
        if (this.mEventBus != null && this.mEventBus.isRegistered(this)) this.mEventBus.unregister(this);
    }

    private String buildPackageKey(String mailNo, String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a0fe7494", new Object[]{this, mailNo, cpCode});
        }
        // Builds a key like "package_list_123_ABC" from mailNo "123" and cpCode "ABC"; a null part
        // becomes "null". The animator manager and LuckyDrawModule use the same key.
        return "package_list_" + mailNo + "_" + cpCode;
    }


    public void setShadowBackground(PackageETADynamicDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c6804f51", new Object[]{this, dto});
            return;
        }
        // Corners always use a 12f radius; the stroke color, background style and shadow type come
        // from the DTO.
        setRadius(12f);
        applyBackgroundStyle(0, dto.backgroundStrokeColor, dto.backgroundStyle, dto.shadowType, true);
    }

    private void showSlowWillPayAnim(PackageInfoDTO data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1d1ac78", new Object[]{this, data});
            return;
        }
        String mailNo = data.mailNo;
        String cpCode = data.cpCode;
        String url = data.imageUrl;
        // All three values must be non-empty. These early returns come before removeAllViews, so
        // they leave maskLayout as it was.
        if (TextUtils.isEmpty(mailNo) || TextUtils.isEmpty(cpCode) || TextUtils.isEmpty(url)) return;
        SlowWillPayOperationData operationData = data.slowWillPayExperience;
        if (operationData == null) return;
        // The manager supplies the view for this package key. If it returns null, the mask is
        // cleared and nothing is shown.
        PackageSlowWillPayAnimatorView view =
                PackageSlowWillPayAnimatorManager.INSTANCE.getAnimatorView(buildPackageKey(mailNo, cpCode), getContext(), operationData);
        maskLayout.removeAllViews();
        if (view == null) return;
        maskLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setImageUrl(url);
        view.start(1000);
        // Posts an event on the default bus so other subscribers learn that the animation has been
        // shown.
        EventBus.getDefault().post(new SlowWillPayAnimShownEvent());
        PackageNativeDataItem item = getRawItemData();
        // Marks the raw list item so it records that this card changed to the slow-will-pay state.
        if (item != null) item.changeType = "slowWillPay";
        HashMap<String, String> map = new HashMap<>();
        map.put("mailNo", data.mailNo);
        map.put("cpCode", data.cpCode);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "slow_will_pay_mask_anim_display", map);
    }

    @Override
    public void refreshGroupHighlightAnimation(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a56f66f9", new Object[]{this, new Boolean(show)});
            return;
        }
        // Both views move translateSize pixels upward over 500 ms, started together. If
        // translateSize is 100, dxLayout goes from 100 to 0 while the skeleton goes from 0 to
        // -100, so the new content appears to push the skeleton out.
        if (show) {
            refreshSkeletonLayout.setVisibility(View.VISIBLE);
            int translateSize = (int) mContext.getResources().getDimension(R.dimen.homepage_package_eta_item_v9);
            final ObjectAnimator eta = ObjectAnimator.ofFloat(dxLayout, "translationY", translateSize, 0);
            eta.setDuration(500);
            final ObjectAnimator refresh = ObjectAnimator.ofFloat(refreshSkeletonLayout, "translationY", 0, -translateSize);
            refresh.setDuration(500);
            refresh.addListener(new Animator.AnimatorListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationEnd(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                        return;
                    }
                    // Ending and cancelling lead to the same state: the flag is cleared and the
                    // skeleton hidden, so later binds do not show it again.
                    needRefreshAnimation = false;
                    refreshSkeletonLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                        return;
                    }
                    needRefreshAnimation = false;
                    refreshSkeletonLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                    }
                }
            });
            eta.start();
            refresh.start();
        } else {
            // Without animation, the same end state is applied at once.
            needRefreshAnimation = false;
            refreshSkeletonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void toggleHighlightAnimation(boolean show, final Runnable onEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1f06e07", new Object[]{this, new Boolean(show), onEnd});
            return;
        }
        // The mask is made visible, then after an 800 ms delay its color fades from
        // highlightColors[0] to highlightColors[1] over 1000 ms. The view tag holds the current
        // animator, so the delayed start runs only if no later show or hide has replaced it in the
        // meantime.
        if (show) {
            highlightMaskView.setVisibility(View.VISIBLE);
            final ValueAnimator animator = ObjectAnimator.ofInt(highlightMaskView, "backgroundColor", highlightColors[0], highlightColors[1]);
            animator.setDuration(1000);
            animator.setEvaluator(new ArgbEvaluator());
            animator.addListener(new AnimatorListenerAdapter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationEnd(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                        return;
                    }
                    // Cancelling also reaches onAnimationEnd, so a hide during the fade still
                    // makes the mask transparent and runs onEnd.
                    highlightMaskView.setBackgroundColor(Color.TRANSPARENT);
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            });
            postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    if (highlightMaskView.getTag(R.id.item_highlight_view_animation) != animator) {
                        return;
                    }
                    animator.start();
                }
            }, 800);
            // The tag is set on the same thread before the delayed runnable can run, so that
            // runnable always sees this animator unless a later call replaced it.
            highlightMaskView.setTag(R.id.item_highlight_view_animation, animator);
        } else {
            // Hiding cancels a running fade and clears the tag, which makes any pending delayed
            // start skip. The mask becomes transparent but stays visible.
            Object tag = highlightMaskView.getTag(R.id.item_highlight_view_animation);
            if (tag instanceof ValueAnimator) {
                ValueAnimator animator = (ValueAnimator) tag;
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
            highlightMaskView.setTag(R.id.item_highlight_view_animation, null);
            highlightMaskView.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    /**
     * EventBus delivers PackageMenuEvent here because of the onEvent method name; the registration
     * in setDynamicCellInfo turns delivery on.
     */
    public void onEvent(PackageMenuEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d28ca4bd", new Object[]{this, event});
        }
    }

    /**
     * Holds the menu's two panels: the row of buttons, and the confirmation panel that takes its
     * place while a double-check button waits for a second tap.
     */
    public class SlideAreaHolder {

        public static transient volatile IpChange $ipChange;


        public final ViewGroup buttonContainer;
        public final List<SlideButtonHolder> buttonHolders = new ArrayList<>();
        public final View secondConfirmContainer;
        public final TextView secondConfirmDesc;
        public final ImageView ivSlideSecondIcon;

        public SlideAreaHolder(FrameLayout slideArea) {
            buttonContainer = (ViewGroup) slideArea.findViewById(R.id.slide_button_container);
            // Each ViewStub child becomes one SlideButtonHolder, in layout order; children that
            // are not ViewStubs are ignored.
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                View child = buttonContainer.getChildAt(i);
                if (child instanceof ViewStub) {
                    buttonHolders.add(new SlideButtonHolder((ViewStub) child));
                }
            }
            secondConfirmContainer = slideArea.findViewById(R.id.sencond_confirm_container);
            secondConfirmDesc = (TextView) slideArea.findViewById(R.id.second_confim_button_desc);
            ivSlideSecondIcon = (ImageView) slideArea.findViewById(R.id.iv_slide_second_icon);
        }

        public void bindButtons(List<PackageButtonItem> buttonItems, boolean highlight) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("67e5740f", new Object[]{this, buttonItems, new Boolean(highlight)});
                return;
            }
            // Holders take items from the end of the list, holder i getting item size-1-i. With
            // three holders and [A, B], holder 0 gets B, holder 1 gets A, and holder 2 (index -1)
            // is hidden. With two holders and [A, B, C], A is never shown.
            for (int i = 0; i < buttonHolders.size(); i++) {
                final SlideButtonHolder holder = buttonHolders.get(i);
                final int buttonIndex = buttonItems.size() - 1 - i;
                final PackageButtonItem finalItem = buttonIndex >= 0 && buttonIndex < buttonItems.size() ? buttonItems.get(buttonIndex) : null;
                if (finalItem == null) {
                    // A holder that was never inflated ignores this, since its container is still
                    // null.
                    holder.setVisibility(View.GONE);
                    continue;
                }
                holder.bind(buttonIndex, finalItem, highlight, new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // A double-check button does not act yet. It fills the confirmation panel
                        // with its icon, its text and the tapped button's background, swaps that
                        // panel in for the row, and leaves the action to the panel's click.
                        if (finalItem.needDoubleCheck) {
                            if (TextUtils.isEmpty(finalItem.buttonImageUrl)) {
                                ivSlideSecondIcon.setVisibility(View.GONE);
                            } else {
                                ivSlideSecondIcon.setVisibility(View.VISIBLE);
                                ImageLoaderFacade.getInstance().loadImage(ivSlideSecondIcon, finalItem.buttonImageUrl);
                            }
                            secondConfirmDesc.setText(getResources().getString(R.string.package_item_second_confim_desc, finalItem.buttonText));
                            // 二次确认，背景色和首次一致
                            secondConfirmContainer.setBackground(holder.buttonContainer.getBackground());
                            secondConfirmContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setVisibility(View.GONE);
                            // Unless the row has exactly two children, smoothExpand is queued on
                            // the layout's handler so it runs after this click handler returns.
                            if (buttonContainer.getChildCount() != 2) {
                                swipeMenuLayout.post(new Runnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null && ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            return;
                                        }
                                        swipeMenuLayout.smoothExpand();
                                    }
                                });
                            }
                            if (secondConfirmListener == null) {
                                secondConfirmListener = new SecondConfirmClickListener();
                            }
                            secondConfirmListener.setButtonMark(finalItem.buttonMark);
                            secondConfirmContainer.setOnClickListener(secondConfirmListener);
                        } else {
                            // A plain button reports its mark to the presenter and closes the menu
                            // immediately.
                            mPresenter.packageButtonClick(mark, finalItem.buttonMark);
                            swipeMenuLayout.smoothClose();
                        }
                    }
                });

            }
        }
    }

    /**
     * Wraps one ViewStub that is inflated on the first bind; until then buttonContainer and the
     * child views are null.
     */
    public class SlideButtonHolder {

        public static transient volatile IpChange $ipChange;


        public final ViewStub viewStub;
        public ViewGroup buttonContainer;
        public AnyImageView iconView;
        public TextView descView;
        public View redPointView;

        public SlideButtonHolder(ViewStub viewStub) {
            this.viewStub = viewStub;
        }

        public void bind(int index, PackageButtonItem finalItem, boolean highlight, View.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("238c679", new Object[]{this, new Integer(index), finalItem, new Boolean(highlight), listener});
                return;
            }
            inflateView();
            int buttonBackgroundColor = 0;
            if (buttonContainer == null) {
                // If inflation did not yield a ViewGroup, nothing below can be set, so the button
                // is left untouched.
                return;
            }
            // The board key uses the button text even when it is empty, for example
            // "package_side_layout$" with nothing after it.
            DataBoard.INSTANCE.record(buttonContainer, "package_side_layout$" + finalItem.buttonText);
            if (TextUtils.isEmpty(finalItem.buttonText)) {
                buttonContainer.setVisibility(View.GONE);
            } else {
                buttonContainer.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(finalItem.buttonImageUrl)) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    ImageLoaderFacade.getInstance().loadImage(iconView, finalItem.buttonImageUrl);
                }
                descView.setText(finalItem.buttonText);
                // The red point needs three things: the item asks for it, the menu is highlighted,
                // and the shared guide flag is still false.
                if (finalItem.showRedPoint && highlight && !hasShowMoreMenuGuideEvent) {
                    redPointView.setVisibility(View.VISIBLE);
                } else {
                    redPointView.setVisibility(View.GONE);
                }
            }

            // A configured color wins. "0x" is turned into "#" so that a value like "0xFF3366"
            // parses as "#FF3366". On a parse failure the error is logged and reported, and the
            // background stays 0, which is fully transparent.
            if (!TextUtils.isEmpty(finalItem.backgroundColor)) {
                try {
                    buttonBackgroundColor = Color.parseColor(finalItem.backgroundColor.replace("0x", "#"));
                } catch (Throwable e) {
                    MilavanLog.e(TAG, "slide Layout parse background color error");
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageList", e, null);
                }
            } else {
                // With no configured color, the default is picked by item index, clamped to the
                // last default; index 5 becomes 2.
                if (index >= slideButtonBackgroundColor.size()) {
                    index = slideButtonBackgroundColor.size() - 1;
                }
                buttonBackgroundColor = getResources().getColor(slideButtonBackgroundColor.get(index));
            }
            // The background and listener are applied even when the container was just hidden for
            // empty text.
            buttonContainer.setBackgroundColor(buttonBackgroundColor);
            buttonContainer.setOnClickListener(listener);
        }

        private void inflateView() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("156fa3d3", new Object[]{this});
                return;
            }
            // Inflates only once; later binds reuse the views found here.
            if (buttonContainer == null) {
                View view = viewStub.inflate();
                if (view instanceof ViewGroup) {
                    buttonContainer = (ViewGroup) view;
                }
                if (buttonContainer != null) {
                    iconView = (AnyImageView) buttonContainer.findViewById(R.id.iv_pkg_slide_icon);
                    descView = (TextView) buttonContainer.findViewById(R.id.package_item_slide_button_desc);
                    redPointView = buttonContainer.findViewById(R.id.package_item_slide_button_red_point);
                }
            }
        }

        /**
         * Has no effect before the first inflation, because there is no container to change yet.
         */
        public void setVisibility(int visibility) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("9a5aa2c8", new Object[]{this, new Integer(visibility)});
                return;
            }
            if (buttonContainer != null)
                buttonContainer.setVisibility(visibility);
        }
    }

    /**
     * A single shared instance, made only by the outer view, that holds the mark of the button
     * waiting for confirmation. A click sends that mark and closes the menu, and the close
     * callback then swaps the button row back in.
     */
    public class SecondConfirmClickListener implements View.OnClickListener {

        public static transient volatile IpChange $ipChange;

        private String buttonMark;

        private SecondConfirmClickListener() {
        }

        /**
         * Must be called before the panel can be clicked, or the click sends a null mark.
         */
        public void setButtonMark(String buttonMark) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f40a03f2", new Object[]{this, buttonMark});
            } else {
                this.buttonMark = buttonMark;
            }
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                return;
            }
            mPresenter.packageButtonClick(mark, buttonMark);
            swipeMenuLayout.smoothClose();
        }
    }

}
