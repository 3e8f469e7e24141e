/*
 * Shows the campus pick-up-for-me dialog and turns its content into share images. The dialog has a
 * package list under a banner and a bottom popup that switches between share icons, guide tips and
 * a friend row. The constructor inflates the layout, initView finds views and installs one share
 * panel chosen by the experimentPanel flag, and initData binds the package list adapter. Callers
 * then push data through the setters, choose the popup with setPopupState, and start a capture
 * with showDialogAndCapture or showTakeOverContent. A capture hides the view, waits 100 ms, draws
 * views into a bitmap as an executor task and hands the result to the inherited presenter. The
 * takeover path may instead use a prebuilt card. popupState, recommendFriendDataList and
 * openTimeMillis are shared by these paths.
 */
package com.milavan.wireless.replacetake.campus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.CampusReplaceTakeTrackParams;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.replacetake.ReplaceTakeDialogContentListAdapter;
import com.milavan.wireless.replacetake.ReplaceTakeStatusMgr;
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseContentView;
import com.milavan.wireless.replacetake.campus.channel.ExperimentSharePanelView;
import com.milavan.wireless.replacetake.campus.channel.NormalSharePanelView;
import com.milavan.wireless.replacetake.campus.channel.ShareChannel;
import com.milavan.wireless.replacetake.campus.friend.FriendData;
import com.milavan.wireless.replacetake.campus.friend.FriendListAdapter;
import com.milavan.wireless.replacetake.campus.friend.IFriendListAdapterClickListener;
import com.milavan.wireless.replacetake.campus.friend.IRecommendFriendListAdapterClickListener;
import com.milavan.wireless.replacetake.campus.friend.RecommendFriendAdapter;
import com.milavan.wireless.replacetake.campus.friend.RecommendFriendData;
import com.milavan.wireless.replacetake.campus.invitemsg.InviteMsgConstants;
import com.milavan.wireless.replacetake.campus.invitemsg.InviteMsgWithPackageInfo;
import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto;
import com.milavan.wireless.replacetake.widget.FilletImageView;
import com.milavan.wireless.replacetake.widget.ReplaceTakeDialogRecyclerView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ReplaceTakeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.pickup.IdentityNameUtil;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.StatisticsTracker;
import unnamed.TakeOverShareCardCreator;

/**
 * @Description 校园版找人代取弹窗
 */
public class CampusReplaceTakeDialogContentView extends ReplaceTakeDialogBaseContentView {

    /**
     * Static hook checked at the start of the methods and anonymous callbacks below, but not the
     * constructors or lambdas. When it is set, the call is passed to it with the receiver and
     * arguments, with booleans and ints boxed. Most methods then return the hook's result without
     * running their own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();
    /**
     * Kept as an Activity for dp conversion, toasts and Router navigation.
     */
    private Activity mContext;
    private ImageView headBannerImageView;
    private RelativeLayout bottomShareContent;
    private View pkgTipsContainer;
    private TextView tipTextView;
    private View shareBottomPopupArea;

    /**
     * Takeover header. showTakeOverContent fills it and captureMiniProgramShareBitmap draws it as
     * the whole share image.
     */
    private RelativeLayout takeoverHeadLayout;
    private TextView stationNameTextView;
    private TextView authCodeTextView;
    private TextView authExpressCodeTextView;
    private TextView authPhoneNumTextView;
    private FilletImageView expressImageView;

    private RelativeLayout sharePanelContainer;
    private RecyclerView friendListView;
    private FriendListAdapter friendListAdapter;
    /**
     * Starts empty and is bound to the adapter once, in initData. setFriendDataList passes later
     * lists straight to the adapter and does not store them here.
     */
    private List<FriendData> friendDataList = new ArrayList<>();

    private RecyclerView recommendFriendRecyclerView;

    private RecommendFriendAdapter recommendFriendAdapter;
    /**
     * Replaced as a whole by setRecommendFriendDataList. Whether it is empty decides the guide
     * panel height and whether the friend row or the WeChat card shows.
     */
    private List<RecommendFriendData> recommendFriendDataList = new ArrayList<>();

    /**
     * Stored as well as given to the adapter, so the WeChat card click handler bound in
     * updateGuideTips can reach it.
     */
    private IRecommendFriendListAdapterClickListener recommendFriendClickListener;

    /**
     * Popup modes for setPopupState. The INVITE, RECOMMEND and IDENTITY guides share one layout,
     * which updateGuideTips fills.
     */
    public static final int POPUP_STATE_SHARE_ICONS = 1;
    public static final int POPUP_STATE_INVITE_GUIDE = 2;
    public static final int POPUP_STATE_RECOMMEND_GUIDE = 3;
    public static final int POPUP_STATE_FRIEND_LIST = 4;
    public static final int POPUP_STATE_IDENTITY_GUIDE = 5;

    /**
     * Action codes passed to presenter.onButtonClick by the close and "not me" buttons in this
     * view.
     */
    public static final int ACTION_QR_AND_ICON_SHARE = 1; // 二维码和图标分享入口
    public static final int ACTION_WECHAT_GROUP = 2; // 微信群入口
    public static final int ACTION_CLOSE = 3; //普通关闭按钮
    public static final int ACTION_ASK_FOR_TAKE = 4; //喊人代取
    public static final int ACTION_PRIVACY_CLOSE = 5; //隐私关闭按钮
    public static final int ACTION_NOT_ME = 6; //都不是我
    public static final int ACTION_PHOTO_SHARE = 7; //照片分享

    /**
     * Starts at 0, which matches no POPUP_STATE_ constant, so the first setPopupState call always
     * applies its layout.
     */
    private int popupState;
    /**
     * 0 means no capture timing is running. The first showDialogAndCapture sets it and the
     * capture's finally block clears it, so repeat calls before a capture finishes keep the
     * earliest start time.
     */
    private long openTimeMillis = 0;
    /**
     * Constructor input. useExperimentLayout becomes true only when the experimental panel was
     * installed, and it then selects the taller popup heights.
     */
    private boolean experimentPanel;
    private boolean useExperimentLayout;
    /**
     * Set by setDialogType. It selects the head banner and goes into the takeover card and its
     * SaveResult.
     */
    public boolean isOnTheWayPackage;
    private View smsPkgHintView;

    /**
     * Each shorter constructor fills the rest with defaults: no experiment panel, null attributes,
     * style 0.
     */
    public CampusReplaceTakeDialogContentView(Activity context) {
        this(context, false);
    }

    public CampusReplaceTakeDialogContentView(Activity context, boolean experimentPanel) {
        this(context, experimentPanel, null);
    }

    public CampusReplaceTakeDialogContentView(Activity context, boolean experimentPanel, AttributeSet attrs) {
        this(context, attrs, experimentPanel, 0);
    }


    /**
     * Order matters here. experimentPanel must be assigned before initView, because
     * setupSharePanel reads it. The layout must be inflated before any findViewById. initView
     * creates friendListAdapter, which initData then fills.
     */
    public CampusReplaceTakeDialogContentView(Activity context, AttributeSet attrs, boolean experimentPanel, int defStyle) {
        super(context, attrs, defStyle);
        this.experimentPanel = experimentPanel;
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.campus_dialog_replace_take, this, true);
        initView();
        initListener();
        initData();
    }

    public void setFriendDataList(List<FriendData> friendDataList) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("949a54a0", new Object[]{this, friendDataList});
            return;
        }
        // Only the adapter is updated. The friendDataList field keeps the list bound in initData.
        this.friendListAdapter.setData(friendDataList);
    }

    public void setFriendListAdapterClickListener(IFriendListAdapterClickListener listener) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("2c54536c", new Object[]{this, listener});
            return;
        }
        this.friendListAdapter.setClickListener(listener);
    }

    public void setRecommendFriendDataList(
            List<RecommendFriendData> recommendFriendDataList) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("56c054b8", new Object[]{this, recommendFriendDataList});
            return;
        }
        // Stores the new list by reference and then refreshes the guide panel. The refresh does
        // nothing unless a guide state is currently showing, and a guide state chosen later reads
        // this same list.
        this.recommendFriendDataList = recommendFriendDataList;
        updateGuideTips();
    }

    public void setTipsInfo(String tips) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("c06d9319", new Object[]{this, tips});
            return;
        }
        if (tipTextView != null) {
            // A null or empty tip falls back to the default help text.
            if (TextUtils.isEmpty(tips)) {
                tipTextView.setText(getResources().getString(R.string.help_take_tips_text));
            } else {
                tipTextView.setText(tips);
            }
        }
    }

    public void setDialogType(boolean isOnTheWayPackage) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("e3c4a309", new Object[]{this, new Boolean(isOnTheWayPackage)});
            return;
        }
        this.isOnTheWayPackage = isOnTheWayPackage;
        // true selects the on-the-way banner, false the normal one.
        if (isOnTheWayPackage) {
            headBannerImageView.setImageResource(R.drawable.share_show_head_banner_onway);
        } else {
            headBannerImageView.setImageResource(R.drawable.share_show_head_banner);
        }
        // setupSharePanel adds exactly one panel in the constructor, so child 0 is that panel.
        // Only the experimental panel receives the flag; the normal panel is left as is.
        if (sharePanelContainer != null) {
            if (sharePanelContainer.getChildCount() > 0) {
                View child = sharePanelContainer.getChildAt(0);
                if (child instanceof ExperimentSharePanelView) {
                    ExperimentSharePanelView experimentSharePanelView = (ExperimentSharePanelView) child;
                    experimentSharePanelView.setIsOnTheWayPackage(isOnTheWayPackage);
                }
            }
        }
    }


    /**
     * Finds and wires every view the other methods use. The share panel is installed last, once
     * its container has been found.
     */
    private void initView() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // contentRecyclerView and contentListAdapter are inherited fields, and the capture code
        // measures and draws through them.
        contentRecyclerView = (ReplaceTakeDialogRecyclerView) findViewById(R.id.replace_dialog_pkg_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        shareBottomPopupArea = findViewById(R.id.share_bottom_popup_area_container);

        // Posted so it runs after the popup area has been laid out and has a real height.
        shareBottomPopupArea.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // Space left for the list is the screen height minus the popup area and 21 + 100 +
                // 36 = 157 dp of fixed chrome. Example: a 2000 px screen at density 3 with a 600
                // px popup gives 2000 - 600 - 471 = 929 px.
                int height = DensityUtil.getScreenMetrics().heightPixels - shareBottomPopupArea.getHeight() - DensityUtil.dp2px(mContext, 21) - DensityUtil.dp2px(mContext, 100) - DensityUtil.dp2px(mContext, 36);
                // Capped at 308 dp. In the example above that is 924 px, so the list gets at most
                // 924 px rather than 929.
                contentRecyclerView.setMaxHeight(Math.min(height, DensityUtil.dp2px(mContext, 308)));
            }
        });

        headBannerImageView = (ImageView) findViewById(R.id.replace_dialog_head);

        takeoverHeadLayout = findViewById(R.id.rl_takeover_head_layout);
        stationNameTextView = findViewById(R.id.tv_takeover_station_name);
        authCodeTextView = findViewById(R.id.tv_auth_code);
        authExpressCodeTextView = findViewById(R.id.tv_auth_express_code);
        authPhoneNumTextView = findViewById(R.id.tv_auth_phone_num);
        expressImageView = findViewById(R.id.iv_express_img);

        pkgTipsContainer = findViewById(R.id.replace_dialog_pkg_tips_container);
        tipTextView = (TextView) findViewById(R.id.replace_dialog_pkg_tips_textview);
        bottomShareContent = (RelativeLayout) findViewById(R.id.replace_dialog_bottom_sharecontent);

        // The icon list and the guide tips each hold their own share_close view, so each is looked
        // up inside its own container. Both close buttons send ACTION_CLOSE.
        View shareIconContainer = findViewById(R.id.share_icon_list_container);
        View shareIconCloseViewContainer = shareIconContainer.findViewById(R.id.share_close);

        shareIconCloseViewContainer.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                presenter.onButtonClick(ACTION_CLOSE);
            }
        });

        View guideTipsContainer = findViewById(R.id.share_guide_tips_container);
        View guideTipsCloseViewContainer = guideTipsContainer.findViewById(R.id.share_close);
        guideTipsCloseViewContainer.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                presenter.onButtonClick(ACTION_CLOSE);
            }
        });

        // The guide's "none of these is me" button sends ACTION_NOT_ME. updateGuideTips hides it
        // in the identity guide.
        findViewById(R.id.share_guide_not_invite).setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                presenter.onButtonClick(ACTION_NOT_ME);
            }
        });

        sharePanelContainer = findViewById(R.id.rl_share_panel);
        friendListView = findViewById(R.id.friend_list_view);
        // Friends scroll horizontally in one row. setPopupState shows this row only in
        // POPUP_STATE_FRIEND_LIST.
        friendListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        friendListAdapter = new FriendListAdapter();
        friendListView.setAdapter(friendListAdapter);
        // This list's adapter is created later, on first need, by ensureRecommendFriendAdapter.
        recommendFriendRecyclerView = (RecyclerView) findViewById(R.id.rv_recommend_friend);
        setupSharePanel();

        smsPkgHintView = findViewById(R.id.ll_hint_sms_pkg);

    }

    /**
     * Binds the package list adapter that the capture, selection and invite-message code read
     * from.
     */
    private void initData() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        contentListAdapter = new ReplaceTakeDialogContentListAdapter();
        contentRecyclerView.setAdapter(contentListAdapter);
        // The adapter also gets the RecyclerView itself, in addition to being set as its adapter.
        contentListAdapter.setRecyclerView(contentRecyclerView);
        contentListAdapter.setDataStateChangeListener(new ReplaceTakeDialogContentListAdapter.DataStateChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void stateChange(List<ReplaceTakeCustomItemDto> replaceTakeCustomItemDtoList) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("bc665c99", new Object[]{this, replaceTakeCustomItemDtoList});
                }
            }
        });
        // Binds the initial empty friend list. Later lists come through setFriendDataList.
        friendListAdapter.setData(friendDataList);
    }

    /**
     * Installs exactly one share panel per view. useExperimentLayout records which one was chosen,
     * for the height choices in setPopupState.
     */
    private void setupSharePanel() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("97b0171e", new Object[]{this});
            return;
        }

        // 这里需要判断开关
        if (experimentPanel) {
            useExperimentLayout = true;
            addExperimentSharePanel();

        } else {
            addNormalSharePanel();

        }
    }

    private void addNormalSharePanel() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("97be2e9f", new Object[]{this});
            return;
        }
        // Default channels. A channel click reaches handleShareChannel, and the lambda returns
        // null as the Kotlin callback's result.
        NormalSharePanelView view = new NormalSharePanelView(getContext());
        view.setShareChannels(ShareChannel.Companion.getDefaultChannels());
        sharePanelContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setShareChannelItemClickListener(shareChannel ->
        {
            handleShareChannel(shareChannel);
            return null;
        });

    }

    private void addExperimentSharePanel() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("97cc4620", new Object[]{this});
            return;
        }
        // Besides the channel grid, the experimental panel adds a bind-friend entry, rewrites the
        // popup title and swaps the close button. It also logs a show event as soon as it is
        // built.
        ExperimentSharePanelView view = new ExperimentSharePanelView(getContext());
        view.setShareChannels(ShareChannel.Companion.getDefaultChannels());
        sharePanelContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setShareChannelItemClickListener(shareChannel -> {
            handleShareChannel(shareChannel);
            return null;
        });
        view.setBindInvitedClickListener(new Function0<Unit>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Unit invoke() {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    return (Unit) $ipChange.ipc$dispatch("c1e1c5fe", new Object[]{this});
                }
                // Opens the add-relation page and dismisses the dialog before logging the click.
                Router.from(mContext).toUri("exampleapp://go/relation_add");
                presenter.dismissReplaceDialog();
                StatisticsTracker.ctrlClickOn("Replace_TakeOver", "replace_take_bind_relation_invited_button_click");
                return null;
            }
        });
        // Replaces the popup title with the bind-friend prompt at 14 dp, vertically centred.
        TextView title = findViewById(R.id.share_bottom_popup_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setText("绑定示例好友，无需分享，代取更方便");
        // The standard close view is hidden. iv_flow_new_close takes its place and sends the same
        // ACTION_CLOSE.
        findViewById(R.id.share_icon_list_container).findViewById(R.id.share_close).setVisibility(View.GONE);
        findViewById(R.id.share_icon_list_container).findViewById(R.id.iv_flow_new_close).setVisibility(View.VISIBLE);
        findViewById(R.id.share_icon_list_container).findViewById(R.id.iv_flow_new_close).setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                presenter.onButtonClick(ACTION_CLOSE);
            }
        });
        // Logged when the panel is built, whether or not the icon popup is ever shown.
        StatisticsTracker.ctrlClickEventPlain("Replace_TakeOver", "replace_take_bind_relation_invited_show");

    }

    public void setData(List<ReplaceTakeCustomItemDto> list) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("28ddf4a4", new Object[]{this, list});
            return;
        }
        // A null list is ignored and the current list data stays. An empty list is still passed on
        // to setListData.
        if (list == null) {
            return;
        }
        setListData(list);
    }

    public void setSmsPkgHint(boolean showHint) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("87d0cfd1", new Object[]{this, new Boolean(showHint)});
            return;
        }
        // true shows the SMS-package hint row; false removes it from layout.
        if (showHint) {
            smsPkgHintView.setVisibility(VISIBLE);
        } else {
            smsPkgHintView.setVisibility(GONE);
        }
    }

    public void hideSharePackage() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("97da5da1", new Object[]{this});
            return;
        }
        // Removes the share-package block from layout. Nothing in this view shows it again.
        findViewById(R.id.rl_share_package).setVisibility(GONE);
    }

    private boolean isShareFriendListEnabled() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (Boolean) $ipChange.ipc$dispatch("97e87526", new Object[]{this});
        }
        // The default is "1", so the friend row is allowed unless the config returns some other
        // value.
        return TextUtils.equals(OrangeConfig.getInstance().getConfig(
                "common",
                "share_show_friend_list", "1"), "1");
    }

    @Override
    public void showDialogAndCapture(final boolean needSaveToLocalAlbum) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("3d8dbe86", new Object[]{this, new Boolean(needSaveToLocalAlbum)});
            return;
        }
        // Only the first call starts the clock, so time_consume in obtainShareContentBitmap covers
        // the time from this first request to the finished bitmap.
        if (openTimeMillis == 0) {
            openTimeMillis = System.currentTimeMillis();
        }
        pkgTipsContainer.setBackgroundColor(getResources().getColor(R.color.cn_dialog_bg_color));
        // The bottom share block must be visible so that it is measured and drawn into the
        // composed image.
        bottomShareContent.setVisibility(VISIBLE);
        contentListAdapter.setListDataShowChoosen(true);
        // The list is scrolled to the top before capture.
        contentRecyclerView.scrollToPosition(0);
        // INVISIBLE hides the view but keeps it in layout, so the measured sizes the capture reads
        // stay valid.
        setVisibility(View.INVISIBLE);
        // new Handler() binds to the calling thread's looper. The 100 ms delay runs the capture
        // after the visibility and list changes above rather than in the same call.
        new Handler().postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                obtainShareContentBitmap(needSaveToLocalAlbum);
            }
        }, 100);
    }

    @Override
    public List<ReplaceTakeCustomItemDto> getSelectTakeOverList() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List) $ipChange.ipc$dispatch("4fd912b5", new Object[]{this});
        }
        return contentListAdapter.excludeUnchoosenData();
    }

    @Override
    public InviteMsgWithPackageInfo buildInviteMsgInfo() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (InviteMsgWithPackageInfo) $ipChange.ipc$dispatch("94240d21", new Object[]{this});
        }
        List<ReplaceTakeCustomItemDto> replaceTakeCustomItemDtoList = contentListAdapter.excludeUnchoosenData();
        InviteMsgWithPackageInfo inviteMsgWithPackageInfo = new InviteMsgWithPackageInfo();
        // With nothing chosen, the default info is returned and no title is set.
        if (replaceTakeCustomItemDtoList.isEmpty()) {
            return inviteMsgWithPackageInfo;
        }

        // station is the most recent header, and each following package is attached to it.
        InviteMsgWithPackageInfo.Station station = null;
        InviteMsgWithPackageInfo.PackageItem item;
        int count = 0;
        int maxSize = InviteMsgConstants.MAX_PACKAGE_COUNT;
        for (ReplaceTakeCustomItemDto itemDto : replaceTakeCustomItemDtoList) {
            if (itemDto.viewType == 1) {
                station = new InviteMsgWithPackageInfo.Station();
                station.stationIcon = itemDto.packageImageUrl;
                station.stationName = itemDto.firstLineDes;
                inviteMsgWithPackageInfo.description.stations.add(station);
            } else if (itemDto.viewType == 0) {
                item = new InviteMsgWithPackageInfo.PackageItem();
                // The code is appended directly to the first description line, with no separator.
                item.firstLineDes = itemDto.firstLineDes + itemDto.firstLineCode;
                item.secondLineDes = itemDto.secondLineDes;
                item.thirdLineDes = itemDto.thirdLineDes;
                item.packageImageUrl = itemDto.packageImageUrl;
                // Packages that appear before any station header are counted toward the limit but
                // attached to no station.
                if (station != null) {
                    station.itemArray.add(item);
                }
                count++;
                // The break ends the whole walk, so stations after the limit is reached are not
                // added either.
                if (count >= maxSize) {
                    break;
                }
            }
        }
        // Counts every chosen package, not limited by MAX_PACKAGE_COUNT, so the title reports the
        // real total even when fewer are listed.
        int truePackageCount = 0;
        for (ReplaceTakeCustomItemDto itemDto : replaceTakeCustomItemDtoList) {
            if (itemDto.viewType == 0) {
                truePackageCount++;
            }
        }
        // When only station headers were chosen, the stations are dropped so that no empty groups
        // are sent.
        if(truePackageCount <= 0){
            inviteMsgWithPackageInfo.description.stations.clear();
        }
        String title = String.format(InviteMsgConstants.TITLE, truePackageCount);
        inviteMsgWithPackageInfo.title = title;
        inviteMsgWithPackageInfo.description.title = title;
        // The over-limit view title is used only when more packages exist than the message lists.
        inviteMsgWithPackageInfo.description.viewTitle = truePackageCount > InviteMsgConstants.MAX_PACKAGE_COUNT ? InviteMsgConstants.VIEW_TITLE_OVER_LIMIT : InviteMsgConstants.VIEW_TITLE_WITHIN_LIMIT;
        return inviteMsgWithPackageInfo;

    }

    /**
     * Measures the first item of the given adapter view type as the height for every item of that
     * type. Returns 0 when no item has that type.
     */
    private int measureHeightOfViewType(int viewType) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("852ff5e8", new Object[]{this, new Integer(viewType)})).intValue();
        }
        int index = contentListAdapter.getTargetViewTypeFirstIndex(viewType);
        if (index >= 0) {
            return measureItemHeight(index);
        }
        return 0;
    }

    /**
     * Estimates the height the package list would need to draw every item, with no scrolling. The
     * capture uses it to size the bitmap.
     */
    private int getListTotalHeight() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("373670d1", new Object[]{this})).intValue();
        }
        // An adapter holding fewer than two items is treated as having no list to draw, and the
        // height is 0.
        if (contentListAdapter.getItemCount() < 2) {
            return 0;
        } else {
            int stationHeight1 = 0;
            int goHeight1 = 0;
            int packageHeight1 = 0;
            int userInfoHeight1 = 0;
            // When this config flag is "true", a position-based measurement is used: items 0, 1
            // and 2 stand for the go-row, package and station heights.
            if (TextUtils.equals("true", OrangeConfigHelper.getInstance().getConfig(
                    "replace_take",
                    "computer_dialog_height_fix_close", "false"))) {
                // Example: for adapter types [1, 2, 0], item 1 and item 2 differ, so the heights
                // are go = item 0, package = item 1, station = item 2. If items 1 and 2 share a
                // type, item 1 is taken as the station height and packages count as 0.
                if (contentListAdapter.getItemCount() >= 3 && contentListAdapter.getItemViewType(1) != contentListAdapter.getItemViewType(2)) {
                    goHeight1 = measureItemHeight(0);
                    packageHeight1 = measureItemHeight(1);
                    stationHeight1 = measureItemHeight(2);
                } else {
                    goHeight1 = measureItemHeight(0);
                    stationHeight1 = measureItemHeight(1);
                    packageHeight1 = 0;
                }
            } else {
                // Default path. Each adapter type is measured from its first item: 1 = go row, 2 =
                // package, 0 = station, 3 = user info.
                goHeight1 = measureHeightOfViewType(1);
                packageHeight1 = measureHeightOfViewType(2);
                stationHeight1 = measureHeightOfViewType(0);
                userInfoHeight1 = measureHeightOfViewType(3);
            }

            int listHeight = 0;
            // Adds one height per item according to its type, and types outside 0 to 3 add
            // nothing. Example: one type-1 row of 40 px and three type-0 rows of 100 px give 340
            // px.
            for (int i = 0; i < contentListAdapter.getItemCount(); i++) {
                if (contentListAdapter.getItemViewType(i) == 0) {
                    listHeight += stationHeight1;
                } else if (contentListAdapter.getItemViewType(i) == 1) {
                    listHeight += goHeight1;
                } else if (contentListAdapter.getItemViewType(i) == 2) {
                    listHeight += packageHeight1;
                } else if (contentListAdapter.getItemViewType(i) == 3) {
                    listHeight += userInfoHeight1;
                }
            }
            return listHeight;
        }
    }

    /**
     * Measures one item off-screen. A fresh view holder is created and bound to the position, then
     * measured at the list's width with unbounded height. Returns 0 for positions outside the
     * adapter range.
     */
    private int measureItemHeight(int position) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("8899a726", new Object[]{this, new Integer(position)})).intValue();
        }
        if (position >= 0 && position < contentListAdapter.getItemCount()) {
            // The holder is created from the adapter directly, so it is not attached to the
            // RecyclerView or taken from its recycled views.
            RecyclerView.ViewHolder itemViewHolder =
                    contentRecyclerView.getAdapter().createViewHolder(contentRecyclerView, contentListAdapter.getItemViewType(position));
            contentRecyclerView.getAdapter().onBindViewHolder(itemViewHolder, position);

            // Width is fixed to the RecyclerView's current width. If the list has not been laid
            // out yet, that width is 0.
            itemViewHolder.itemView.measure(MeasureSpec.makeMeasureSpec(contentRecyclerView.getWidth(),
                    android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(
                    0, android.view.View.MeasureSpec.UNSPECIFIED));

            // Lays the view out at the origin with its measured size so that it has real bounds.
            itemViewHolder.itemView.layout(0, 0, itemViewHolder.itemView.getMeasuredWidth(),
                    itemViewHolder.itemView.getMeasuredHeight());

            return itemViewHolder.itemView.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Composes the share image as a column: banner, full package list, tips container, then the
     * bottom share block, in that order from the top. The result goes to the album or the share
     * file and is reported to the presenter.
     */
    private void obtainShareContentBitmap(final boolean needSaveToLocalAlbum) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("3f429725", new Object[]{this, new Boolean(needSaveToLocalAlbum)});
            return;
        }
        MilavanLog.i(TAG, "找人代取获取分享内容截图");
        Log.d(TAG, "找人代取获取分享内容截图");
        executor.submit(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                SaveResult saveResult = new SaveResult();
                // Despite the bottom prefix, these hold the banner's measured size. The banner
                // width sets the width of the whole image.
                int bottomHeight = headBannerImageView.getMeasuredHeight();
                int bottomWidth = headBannerImageView.getMeasuredWidth();
                // The list height is computed before drawing so the bitmap can be sized. The drawn
                // height is checked against it afterwards.
                int listHeight = getListTotalHeight();

                // The bottom block is measured here, at the list's width with unbounded height,
                // because it was only just made visible.
                bottomShareContent.measure(MeasureSpec.makeMeasureSpec(contentRecyclerView.getWidth(),
                        android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(
                        0, android.view.View.MeasureSpec.UNSPECIFIED));
                bottomShareContent.layout(0, 0, bottomShareContent.getMeasuredWidth(),
                        bottomShareContent.getMeasuredHeight());
                int bottomShareHeight = bottomShareContent.getMeasuredHeight();
                int bottomShareWidth = bottomShareContent.getMeasuredWidth();
                int userInfoHeight = pkgTipsContainer.getMeasuredHeight();
                // shareHeight, banner plus list, is also the y offset where the tips container is
                // drawn.
                int shareHeight = bottomHeight + listHeight;
                int shareWidth = bottomWidth;

                Bitmap bitmap = null;
                Bitmap bottomBitmap = null;
                try {
                    // Total height = banner + list + tips + bottom block. RGB_565 has no alpha
                    // channel.
                    Bitmap shareImage = Bitmap.createBitmap(shareWidth, shareHeight + userInfoHeight + bottomShareHeight,
                            Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(shareImage);
                    Paint paint = new Paint();
                    bitmap = generateViewBitmap(headBannerImageView, bottomWidth, bottomHeight);
                    // The banner is drawn at the top, and its temporary bitmap is recycled right
                    // after drawing.
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }

                    // The list is drawn starting at the banner's bottom edge, and the call returns
                    // the height it actually drew.
                    int drawedListHeight = generateContentListBitmap(canvas, paint, shareWidth,
                            bottomHeight);

                    // In debug builds a mismatch throws. The catch below then reports a failed
                    // capture. Other builds keep going with the drawn image.
                    if (drawedListHeight != listHeight) {
                        if (AppUtils.isDebugMode()) {
                            throw new RuntimeException(
                                    "drawedListHeight != listHeight drawedListHeight="
                                            + drawedListHeight + " listHeight="
                                            + listHeight);
                        }
                    }

                    Bitmap userInfoBitmap = generateViewBitmap(pkgTipsContainer,
                            pkgTipsContainer.getMeasuredWidth(), userInfoHeight);
                    // The tips container is drawn directly under the list.
                    canvas.drawBitmap(userInfoBitmap, 0, shareHeight, paint);
                    // This y offset is where the bottom share block begins.
                    int layoutHeight = shareHeight + pkgTipsContainer.getMeasuredHeight();
                    if (userInfoBitmap != null && !userInfoBitmap.isRecycled()) {
                        userInfoBitmap.recycle();
                    }

                    bottomBitmap = generateViewBitmap(bottomShareContent, bottomShareWidth,
                            bottomShareHeight);
                    canvas.drawBitmap(bottomBitmap, 0, layoutHeight, paint);
                    if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                        bottomBitmap.recycle();
                        bottomBitmap = null;
                    }

                    canvas.save();
                    canvas.restore();

                    saveResult.bitmap = shareImage;
                    saveResult.success = true;
                    // Time since the first showDialogAndCapture call is reported as time_consume.
                    long totalCosttime = System.currentTimeMillis() - openTimeMillis;
                    Map<String, String> args = new HashMap<String, String>();
                    args.put("time_consume", String.valueOf(totalCosttime));
                    StatisticsTracker.ctrlClick("Replace_TakeOver", "bitmap_create_old", args);

                    // 保存到系统相册或者向代取提供者声明代取
                    if (needSaveToLocalAlbum) { // save to local album
                        // Album path. On success the presenter is told the bitmap was saved
                        // locally; on failure only the toast is shown and the presenter gets no
                        // callback.
                        boolean saveSuccess = saveBitmapToLocalAlbum(getContext(), saveResult, shareImage);
                        if (saveSuccess) {
                            presenter.onBitmapSaveLocalAlbum();
                        } else { //保存失败需要提示
                            showGenerateFailedToast();
                        }
                    } else {
                        // Share path. The pickup code is cleared before the result is handed to
                        // the presenter.
                        boolean saveSuccess = CampusReplaceTakeDialogManager.saveShareBitmap(getContext(), saveResult, shareImage);
                        if (saveSuccess) {
                            saveResult.pickupCode = null;
                            presenter.onBitmapObtained(saveResult);
                        } else {
                            showGenerateFailedToast();
                        }
                    }
                } catch (Throwable ex) {
                    // Any Throwable, including the debug height check, is logged and tracked and
                    // reported as success = false with no pickup code.
                    MonitorManager.getInstance().recordExceptionWithThrowable(
                            CNBMonitorExceptionPoint.PickUp, "obtainContentBitmap", ex, new HashMap<>());
                    if (AppUtils.isDebug()) {
                        ToastUtil.show(mContext, "找人代取获取分享内容截图出错" + ex.getMessage());
                    }
                    Log.e(TAG, "找人代取获取分享内容截图出错: ", ex);
                    MilavanLog.i(TAG, "找人代取获取分享内容截图出错:" + ex.getMessage());
                    saveResult.success = false;
                    saveResult.pickupCode = null;
                    presenter.onBitmapObtained(saveResult);
                    HashMap<String, String> argMap = new HashMap<String, String>();
                    argMap.put("error", ex.getMessage());
                    StatisticsTracker.sendEvent19999("Page_CNpickpackage", "share_bitmap_error", argMap);
                } finally {
                    // Recycles any intermediate bitmap still held when an exception interrupted
                    // drawing. shareImage is left alone because it is handed to the presenter.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                        bottomBitmap.recycle();
                    }
                    // Cleared on success and on failure, so the next showDialogAndCapture starts a
                    // fresh timing.
                    openTimeMillis = 0;
                }
            }
        });
    }

    private void showGenerateFailedToast() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("9804a424", new Object[]{this});
            return;
        }
        // Shown for both album-save and share-save failures.
        ToastUtil.show(getContext(), "图片生成失败，请重试");
    }

    //处理分享渠道点击事件
    private void handleShareChannel(ShareChannel shareChannel) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("aa0b6793", new Object[]{this, shareChannel});
            return;
        }
        // The channel's share type is passed on as the button action code.
        presenter.onButtonClick(shareChannel.getShareType());
    }

    /**
     * Switches the bottom popup between share icons, guide tips and the friend row, resizing the
     * icon container for each.
     */
    public void setPopupState(int state) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("8a4e7fd2", new Object[]{this, new Integer(state)});
            return;
        }
        // When the friend row is switched off by config, a friend-list request falls back to the
        // plain icon list.
        if (!isShareFriendListEnabled() && state == POPUP_STATE_FRIEND_LIST) {
            state = POPUP_STATE_SHARE_ICONS;
        }
        // A repeat of the current state does nothing, so the show events below are logged only on
        // a real change.
        if (popupState == state) {
            return;
        }
        popupState = state;
        View shareIconListContainer = findViewById(R.id.share_icon_list_container);
        View shareGuideTipsContainer = findViewById(R.id.share_guide_tips_container);
        View friendList = findViewById(R.id.friend_list_view);
        View shareLineSplitter = findViewById(R.id.line_spliter);
        View popUpGradientBk = findViewById(R.id.gradient_popup_bk);
        View shareIconLayout = findViewById(R.id.share_icon_list);
        // 先将所有元素 GONE
        popUpGradientBk.setVisibility(GONE);
        shareIconListContainer.setVisibility(GONE);
        shareGuideTipsContainer.setVisibility(GONE);
        friendList.setVisibility(GONE);
        shareLineSplitter.setVisibility(GONE);

        if (state == POPUP_STATE_SHARE_ICONS) {
            shareIconListContainer.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareIconListContainer.getLayoutParams();
            // The icon container is 310 dp with the experimental panel and 195 dp otherwise.
            if (useExperimentLayout) {
                layoutParams.height = DensityUtil.dp2px(getContext(), 310);
            } else {
                layoutParams.height = DensityUtil.dp2px(getContext(), 195);
            }
            shareIconListContainer.setLayoutParams(layoutParams);

            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "share_icon_lst_show");
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) shareIconLayout.getLayoutParams();
            // With no friend row beside them, the icons are centred horizontally.
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            shareIconLayout.setLayoutParams(layoutParams2);

        } else if (state == POPUP_STATE_INVITE_GUIDE || state == POPUP_STATE_RECOMMEND_GUIDE || state == POPUP_STATE_IDENTITY_GUIDE) {
            // The guide states are filled by updateGuideTips, which reads the popupState just
            // stored.
            updateGuideTips();
        } else if (state == POPUP_STATE_FRIEND_LIST) {
            friendList.setVisibility(VISIBLE);
            shareLineSplitter.setVisibility(VISIBLE);
            shareIconListContainer.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareIconListContainer.getLayoutParams();
            if (useExperimentLayout) {
                // Both heights add 115 dp for the friend row: 293 + 115 = 408 dp experimental, and
                // 178 + 115 = 293 dp normal.
                layoutParams.height = DensityUtil.dp2px(getContext(), addExperimentOffset(293));
            } else {
                layoutParams.height = DensityUtil.dp2px(getContext(), addExperimentOffset(178));
            }
            shareIconListContainer.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) shareIconLayout.getLayoutParams();
            // A value of 0 removes the centring rule, so the icons are no longer centred once the
            // friend row is shown.
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            shareIconLayout.setLayoutParams(layoutParams2);
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "share_icon_lst_show_with_friend");
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "share_icon_lst_show");
        } else {
            // An unknown state is only logged. All popup views stay hidden and popupState keeps
            // the unknown value.
            MilavanLog.e(TAG, "switchPopupShowInfo unknown type=" + state);
        }
    }

    /**
     * Fills and sizes the guide popup for the current guide state. setPopupState calls it, and so
     * does setRecommendFriendDataList, so new recommendations refresh a guide that is already
     * visible.
     */
    private void updateGuideTips() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("9812bba5", new Object[]{this});
            return;
        }
        // Returns early outside the three guide states, so a recommendation update while icons are
        // shown changes nothing on screen.
        if (popupState != POPUP_STATE_INVITE_GUIDE && popupState != POPUP_STATE_RECOMMEND_GUIDE && popupState != POPUP_STATE_IDENTITY_GUIDE) {
            return;
        }
        View shareGuideTipsContainer = findViewById(R.id.share_guide_tips_container);
        shareGuideTipsContainer.setVisibility(VISIBLE);
        findViewById(R.id.fl_invite_content).setVisibility(VISIBLE);
        findViewById(R.id.gradient_popup_bk).setVisibility(VISIBLE);
        int panelHeight = 282;
        // Heights in dp: the identity guide 282, no recommendations 279, recommendations 312.
        if (popupState == POPUP_STATE_IDENTITY_GUIDE) {
            panelHeight = 282;
        } else if (recommendFriendDataList.isEmpty()) {
            panelHeight = 279;
        } else {
            panelHeight = 312;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareGuideTipsContainer.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(getContext(), panelHeight);
        shareGuideTipsContainer.setLayoutParams(layoutParams);

        // The adapter is made sure to exist before setHasPackage is called below.
        ensureRecommendFriendAdapter();
        // With recommendations the friend row shows; without them the WeChat invite card replaces
        // it.
        if (recommendFriendDataList != null && !recommendFriendDataList.isEmpty()) {
            findViewById(R.id.fl_recommend_wechat).setVisibility(GONE);
            findViewById(R.id.rv_recommend_friend).setVisibility(VISIBLE);
            recommendFriendAdapter.setRecommendFriendData(recommendFriendDataList);
        } else {
            findViewById(R.id.fl_recommend_wechat).setVisibility(VISIBLE);
            findViewById(R.id.rv_recommend_friend).setVisibility(GONE);
        }

        // The identity guide titles the panel with the current identity name and hides the "not
        // me" button. The adapter is told there is no package.
        if (popupState == POPUP_STATE_IDENTITY_GUIDE) {
            findViewById(R.id.imageView).setVisibility(VISIBLE);
            TextView warnTipsTitleTextView = findViewById(R.id.img_warn_tips);
            warnTipsTitleTextView.setText(String.format(getResources().getString(R.string.share_guide_title_identity_code), IdentityNameUtil.getCurrentName()));
            TextView warnTipsContentTextView = findViewById(R.id.share_guide_content);
            warnTipsContentTextView.setText(R.string.share_guide_content_identity_code);
            findViewById(R.id.share_guide_not_invite).setVisibility(GONE);
            recommendFriendAdapter.setHasPackage(false);

        } else {
            recommendFriendAdapter.setHasPackage(true);
        }

        // Rebound on every refresh. The click logs when a page name is set, then passes a null
        // friend with true, or false in the identity guide, to the stored listener.
        findViewById(R.id.fl_recommend_wechat).setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                if (recommendFriendClickListener != null) {
                    if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                        StatisticsTracker.ctrlClickOn(CampusReplaceTakeTrackParams.getPageName(), "campus_take_screen_shot_share_invite_nofity");
                    }
                    recommendFriendClickListener.onRecommendFriendItemClick(null, popupState != POPUP_STATE_IDENTITY_GUIDE);
                }
            }
        });
    }

    /**
     * Stores the listener for the WeChat card and gives it to the adapter, creating the adapter
     * first if needed.
     */
    public void setOnRecommendFriendItemClick(
            IRecommendFriendListAdapterClickListener listener) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("e803c725", new Object[]{this, listener});
            return;
        }
        ensureRecommendFriendAdapter();
        recommendFriendClickListener = listener;
        recommendFriendAdapter.setClickListener(listener);
    }

    /**
     * Creates the recommend adapter and its horizontal layout once. Later calls find it already
     * set and do nothing.
     */
    private void ensureRecommendFriendAdapter() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("9820d326", new Object[]{this});
            return;
        }
        if (recommendFriendAdapter == null) {
            recommendFriendAdapter = new RecommendFriendAdapter();
            recommendFriendRecyclerView.setAdapter(recommendFriendAdapter);
            recommendFriendRecyclerView
                    .setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    // 校园版新增的安全/不安全模式出现时候，埋控件
    public void trackSafeUnsafeModeShow() {
        // Logs the guide show event only in the campus edition, only while a guide state is
        // showing and only when a page name is known. The event name records whether
        // recommendations exist.
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("982eeaa7", new Object[]{this});
            return;
        }
        if (ReplaceTakeStatusMgr.getInstance().isCampusEdition()) {
            if (popupState == POPUP_STATE_INVITE_GUIDE || popupState == POPUP_STATE_RECOMMEND_GUIDE || popupState == POPUP_STATE_IDENTITY_GUIDE) {
                if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                    StatisticsTracker.ctrlClickEventPlain(CampusReplaceTakeTrackParams.getPageName(),
                            recommendFriendDataList != null && !recommendFriendDataList.isEmpty() ? "share_safe_unsafe_mode_show_has_recommend" : "share_safe_unsafe_mode_show_no_recommend");
                }
            }
        }
    }

    /**
     * Switches the dialog to the takeover header and produces the takeover share image. When
     * config allows, a prebuilt card is used. Otherwise the header is filled from the list and
     * captured after 100 ms.
     */
    public void showTakeOverContent(List<ReplaceTakeCustomItemDto> replaceTakeCustomItemDtoList, String pickupCode) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("717a9d30", new Object[]{this, replaceTakeCustomItemDtoList, pickupCode});
            return;
        }
        // The share popups are hidden and the takeover header is shown before either image path
        // runs.
        findViewById(R.id.share_bottom_popup_area_container).setVisibility(GONE);
        bottomShareContent.setVisibility(GONE);
        takeoverHeadLayout.setVisibility(VISIBLE);
        if (replaceTakeCustomItemDtoList != null && !replaceTakeCustomItemDtoList.isEmpty()) {
            // With the default "true", the card path is taken and the method returns before
            // filling the header.
            String config = OrangeConfigHelper.getInstance().getConfig("replace_takeover","share_wechat","true");
            if (StringUtil.equals(config, "true")) {
                final SaveResult saveResult = new SaveResult();
                // The card image is saved, and saveResult holds a bitmap created from it, along
                // with the pickup code and the on-the-way flag.
                Bitmap takeOverBgImg = TakeOverShareCardCreator.instance.createCard(getContext(), replaceTakeCustomItemDtoList, isOnTheWayPackage);
                saveResult.bitmap = Bitmap.createBitmap(takeOverBgImg);
                saveResult.success = true;
                saveResult.pickupCode = pickupCode;
                saveResult.isOnTheWayPackage = isOnTheWayPackage;
                final Map<String, String> args = new HashMap<String, String>();
                boolean saveSuccess = false;
                try {
                    // A throw here leaves saveSuccess false. The error text is recorded in args
                    // and the failure branch runs.
                    saveSuccess = CampusReplaceTakeDialogManager.saveShareBitmap(getContext(), saveResult, takeOverBgImg);
                    args.put("createBitmap", "success");
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(
                            CNBMonitorExceptionPoint.PickUp, "createBitmap", e, new HashMap<>());
                    e.printStackTrace();
                    args.put("createBitmap", "error:"+ e.getMessage());
                }
                if(saveSuccess){
                    // Posted through a Handler on the calling thread's looper, so the presenter
                    // callback runs after this method has returned.
                    new Handler().post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            if ($ipChange != null && ($ipChange instanceof IpChange)) {
                                $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            MonitorManager.getInstance().recordNormalEvent(
                                    "CN_Takeover_New_Share", "create_success", args);
                            presenter.onBitmapObtained(saveResult);
                        }
                    });
                } else {
                    MonitorManager.getInstance().recordNormalEvent(
                            "CN_Takeover_New_Share", "create_failure", args);
                    showGenerateFailedToast();
                }
                // Ends the card path, so the header filling and the delayed capture below do not
                // run.
                return;
            }
            boolean hasStationName = false;
            boolean hasContent = false;
            // Fills the header from the list. The station name comes from the first station item
            // (viewType 1), and the code, express text, phone and image come from a package item
            // (viewType 0).
            for (int i = 0; i < replaceTakeCustomItemDtoList.size(); i++) {
                int type = replaceTakeCustomItemDtoList.get(i).viewType;
                switch (type) {
                    case 1:
                        if (!hasStationName) {
                            stationNameTextView
                                    .setText(replaceTakeCustomItemDtoList.get(i).firstLineDes);
                            hasStationName = true;
                        }
                        break;
                    case 0:
                        // Packages keep overwriting the header until a station has been seen and
                        // one package has been shown. Example: [pkg A, pkg B, station S, pkg C]
                        // shows B, while [station S, pkg A, pkg B] shows A.
                        if (!hasContent || !hasStationName){
                            authCodeTextView.setText(replaceTakeCustomItemDtoList.get(i).firstLineCode);
                            authExpressCodeTextView
                                    .setText(replaceTakeCustomItemDtoList.get(i).secondLineDes);
                            // The phone line shows only when the third line is non-empty and
                            // ReplaceTakeUtils finds a number in it; otherwise it is removed from
                            // layout.
                            if (!TextUtils.isEmpty(replaceTakeCustomItemDtoList.get(i).thirdLineDes) && ReplaceTakeUtils.isContainNumber(replaceTakeCustomItemDtoList.get(i).thirdLineDes)) {
                                authPhoneNumTextView.setText(replaceTakeCustomItemDtoList.get(i).thirdLineDes);
                                authPhoneNumTextView.setVisibility(View.VISIBLE);
                            } else {
                                authPhoneNumTextView.setVisibility(View.GONE);
                            }
                            AnyImageViewParam paramDownload = new AnyImageViewParam();
                            paramDownload.setPlaceholderImage(getResources().getDrawable(R.drawable.package_list_package_default_icon));
                            paramDownload.setFailureImage(getResources().getDrawable(R.drawable.package_list_package_default_icon));
                            paramDownload.setRoundAsCircle(false);
                            paramDownload.setRoundedCorners(8f);
                            paramDownload.setRoundedCorners(8f, 8f, 8f, 8f);
                            // Applies the placeholder, failure image and 8 px rounded corners
                            // first. The privacy image is then loaded separately and set in the
                            // callback.
                            ImageLoaderFacade.getInstance().loadImage4(expressImageView, paramDownload);
                            ImageLoaderFacade.getInstance().loadImage(replaceTakeCustomItemDtoList.get(i).privacyPackageImageUrl, new ILoadCallback() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onCompleted(final Bitmap bitmap, String imageUri) {
                                    if ($ipChange != null && ($ipChange instanceof IpChange)) {
                                        $ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, imageUri});
                                        return;
                                    }
                                    // The bitmap is set on the UI thread, since this callback is
                                    // not tied to it.
                                    UIThreadUtil.runOnUiThread(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            if ($ipChange != null && ($ipChange instanceof IpChange)) {
                                                $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                                return;
                                            }
                                            // A null bitmap leaves the placeholder in place.
                                            if (bitmap == null || expressImageView == null) {
                                                return;
                                            }

                                            try {
                                                expressImageView.setImageBitmap(bitmap);
                                            } catch (Exception e) {
                                                MonitorManager.getInstance().recordExceptionWithThrowable(
                                                        CNBMonitorExceptionPoint.PickUp, "ivTakeOverExpress", e, new HashMap<>());
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(Throwable e) {
                                    if ($ipChange != null && ($ipChange instanceof IpChange)) {
                                        $ipChange.ipc$dispatch("36700252", new Object[]{this, e});
                                    }
                                }
                            });
                            hasContent = true;
                        }
                        break;
                }
            }
        }
        // Also reached with a null or empty list, in which case the header keeps whatever it
        // already shows.
        contentListAdapter.setListDataShowChoosen(true);
        contentRecyclerView.scrollToPosition(0);
        setVisibility(View.INVISIBLE);
        // Waits 100 ms before capturing the header, as showDialogAndCapture does.
        new Handler().postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                captureMiniProgramShareBitmap(pickupCode);
            }
        }, 100);

    }

    /**
     * Draws the takeover header alone as the share image, as an executor task, then saves it and
     * reports to the presenter with the pickup code.
     */
    private void captureMiniProgramShareBitmap(final String pickupCode) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("1c2eb77b", new Object[]{this, pickupCode});
            return;
        }
        MilavanLog.i(TAG, "找人代取获取分享到小程序内容截图");
        Log.d(TAG, "找人代取获取分享到小程序内容截图");
        executor.submit(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // 制作一个图片
                final SaveResult saveResult = new SaveResult();
                Bitmap bottomBitmap = null;
                try {
                    // Uses the header's measured size. A zero width or height makes createBitmap
                    // throw, which lands in the catch below.
                    int width = takeoverHeadLayout.getMeasuredWidth();
                    int height = takeoverHeadLayout.getMeasuredHeight();
                    Bitmap shareImage = Bitmap.createBitmap(width, height,
                            Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(shareImage);
                    Paint paint = new Paint();
                    bottomBitmap = generateViewBitmap(takeoverHeadLayout, width, height);
                    canvas.drawBitmap(bottomBitmap, 0, 0, paint);
                    if (!bottomBitmap.isRecycled()) {
                        bottomBitmap.recycle();
                        bottomBitmap = null;
                    }

                    canvas.save();
                    canvas.restore();

                    // saveResult gets a bitmap created from the composed image, while shareImage
                    // itself is what gets saved.
                    saveResult.bitmap = Bitmap.createBitmap(shareImage);
                    saveResult.success = true;
                    saveResult.pickupCode = pickupCode;
                    boolean saveSuccess = CampusReplaceTakeDialogManager.saveShareBitmap(getContext(), saveResult, shareImage);
                    if (saveSuccess) {
                        presenter.onBitmapObtained(saveResult);
                    } else { //保存失败需要提示
                        showGenerateFailedToast();
                    }

                } catch (Throwable ex) {
                    // Unlike obtainShareContentBitmap, the failure result keeps the pickup code.
                    Log.e(TAG, "找人代取获取分享内容截图出错: ", ex);
                    MilavanLog.i(TAG, "找人代取获取分享内容截图出错:" + ex.getMessage());
                    MonitorManager.getInstance().recordExceptionWithThrowable(
                            CNBMonitorExceptionPoint.PickUp, "onBitmapObtained", ex, new HashMap<>());
                    saveResult.success = false;
                    saveResult.pickupCode = pickupCode;
                    presenter.onBitmapObtained(saveResult);
                } finally {
                    // Recycles the header bitmap when an exception came before its recycle above.
                    if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                        bottomBitmap.recycle();
                    }
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
            StatisticsTracker.ctrlClickEventPlain(CampusReplaceTakeTrackParams.getPageName(),
                    CampusReplaceTakeTrackParams.isIsFromScreenShot() ? "campus_take_screen_shot_show" : "campus_take_replace_plane_show");
            // The screenshot flag is cleared so that later attaches report a normal panel show. It
            // is left set when no page name is known.
            CampusReplaceTakeTrackParams.setIsFromScreenShot(false);
        }
    }

    private void initListener() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("8876706b", new Object[]{this});
        }
    }


    /**
     * Adds the 115 dp friend-row allowance to the popup heights in setPopupState.
     */
    private int addExperimentOffset(int value) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("8c035864", new Object[]{this, new Integer(value)})).intValue();
        }
        return value + 115;
    }
}
