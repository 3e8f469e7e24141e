/*
 * Runs the find-someone-to-collect-packages panel: it turns station and package data into one row
 * list, shows it in a CampusReplaceTakeDialogContentView, and routes the button the user taps.
 * Depending on that button, the chosen packages go to a screenshot share (WeChat, QQ, DingTalk,
 * local save), a server-side take-over binding, or a friend invite. One shared instance keeps the
 * dialog, content view, weak activity reference, share channel, popup state, station ids, pickup
 * token and mini-program path and params across all the asynchronous callbacks. So a show method
 * must run before onButtonClick, and the bitmap callbacks act on the channel that the last click
 * stored. The WeChat binding path runs requestBindRelationPush, then shareToWeChat,
 * getTakeOverToken, submitTakeOver and bindTakeOverPkg, then onBitmapObtained, shareWithContent
 * and buildWxMiniContent, while friend and recommended-friend lists are cached per user in shared
 * preferences and refreshed by requests.
 */
package com.milavan.wireless.replacetake.campus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.AlipayMiniHelper;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.CampusReplaceTakeTrackParams;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareType;
import java.lang.ref.WeakReference;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.components.share.ShareHybridBridge;
import com.milavan.wireless.components.share.ShareSupport;
import com.milavan.wireless.homepage.view.util.HomeDialogStateUtil;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.pickup.actions.BindRelationCommitEvent;
import com.milavan.wireless.pickup.api.PickupApiManager;
import com.milavan.wireless.replacetake.IReplaceTakeDialogPresenter;
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseContentView;
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseManager;
import com.milavan.wireless.replacetake.campus.channel.PickupAbTestManager;
import com.milavan.wireless.replacetake.campus.channel.ShareChannel;
import com.milavan.wireless.replacetake.campus.friend.FriendData;
import com.milavan.wireless.replacetake.campus.friend.IFriendListAdapterClickListener;
import com.milavan.wireless.replacetake.campus.friend.IRecommendFriendListAdapterClickListener;
import com.milavan.wireless.replacetake.campus.friend.RecommendFriendData;
import com.milavan.wireless.replacetake.campus.invitemsg.InviteMsgSender;
import com.milavan.wireless.replacetake.campus.invitemsg.InviteMsgWithPackageInfo;
import com.milavan.wireless.replacetake.dto.PickupPageContentViewDto;
import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto;
import com.milavan.wireless.replacetake.dto.ReplaceTakeDialogInfo;
import com.milavan.wireless.replacetake.dto.TakeOverListData;
import com.milavan.wireless.replacetake.dto.TakeOverListItemData;
import com.milavan.wireless.replacetake.entity.PushBindRelationDialogEntity;
import com.milavan.wireless.replacetake.mtop.MtopMilavanBindTakeOverPkgRequest;
import com.milavan.wireless.replacetake.mtop.MtopMilavanCntsStaSettingMulauthRequest;
import com.milavan.wireless.replacetake.campus.mtop.MtopMilavanNbpickupSchoolHelpPickupGettokenRequest;
import com.milavan.wireless.replacetake.mtop.MtopMilavanGuoguoSchoolRelationListRequest;
import com.milavan.wireless.replacetake.mtop.MtopMilavanNbpickupSchoolHelpPickupRecFriendRequest;
import com.milavan.wireless.replacetake.widget.ShareBindRelationBottomSheet;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.io.CNExtranalStorageUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class CampusReplaceTakeDialogManager extends ReplaceTakeDialogBaseManager implements DialogInterface.OnDismissListener, IReplaceTakeDialogPresenter,
        IFriendListAdapterClickListener, IRecommendFriendListAdapterClickListener {

    private static final String TAG = "CampusReplaceTkDlgMgr";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built manager.
     */
    private static volatile CampusReplaceTakeDialogManager instance;

    private CampusReplaceTakeDialogManager() {
    }

    /**
     * The first check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from each creating a manager.
     */
    public static CampusReplaceTakeDialogManager getInstance() {
        if (instance == null) {
            synchronized (CampusReplaceTakeDialogManager.class) {
                if (instance == null) {
                    instance = new CampusReplaceTakeDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * The channel stays on the singleton until the next call. It is sent as the "channel" tracking
     * parameter and decides in onBitmapObtained whether WeChat gets a mini-program card or a plain
     * image.
     */
    public CampusReplaceTakeDialogManager withInviteChannel(InviteBindChannel channel) {
        inviteChannel = channel;
        return this;
    }

    /**
     * 按分享实体中的渠道进行分享
     */
    @Override
    public void startShare(final Activity activity, ReplaceTakeShareEntity info) {
        // An entity whose shareHybridType is exactly "wxminiapp" becomes a mini-program card. Any
        // other type goes through the hybrid bridge with imagePath used as both image URL and file
        // path. The share callbacks do nothing, so the outcome is not reported to the caller.
        ShareContent content;
        if (TextUtils.equals(info.shareHybridType, "wxminiapp")) {
            content = buildMiniProgramContent(info);
        } else {
            ShareHybridItem shareHybridItem = new ShareHybridItem();
            shareHybridItem.shareType = info.shareType;
            shareHybridItem.name = "share_pickup";
            shareHybridItem.param.imageURL = info.imagePath;
            shareHybridItem.param.path = info.imagePath;
            shareHybridItem.param.type = info.shareTo;
            content = ShareHybridBridge.buildShareContent(activity, shareHybridItem);
        }
        ShareSupport.getInstance().share(activity, info.shareType, content, new IShareCallback() {
            @Override
            public void onPrepare(ShareType shareType, ShareContent shareContent) {

            }

            @Override
            public void onSuccess(ShareType shareType, ShareContent shareContent) {

            }

            @Override
            public void onFailure(ShareType shareType, ShareContent shareContent, ShareException e) {

            }
        });
    }

    /**
     * Builds the card straight from the entity's title, content and bitmap, with the same
     * debug/release switch for miniprogramType that buildWxMiniContent uses. Unlike that method,
     * it adds no page path or query parameters.
     */
    public ShareContent buildMiniProgramContent(ReplaceTakeShareEntity info) {
        ShareContent content = new ShareContent();
        content.shareType = 6;
        content.title = info.title;
        content.url = "https://share.example/mcn/promo/applet.html?appId=";
        content.content = info.content;
        content.imageBitmap = info.shareBitmap;
        content.extraInfo = new HashMap<>();
        content.extraInfo.put("miniId", "YOUR_MINI_PROGRAM_ID");
        if (AppUtils.isDebugMode) {
            content.extraInfo.put("miniprogramType", 2);
        } else {
            content.extraInfo.put("miniprogramType", 0);
        }
        return content;
    }

    /**
     * Only the "wxminiapp" target uses shareBitmap and the take-over list; "image" targets hand
     * filePath to the hybrid bridge and ignore the bitmap.
     */
    private void shareWithContent(final Activity activity, String filePath, ShareType type, final String shareTo, Bitmap shareBitmap, String pickUpCode, boolean isOnTheWay) {
        ShareHybridItem shareHybridItem = new ShareHybridItem();
        shareHybridItem.shareType = type;
        shareHybridItem.name = "share_pickup";
        shareHybridItem.param.imageURL = filePath;
        shareHybridItem.param.path = filePath;
        shareHybridItem.param.type = shareTo;
        ShareContent content;
        if (shareTo.equals("wxminiapp")) {
            // The count must be read before the clear: with three packages bound by
            // submitTakeOver, selectSize is 3, the card title says 3, and the list is empty for
            // the next submit.
            int selectSize = takeOverItems.size();
            takeOverItems.clear();
            content = buildWxMiniContent(selectSize, shareBitmap, pickUpCode, isOnTheWay);
        } else {
            content = ShareHybridBridge.buildShareContent(activity, shareHybridItem);
        }
        ShareSupport.getInstance().share(activity, type, content, new IShareCallback() {
            @Override
            public void onPrepare(ShareType shareType, ShareContent shareContent) {

            }

            @Override
            public void onSuccess(ShareType shareType, ShareContent shareContent) {

            }

            @Override
            public void onFailure(ShareType shareType, ShareContent shareContent, ShareException e) {

            }
        });
    }

    /**
     * The title picks on-the-way or please-collect wording around the package count. The content
     * field carries the mini-program page path plus query parameters rather than display text.
     */
    public ShareContent buildWxMiniContent(int selectSize, Bitmap shareBitmap, String pickUpCode, boolean isOnTheWay) {
        ShareContent content = new ShareContent();
        content.shareType = 6;
        if (isOnTheWay) {
            content.title = "我有" + selectSize + "个包裹在路上啦，请你也一起看看到哪里了吧";
        } else {
            content.title = "我有" + selectSize + "个包裹，可以帮我取下么，拜托了！";
        }
        content.url = "https://share.example/mcn/promo/applet.html?appId=";
        String hideAuthCode = OrangeConfig.getInstance().getConfig("js_pickup_configuration",
                "share_hide_auth_code", "false");
        // Normalises the switch so that only the exact string "false" keeps auth codes visible;
        // "FALSE", "0" or any other value becomes "true".
        hideAuthCode = "false".equals(hideAuthCode) ? "false" : "true";
        String sharePath;
        // A path supplied by showPickupPage wins. showScreenShot clears it, so screenshots always
        // fall back to one of the two default pages, chosen by isOnTheWay.
        if (!TextUtils.isEmpty(wxSharePath)) {
            sharePath = wxSharePath;
        } else {
            if (isOnTheWay) {
                sharePath = "subPages/pkgListOnTheWay/index";
            } else {
                sharePath = "pages/packageList/index";
            }
        }
        // showScreenShot sets the map to null, so it is created here on demand. After
        // showPickupPage it is the same map object the DTO carried, so the puts below also change
        // that DTO's map.
        if (wxShareParams == null) {
            wxShareParams = new HashMap<>();
        }
        // pickUpToken is only set after bindTakeOverPkg gets a "true" result, so it is the token
        // of the most recent successful binding, or null before any.
        wxShareParams.put("pickupToken", pickUpToken);
        wxShareParams.put("hideAuth", hideAuthCode);
        // relationType is added only when a relation code came in from the bind-relation flow;
        // shares started without one (pickUpCode null) leave any earlier value in the reused map.
        if (!TextUtils.isEmpty(pickUpCode)) {
            wxShareParams.put("relationType", pickUpCode);
        }
        content.content = URLUtils.appendUri(sharePath, wxShareParams);

        content.imageBitmap = shareBitmap;
        content.extraInfo = new HashMap<>();
        content.extraInfo.put("miniId", "YOUR_MINI_PROGRAM_ID");
        //小程序类型 0:线上版本 2:体验版本
        if (AppUtils.isDebugMode) {
            content.extraInfo.put("miniprogramType", 2);
        } else {
            content.extraInfo.put("miniprogramType", 0);
        }

        return content;
    }

    /**
     * Flattens the stations into the row list that the content view expects. A header row
     * (viewType 1) is added only when the station has an icon or a title, then all its package
     * rows, then a separator (viewType 3) except after the last station. For stations A with two
     * packages and B with one, both titled, the result is header A, a1, a2, separator, header B,
     * b1, which is six rows.
     */
    private List<ReplaceTakeCustomItemDto> buildCustomItems(CampusScreenShotData screenShotData) {
        List<ReplaceTakeCustomItemDto> data = new ArrayList<>();
        for (int i = 0; i < screenShotData.stationItemArray.size(); ++i) {
            CampusPickupStationItem item = screenShotData.stationItemArray.get(i);
            if (!TextUtils.isEmpty(item.titleIconUrl) || !TextUtils.isEmpty(item.titleDes)) {
                ReplaceTakeCustomItemDto itemDto = new ReplaceTakeCustomItemDto();
                itemDto.viewType = 1;
                itemDto.packageImageUrl = item.titleIconUrl;
                itemDto.firstLineDes = item.titleDes;
                itemDto.schoolStation = item.schoolStation;
                itemDto.setChoosen(false);
                data.add(itemDto);
            }
            data.addAll(item.itemArray);
            if (i != screenShotData.stationItemArray.size() - 1) {
                ReplaceTakeCustomItemDto itemDto = new ReplaceTakeCustomItemDto();
                itemDto.viewType = 3;
                data.add(itemDto);
            }
        }
        return data;
    }

    /**
     * Weak, so the long-lived singleton does not keep a finished activity alive; every get() may
     * return null and callers check before use.
     */
    private WeakReference<Activity> contextHolder;
    /**
     * Null whenever no panel is active; dismissReplaceDialog resets it together with contentView,
     * so asynchronous callbacks test contentView for null to detect a closed panel.
     */
    private CustomDialog dialog;
    private CampusReplaceTakeDialogContentView contentView;

    /**
     * Field initialisers run once in the private constructor, so these caches belong to the user
     * who was logged in when the singleton was created. Only a later fetchRelationList or
     * fetchRecommendList replaces them.
     */
    private List<FriendData> friendList = loadFriendList();
    private List<RecommendFriendData> recommendFriendList = loadRecommendFriendList();

    /**
     * Each key is suffixed with the user id when read or written, so every user has a separate
     * cache entry.
     */
    private static final String FRIEND_LIST_CACHE_KEY = "friend_list_cache_key";
    private static final String RECOMMEND_FRIEND_LIST_CACHE_KEY = "recommend_friend_list_cache_key";

    private static final String RECOMMEND_GUIDE_COUNT_KEY = "sp_recommend_guide_count_key";

    private List<FriendData> loadFriendList() {
        String jsonString = SharedPreUtils.getInstance().getStringStorage(FRIEND_LIST_CACHE_KEY + RuntimeUtils.getInstance().getUserId());
        return FriendData.createData(jsonString);
    }

    private List<RecommendFriendData> loadRecommendFriendList() {
        String jsonString = SharedPreUtils.getInstance().getStringStorage(RECOMMEND_FRIEND_LIST_CACHE_KEY + RuntimeUtils.getInstance().getUserId());
        return RecommendFriendData.createData(jsonString);
    }

    /**
     * Stores the raw response JSON string, the same text that createData parses on the next load,
     * so cache and fresh data share one format.
     */
    private void saveFriendListCache(String content) {
        SharedPreUtils.getInstance().saveStorage(FRIEND_LIST_CACHE_KEY + RuntimeUtils.getInstance().getUserId(), content);
    }

    private void saveRecommendFriendListCache(String content) {
        SharedPreUtils.getInstance().saveStorage(RECOMMEND_FRIEND_LIST_CACHE_KEY + RuntimeUtils.getInstance().getUserId(), content);
    }

    /**
     * Shown as a toast on every path that needs at least one chosen package and finds none.
     */
    public static final String SELECT_PACKAGE_HINT = "至少选择一个包裹分享哦～";

    /**
     * Written by onButtonClick and shareToWeChat, read later by onBitmapObtained; 1 is WeChat, 2
     * QQ and 4 DingTalk, matching the cases in onButtonClick.
     */
    private int shareChannelType;
    /**
     * -1 means no state has been chosen from the relation list yet. The station-mode guide
     * callback only applies its state while the value is still -1, so a relation-list reply that
     * arrives first takes priority.
     */
    private int popupState = -1;
    /**
     * Refilled by each show call and sent to queryStationPickupMode to ask whether friends may
     * collect at those stations.
     */
    private List<String> stationIds = new ArrayList<>();
    private InviteBindChannel inviteChannel = InviteBindChannel.UNKNOWN;

    /**
     * Adds a header row for the station at index 0 when it has a name or address. The header is
     * added to the DTO's own packageItemArray, so the caller's list changes.
     */
    public void showPickupPage(final Activity context, final PickupPageContentViewDto dataDto, final String commitUt) {
        if (!TextUtils.isEmpty(dataDto.stationName) || !TextUtils.isEmpty(dataDto.stationAddress)) {
            ReplaceTakeCustomItemDto itemDto = new ReplaceTakeCustomItemDto();
            itemDto.viewType = 1;
            itemDto.packageImageUrl = dataDto.stationImageUrl;
            itemDto.firstLineDes = dataDto.stationName;
            itemDto.firstLineCode = dataDto.stationAddress;
            itemDto.schoolStation = dataDto.schoolStation;
            itemDto.setChoosen(false);
            dataDto.packageItemArray.add(0, itemDto);
        }
        // Station ids, the mini-program path and params are replaced on every call, so nothing
        // from a previous panel leaks into this one.
        stationIds.clear();
        wxSharePath = dataDto.wxSharePath;
        wxShareParams = dataDto.wxShareParams;
        if (!TextUtils.isEmpty(dataDto.stationId)) {
            stationIds.add(dataDto.stationId);
        }
        // Only the exact string "true" counts; the flag then enables the home-page tracking events
        // in showReplaceTakeDialog and onButtonClick.
        fromHomePage = TextUtils.equals(dataDto.clickAtHomePage, "true");
        ReplaceTakeDialogInfo info = new ReplaceTakeDialogInfo();
        info.bottomTipString = dataDto.bottomTipString;
        info.isOnTheWayPackage = dataDto.isOnTheWayPackage;
        info.notNeedShowDialog = dataDto.notNeedShowDialog;
        info.hasSMSPkg = dataDto.hasSMSPkg;
        showReplaceTakeDialog(context, dataDto.packageItemArray, commitUt, TextUtils.equals(dataDto.schoolStation, "true"), info);
    }

    /**
     * Holds the package rows bound by the latest submitTakeOver; its size becomes the count in the
     * mini-program card title.
     */
    private ArrayList<ReplaceTakeCustomItemDto> takeOverItems = new ArrayList<>();
    private boolean pendingFlag = false;
    /**
     * showScreenShot does not reset this flag, so a screenshot panel keeps the value left by the
     * last showPickupPage.
     */
    private boolean fromHomePage = false;

    /**
     * Screenshots carry no custom mini-program path or params, so both are cleared and
     * buildWxMiniContent falls back to its defaults.
     */
    public void showScreenShot(Activity context, CampusScreenShotData screenShotData) {
        stationIds.clear();
        wxSharePath = "";
        wxShareParams = null;
        // The list counts as a school list only if every station's schoolStation is exactly
        // "true". An empty station array leaves it true, but then buildCustomItems returns no rows
        // and showReplaceTakeDialog stops.
        boolean schoolStation = true;
        for (CampusPickupStationItem item : screenShotData.stationItemArray) {
            if (!TextUtils.isEmpty(item.stationId)) {
                stationIds.add(item.stationId);
            }
            if (!TextUtils.equals(item.schoolStation, "true")) {
                schoolStation = false;
            }
        }
        ReplaceTakeDialogInfo info = new ReplaceTakeDialogInfo();
        info.bottomTipString = screenShotData.bottomTipString;
        // The on-the-way flag of the first station stands for the whole panel; later stations are
        // not consulted.
        if (screenShotData.stationItemArray != null && !screenShotData.stationItemArray.isEmpty()
                && screenShotData.stationItemArray.get(0) != null) {
            info.isOnTheWayPackage = screenShotData.stationItemArray.get(0).isOnTheWayPackage;
        }
        info.hasSMSPkg = screenShotData.hasSMSPkg;
        showReplaceTakeDialog(context, buildCustomItems(screenShotData), "campus_take_screen_shot_show", schoolStation, info);
    }

    /**
     * This panel uses its own content view held in a local variable, so the contentView field
     * stays null while it is open. The dialog is created and assigned before the activity check,
     * so a finishing activity leaves an unshown dialog in the field.
     */
    public void showIdentifyCodeDialog(Activity context) {
        if (isDialogShowing()) {
            return;
        }
        dismissReplaceDialog();

        this.contextHolder = new WeakReference<>(context);
        dialog = new CustomDialog.Builder(context, R.style.indentify_replacetake_dialog).create();
        dialog.setOnDismissListener(this);
        setDialogSize(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        IdentifyCodeReplaceTakeDialogContentView contentView = new IdentifyCodeReplaceTakeDialogContentView(context);
        this.dialog.setContentView(contentView);
        contentView.setPresenter(this);
        if (context instanceof Activity && (context.isDestroyed() || context.isFinishing())) {
            return;
        }
        dialog.show();
    }

    /**
     * No dialog is built until the recommended-friend request answers. The callback dismisses
     * whatever appeared meanwhile, and the list it receives may be null, which is stored as is and
     * handled later by onButtonClick case 6.
     */
    public void showRecommendDialog(final Activity context) {
        if (isDialogShowing()) {
            return;
        }
        dismissReplaceDialog();

        this.contextHolder = new WeakReference<>(context);
        fetchRecommendList(new GetRecommendListCallBack() {
            @Override
            public void onRecommendListRsp(final List<RecommendFriendData> list) {
                dismissReplaceDialog();
                dialog = new CustomDialog.Builder(context).create();
                dialog.setOnDismissListener(CampusReplaceTakeDialogManager.this);
                setDialogSize(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentView = new CampusReplaceTakeDialogContentView(context);
                contentView.setFriendListAdapterClickListener(CampusReplaceTakeDialogManager.this);
                contentView.setPresenter(CampusReplaceTakeDialogManager.this);
                contentView.hideSharePackage();
                dialog.setContentView(contentView);
                if (context instanceof Activity && (context.isDestroyed() || context.isFinishing())) {
                    return;
                }

                recommendFriendList = list;
                // State 5 is used only by this recommend-only panel; the package-sharing part is
                // hidden just above.
                contentView.setPopupState(5);
                contentView.setRecommendFriendDataList(list);
                contentView.trackSafeUnsafeModeShow();
                contentView.setOnRecommendFriendItemClick(CampusReplaceTakeDialogManager.this);
                dialog.show();
            }
        });

    }

    /**
     * Requires a non-null activity and a non-empty row list; otherwise it logs and returns.
     * Missing storage permission defers the whole call: once the permission is granted it runs
     * again with the same arguments. The dialog itself is built on the UI thread.
     */
    private void showReplaceTakeDialog(final Activity context,
                                       final List<ReplaceTakeCustomItemDto> items,
                                       final String commitUt,
                                       final boolean schoolPackList,
                                       final ReplaceTakeDialogInfo info) {
        if (isDialogShowing()) {
            return;
        }
        dismissReplaceDialog();

        // The activity is stored before the null check, so an early return still replaces the
        // earlier reference.
        contextHolder = new WeakReference<>(context);
        if (context == null || items == null || items.isEmpty()) {
            MilavanLog.i(TAG, "找人代取面板管理器所需数据为空");
            return;
        }
        if (!hasStoragePermission(context)) {
            MilavanLog.i(TAG, "找人代取功能所需权限被禁");
            Log.d(TAG,"找人代取功能所需权限被禁");
            requestStoragePermission(context, new IPermissionGranted() {
                @Override
                public void onPermissionGranted() {
                    showReplaceTakeDialog(context, items, commitUt, schoolPackList, info);
                }
            });
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed again because another show call may have created a dialog between
                // scheduling this runnable and running it.
                dismissReplaceDialog();

                dialog = new CustomDialog.Builder(context).create();
                dialog.setOnDismissListener(CampusReplaceTakeDialogManager.this);
                setDialogSize(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                boolean isOnTheWayPackage = info != null && info.isOnTheWayPackage;
                contentView = new CampusReplaceTakeDialogContentView(context, true);
                contentView.setFriendListAdapterClickListener(CampusReplaceTakeDialogManager.this);
                contentView.setPresenter(CampusReplaceTakeDialogManager.this);
                contentView.setData(items);
                contentView.setSmsPkgHint(info != null && info.hasSMSPkg);
                contentView.setDialogType(isOnTheWayPackage);
                contentView.setTipsInfo(info == null ? "" : info.bottomTipString);
                if (dialog == null) {
                    return;
                }
                dialog.setContentView(contentView);
                if (context instanceof Activity && (context.isDestroyed() || context.isFinishing())) {
                    return;
                }

                PickupAbTestManager.INSTANCE.trackDialogFloatShow(info);
                // Reset so that a guide callback from this show can still apply its state; the
                // relation-list reply sets 4 or 1 and then blocks it.
                popupState = -1;
                pendingFlag = schoolPackList;
                // Home-page exposure is tracked only when the first row is a station header,
                // because the station name is read from that row.
                if (fromHomePage && items.get(0).viewType == 1) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("stationName", items.get(0).firstLineDes);
                    StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "takeover_pkg_share_show", params);
                }

                // The friend flows run only when the stored package button status is 2 or 3 and
                // the list is a school list; every other case shows state 1 at once.
                if (isPackageButtonVisible() && schoolPackList) {
                    // Only the old flow bucket asks for the relation list. A non-empty reply gives
                    // state 4; an empty or null reply gives state 1 only when the guide quota is
                    // used up. Otherwise nothing is set, leaving the panel to the guide callback
                    // below.
                    if (!PickupAbTestManager.INSTANCE.isFlowBucketNew()) {
                        fetchRelationList(new GetRelationListCallBack() {
                            @Override
                            public void onGetRelationListRsp(List<FriendData> friendDataList) {
                                if (contentView == null) {
                                    return;
                                }
                                if (friendDataList != null && !friendDataList.isEmpty()) {
                                    popupState = 4;
                                    contentView.setFriendDataList(friendList);
                                    contentView.setPopupState(popupState);
                                    showDialogIfNeeded(info);
                                } else if (!canShowGuide()) {
                                    popupState = 1;
                                    contentView.setPopupState(popupState);
                                    showDialogIfNeeded(info);
                                }
                            }
                        });
                    }
                    // Fetched in both buckets. An empty or null reply leaves the cached
                    // recommendFriendList unchanged and does not push a list into the view.
                    fetchRecommendList(new GetRecommendListCallBack() {
                        @Override
                        public void onRecommendListRsp(List<RecommendFriendData> list) {
                            if (contentView == null) {
                                return;
                            }
                            if (list != null && !list.isEmpty()) {
                                recommendFriendList = list;
                                contentView.setRecommendFriendDataList(list);
                            }
                            contentView.trackSafeUnsafeModeShow();
                            contentView.setOnRecommendFriendItemClick(CampusReplaceTakeDialogManager.this);
                        }
                    });
                    // Decided from the cached friend list, not the reply above. The panel is shown
                    // only when the station-mode answer arrives, and the early return skips
                    // markDialogShown, the tracking event and onReplaceTakeDialogShown below; the
                    // callback sends its own tracking event.
                    if (friendList.isEmpty() && canShowGuide()) {
                        queryStationPickupMode(stationIds, new GetStationPickupModeCallBack() {
                            @Override
                            public void onPickModeRsp(boolean haveFriendPickUp) {
                                // State 2 when every queried station allows friend pickup, 3
                                // otherwise, including every failure path of
                                // queryStationPickupMode that calls back with false.
                                int dialogMode;
                                if (haveFriendPickUp) {
                                    dialogMode = 2;
                                } else {
                                    dialogMode = 3;
                                }
                                // Applies only while the activity is alive, no relation-list state
                                // has been set and the panel still exists. The guide count rises
                                // only when the guide is shown, so with the default limit of 2 the
                                // third panel no longer waits for it.
                                if (!context.isFinishing() && popupState == -1 && contentView != null) {
                                    contentView.setPopupState(dialogMode);
                                    showDialogIfNeeded(info);
                                    increaseGuideCount();

                                    if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())
                                            && commitUt.equals("askingforhelpshow")) {
                                        StatisticsTracker.ctrlClickEventPlain(CampusReplaceTakeTrackParams.getPageName(), commitUt);
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // Without the guide, cached friends in the old bucket give state 4 right away
                    // and everyone else gets state 1; a later relation-list reply can still change
                    // the state.
                    if (!friendList.isEmpty() && !PickupAbTestManager.INSTANCE.isFlowBucketNew()) {
                        contentView.setFriendDataList(friendList);
                        contentView.setPopupState(4);
                        showDialogIfNeeded(info);
                    } else {
                        contentView.setPopupState(1);
                        showDialogIfNeeded(info);
                    }
                } else {
                    contentView.setPopupState(1);
                    showDialogIfNeeded(info);
                }
                HomeDialogStateUtil.markDialogShown();
                if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())
                        && commitUt.equals("askingforhelpshow")) {
                    StatisticsTracker.ctrlClickEventPlain(CampusReplaceTakeTrackParams.getPageName(), commitUt);
                }
                PickupApiManager.getInstance().onReplaceTakeDialogShown();
            }
        });

    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * With notNeedShowDialog set, the panel is built and filled but never shown; a null info
     * always shows it.
     */
    private void showDialogIfNeeded(ReplaceTakeDialogInfo info) {
        if (dialog != null && (info == null || !info.notNeedShowDialog)) {
            dialog.show();
        }
    }

    /**
     * The home dialog state is marked dismissed even when no dialog exists. onDismiss routes here
     * too, so closing by back key or outside tap clears the fields the same way as a programmatic
     * dismiss.
     */
    @Override
    public void dismissReplaceDialog() {
        HomeDialogStateUtil.markDialogDismissed();
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog = null;
        contentView = null;
    }

    @Override
    public void onButtonClick(int type) {
        // The application context is used for toasts and app checks because the stored activity
        // may already be gone.
        final Context appContext = MilavanApplication.getInstance().getApplicationContext();
        shareChannelType = type;
        HashMap<String, String> trackParams = new HashMap<>();
        trackParams.put("channel", inviteChannel.channelId);
        switch (shareChannelType) {
            case 1: // 微信
                if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                    StatisticsTracker.ctrlClick(CampusReplaceTakeTrackParams.getPageName(),
                            "campus_take_screen_shot_share_wechat",
                            trackParams);
                }
                if (!isWeixinAvilible(appContext)) {
                    ToastUtil.show(appContext, "你没有安装微信哦～");
                    return;
                }
                // The preference defaults to true, so unless it was stored as false, WeChat goes
                // through the bind-relation push after checking that packages are chosen. With
                // false it calls shareToWeChat directly, which does its own package check.
                if (SharedPreUtils.getInstance().getBooleanStorage("bind_relation_dialog_no_notice"
                        + LoginUserInfoUtils.getInstance().getUserId(), true)) {
                    if (!contentView.hasChoosenData()) {
                        ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(), SELECT_PACKAGE_HINT);
                        return;
                    }
                    requestBindRelationPush();
                } else {
                    shareToWeChat(null);
                    MilavanLog.i(TAG, "bindRelationDialog need not show");
                }

                StatisticsTracker.ctrlClickOn("Page_CNHome", "takeover_pkg_share_wechat_click");
                break;
            case 2: // QQ
                if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                    StatisticsTracker.ctrlClick(CampusReplaceTakeTrackParams.getPageName(),
                            "campus_take_screen_shot_share_shareqq",
                            trackParams);
                }

                if (!isQQClientAvailable(appContext)) {
                    ToastUtil.show(appContext, "你没有安装QQ哦～");
                    return;
                }
                // QQ always uses the screenshot path; onBitmapObtained later reads the channel
                // type 2 stored above.
                shareBitmap(false);
                if (fromHomePage) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("clickType", "qq_source");
                    params.put("shareType", "0");
                    StatisticsTracker.ctrlClick("Page_CNHome", "takeover_pkg_share_click", params);
                }
                StatisticsTracker.ctrlClickOn("Page_CNHome", "takeover_pkg_share_qq_click");
                break;
            case 3: // 关闭面板
                if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                    StatisticsTracker.ctrlClick(CampusReplaceTakeTrackParams.getPageName(),
                            "campus_take_screen_shot_share_close",
                            trackParams);
                }
                // The on-the-way flag is read before the dismiss, since dismissReplaceDialog nulls
                // contentView.
                boolean onTheWayPackage = contentView != null && contentView.isOnTheWayPackage;
                PickupAbTestManager.INSTANCE.trackSharePackageAction(onTheWayPackage);
                dismissReplaceDialog();
                break;
            case 4: // 钉钉
                if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                    StatisticsTracker.ctrlClick(CampusReplaceTakeTrackParams.getPageName(),
                            "campus_take_screen_shot_share_dingtalk",
                            trackParams);
                }
                if (!AppUtils.isDingTalkAvailable(appContext)) {
                    ToastUtil.show(appContext, "你没有安装钉钉哦～");
                    return;
                }
                // DingTalk follows the same screenshot path as QQ, with channel type 4.
                shareBitmap(false);
                if (fromHomePage) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("clickType", "ding_source");
                    params.put("shareType", "0");
                    StatisticsTracker.ctrlClick("Page_CNHome", "takeover_pkg_share_click", params);
                }
                StatisticsTracker.ctrlClickOn("Page_CNHome", "takeover_pkg_share_dingding_click");
                break;
            case 5: // 邀请
                // The activity may already be null here; inviteFriend only checks it after the
                // share token arrives.
                inviteFriend(contextHolder.get(), true, inviteChannel);

                if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                    StatisticsTracker.ctrlClickOn(CampusReplaceTakeTrackParams.getPageName(),
                            "campus_take_screen_shot_share_invite");
                }
                break;
            case 6: // 不邀请
                // Declining the invite switches the panel to state 1. The tracking name tells
                // apart whether any recommended friends were loaded, treating a null list as
                // empty.
                contentView.setPopupState(1);

                if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                    boolean isEmpty = recommendFriendList == null ||
                            recommendFriendList.isEmpty();
                    StatisticsTracker.ctrlClickOn(CampusReplaceTakeTrackParams.getPageName(),
                            isEmpty ? "campus_take_screen_shot_share_not_invite_no_recommend" :
                                    "campus_take_screen_shot_share_not_invite_has_recommend");
                }
                break;
            case 7: // 保存图片
                // Passing true makes the capture save to the album instead of sharing; completion
                // is reported through onBitmapSaveLocalAlbum.
                shareBitmap(true);

                StatisticsTracker.ctrlClick("Page_CNHome", "takeover_pkg_share_download_pic_click", trackParams);
                break;

            default:
                MilavanLog.e(TAG, "onButtonClick unknown type =" + shareChannelType);
                break;
        }
    }


    /**
     * Every branch without a shown sheet ends in shareToWeChat(null). When the sheet is shown, an
     * exposure report is sent, and this method does not start the WeChat share itself.
     */
    private void requestBindRelationPush() {
        //绑定关系push弹窗
        AdRequest adRequest = new AdRequest();
        adRequest.appName = "GuoGuo";
        adRequest.pit = 1116;
        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<PushBindRelationDialogEntity>() {
            @Override
            public void notifyAdUpdate(List<PushBindRelationDialogEntity> listBindRelationPush) {
                boolean hasPushData = false;
                if (listBindRelationPush != null && listBindRelationPush.size() > 0 && listBindRelationPush.get(0) != null) {
                    hasPushData = true;
                }
                if (hasPushData) {
                    MilavanLog.i(TAG, "bind relation dialog has push data");

                    //曝光汇报
                    AdEngine.getInstance().reportAdsShow(listBindRelationPush.get(0).adUtArgs);
                    // The bottom sheet needs a FragmentActivity for its fragment manager; a
                    // cleared reference fails instanceof and falls back to the direct share.
                    if (contextHolder.get() instanceof FragmentActivity) {

                        int relationType = getRelationType();

                        //弹窗展示
                        StringBuffer sb = new StringBuffer();
                        sb.append("{");
                        sb.append("\"type\":\"pickup_relation_bind_alert\",");
                        sb.append("\"bizData\":{");

                        sb.append("\"relationType\":\"" + relationType + "\",");
                        if (relationType == 1 || relationType == 2) {
                            sb.append("\"bindType\":\"" + relationType + "\",");
                        }

                        if (relationType == 3) {
                            sb.append("\"bindType\":\"2\",");
                            sb.append("\"schoolMateCheck\":\"1\",");
                            sb.append("\"friendCheck\":\"0\",");
                        }
                        sb.append("\"remindCheck\":\"0\"");

                        sb.append("}");
                        sb.append("}");

                        ShareBindRelationBottomSheet.showDialog(((FragmentActivity) contextHolder.get()).getSupportFragmentManager(), "pegasus_1684471", sb.toString());
                        if (relationType == 1) {
                            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "takeover_pkg_and_invite_float_show_community");
                        } else if (relationType == 2) {
                            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "takeover_pkg_and_invite_float_show_school");
                        } else if (relationType == 3) {
                            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "takeover_pkg_and_invite_float_show_mix");
                        }
                    } else {
                        shareToWeChat(null);
                    }
                } else {
                    shareToWeChat(null);
                    MilavanLog.i(TAG, "bind relation dialog has not push data");
                }
            }

            @Override
            public void onFail(int i, int i1, String s) {
                shareToWeChat(null);
                MilavanLog.i(TAG, "bind relation dialog failure");
            }
        });
    }


    /**
     * Needs a live contentView. On-the-way panels return 2 when the stored edition is "CAMPUS" and
     * 1 otherwise. For other panels the loop folds the chosen header rows: 0 means no header, 1
     * means only non-school stations, 2 only school stations, and 3 a mix. Headers school then
     * non-school go 0 to 2 to 3, and package rows are skipped.
     */
    public int getRelationType() {
        int relationType = 0;
        if (contentView.isOnTheWayPackage) {

            if (TextUtils.equals("CAMPUS", SharedPreUtils.getInstance().getCurrentEditionVersion())) {
                relationType = 2;
            } else {
                relationType = 1;
            }
            return relationType;
        }

        //社区包裹，学校包裹，或者混合包裹
        List<ReplaceTakeCustomItemDto> chooseItems = contentView.getSelectTakeOverList();
        if (!chooseItems.isEmpty()) {
            for (ReplaceTakeCustomItemDto item : chooseItems) {
                if (item.viewType != 1) {
                    continue;
                }

                if (TextUtils.equals(item.schoolStation, "true")) {
                    if (relationType == 0) {
                        relationType = 2;
                    } else if (relationType == 1) {
                        relationType = 3;
                    }

                } else {
                    if (relationType == 0) {
                        relationType = 1;
                    } else if (relationType == 2) {
                        relationType = 3;
                    }
                }

            }
        }
        return relationType;
    }

    /**
     * wxSharePath and wxShareParams come from showPickupPage and are cleared by showScreenShot;
     * pickUpToken is set by a successful bindTakeOverPkg.
     */
    private String pickUpToken;
    private String wxSharePath;
    private Map<String, String> wxShareParams;

    /**
     * Sends the relation type as a string, for example "3" for mixed stations, through
     * mapBindTypeToRelation, and uses the result as the relation code for the share.
     */
    public void commitBindRelation() {
        getInstance().shareToWeChat(BindRelationCommitEvent.mapBindTypeToRelation(getRelationType() + ""));
    }

    /**
     * As commitBindRelation(), with the relation code that the bind sheet chose.
     */
    public void commitBindRelation(String relationCode) {
        getInstance().shareToWeChat(relationCode);
    }


    /**
     * agent_share_type "1" binds the chosen packages on the server through a token; "0" goes
     * straight to the screenshot share; any other value only sends the tracking event. The event
     * is sent on every path, even when no package is chosen.
     */
    public void shareToWeChat(final String pickUpCode) {
        shareChannelType = ShareChannel.WE_CHAT.getShareType();

        String shareConfig = OrangeConfig.getInstance().getConfig("js_pickup_configuration", "agent_share_type", "1");
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("clickType", "weixin_source");
        if ("1".equals(shareConfig)) {
            boolean checkPackageOk = contentView.hasChoosenData();
            if (!checkPackageOk) {
                ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(), SELECT_PACKAGE_HINT);
            } else {
                // A token error does nothing, so the panel stays open without a share; a null
                // token from an empty response still goes on to submitTakeOver.
                getTakeOverToken(new ReplaceTakeGetTokenListener() {
                    @Override
                    public void success(String token) {
                        submitTakeOver(token, pickUpCode);
                    }

                    @Override
                    public void error() {

                    }
                });
            }
            params.put("shareType", "1");
        } else if ("0".equals(shareConfig)) {
            shareBitmap(false);
            params.put("shareType", "0");
        }
        StatisticsTracker.ctrlClick("Page_CNHome", "takeover_pkg_share_click", params);
    }

    /**
     * Groups the chosen rows under the header that precedes them; a package row before any header
     * gets a group of its own with no station name or hideAuthCode. Groups left with no packages
     * are removed, so a chosen header with no chosen packages is not sent.
     */
    private void submitTakeOver(final String token, final String pickUpCode) {
        List<TakeOverListData> takeOverList = new ArrayList<>();
        List<ReplaceTakeCustomItemDto> chooseItems = contentView.getSelectTakeOverList();
        String hideAuthCode = OrangeConfig.getInstance().
                getConfig("js_pickup_configuration", "share_hide_auth_code", "false");
        boolean hideAuth = !"false".equals(hideAuthCode);
        TakeOverListData takeOverData = null;
        takeOverItems.clear();
        if (!chooseItems.isEmpty()) {
            for (ReplaceTakeCustomItemDto item : chooseItems) {
                switch (item.viewType) {
                    case 0: // 包裹项
                        if (takeOverData == null) {
                            takeOverData = new TakeOverListData();
                            takeOverList.add(takeOverData);
                        }
                        TakeOverListItemData tmpItemData = new TakeOverListItemData();
                        // The carrier and mail number are split on a space, then a full-width
                        // colon, then an ASCII colon. "SF 123" and "SF：123" both give cpName "SF"
                        // and mailNo "123"; "SF" alone gives mailNo ""; "A B C" keeps only A and
                        // B.
                        String[] pkgInfo = item.secondLineDes.split(" ");
                        if (pkgInfo.length <= 1) {
                            pkgInfo = item.secondLineDes.split("：");
                            if (pkgInfo.length <= 1) {
                                pkgInfo = item.secondLineDes.split(":");
                            }
                        }
                        if (pkgInfo.length > 1) {
                            tmpItemData.cpName = pkgInfo[0];
                            tmpItemData.mailNo = pkgInfo[1];
                        } else {
                            tmpItemData.cpName = pkgInfo[0];
                            tmpItemData.mailNo = "";
                        }
                        tmpItemData.cpLogo = item.privacyPackageImageUrl;
                        tmpItemData.authCode = item.firstLineCode;
                        tmpItemData.phoneNo = item.thirdLineDes;
                        takeOverData.packageList.add(tmpItemData);
                        // takeOverItems is emptied at the start of each submit and when a
                        // wxminiapp share is built, so the package count in the card title is
                        // the packages of the latest submit.
                        takeOverItems.add(item);
                        break;
                    case 1: // 驿站标题
                        takeOverData = new TakeOverListData();
                        takeOverData.hideAuthCode = hideAuth;
                        takeOverData.stationName = item.firstLineDes;
                        takeOverData.stationAddress = item.firstLineCode;
                        takeOverList.add(takeOverData);
                        break;
                    default:
                        break;
                }
            }
        }
        Iterator<TakeOverListData> iter = takeOverList.iterator();
        while (iter.hasNext()) {
            TakeOverListData tmpData = iter.next();
            if (tmpData.packageList == null || tmpData.packageList.isEmpty()) {
                // remove data with empty packageList
                iter.remove();
            }
        }

        String packAgeInfo = JSONObject.toJSONString(takeOverList);
        bindTakeOverPkg(packAgeInfo, token, chooseItems, pickUpCode);
    }

    /**
     * GET request. A null response still calls success with null, and a missing "result" field
     * gives an empty token; transport and system errors call error().
     */
    @Override
    public void getTakeOverToken(final ReplaceTakeGetTokenListener listener) {
        MtopMilavanNbpickupSchoolHelpPickupGettokenRequest mtopRequest = new MtopMilavanNbpickupSchoolHelpPickupGettokenRequest();
        requestMtop(mtopRequest, false, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mtopResponse == null) {
                    MilavanLog.e(TAG, "mtopResponse is null");
                    listener.success(null);
                    return;
                }

                org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                String token = jsonObject.optString("result");
                MilavanLog.i(TAG, "getpickuptoken rsp, empty=" + TextUtils.isEmpty(token));
                listener.success(token);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "onError " + i);
                listener.error();
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "onSystemError");
                listener.error();
            }
        });
    }

    /**
     * POST request. Only a "result" of exactly "true" stores the token for the mini-program card,
     * hands the chosen rows and relation code to the content view, and shows the progress mask.
     * Any other result or error only logs and leaves the panel as it is.
     */
    private void bindTakeOverPkg(String takeOverList, final String pickUpToken, final List<ReplaceTakeCustomItemDto> chooseItems, final String pickUpCode) {
        MtopMilavanBindTakeOverPkgRequest mtopRequest = new MtopMilavanBindTakeOverPkgRequest();
        mtopRequest.packAgeInfo = takeOverList;
        mtopRequest.pickUpToken = pickUpToken;
        requestMtop(mtopRequest, true, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mtopResponse == null) {
                    MilavanLog.e(TAG, "mtopResponse is null");
                    return;
                }
                org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                String status = jsonObject.optString("result");
                if (status.equals("true")) {
                    CampusReplaceTakeDialogManager.this.pickUpToken = pickUpToken;
                    contentView.showTakeOverContent(chooseItems, pickUpCode);
                    Activity activity = contextHolder.get();
                    if (activity != null) {
                        showProgressMask(activity, true);
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "onError " + i);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "onSystemError");
            }
        });
    }

    /**
     * Returns false with a toast when nothing is chosen. Otherwise it starts the capture and shows
     * the progress mask, which onBitmapObtained or onBitmapSaveLocalAlbum hides again.
     */
    private boolean shareBitmap(boolean isLocalSave) {
        boolean checkPackageOk = contentView.hasChoosenData();
        if (!checkPackageOk) {
            ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(), SELECT_PACKAGE_HINT);
            return false;
        }

        contentView.showDialogAndCapture(isLocalSave);
        Activity activity = contextHolder.get();
        if (activity != null) {
            showProgressMask(activity, true);
        }
        return true;
    }

    @Override
    public void onImageHideChanged(boolean checked) {
        contentView.setDataHide(checked);
    }

    /**
     * The panel is dismissed before sharing, so contentView is null from here on. The mask is
     * hidden on both success and failure, and the stored channel type picks the target: 2 QQ, 1
     * WeChat, 4 DingTalk; any other type only logs.
     */
    @Override
    public void onBitmapObtained(final ReplaceTakeDialogBaseContentView.SaveResult result) {

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissReplaceDialog();
                final Activity context = contextHolder.get();
                if (context == null) {
                    MilavanLog.e(TAG, "onBitmapObtained context is null");
                    return;
                }
                MilavanLog.i(TAG, "找人代取截图功能获取截图内容的回调");

                if (result != null && result.success) {
                    showProgressMask(context, false);
                    if (shareChannelType == 2) {
                        shareWithContent(context, result.filePath, ShareType.Share2QQ, "image", null, result.pickupCode, result.isOnTheWayPackage);
                    } else if (shareChannelType == 1) {
                        OrangeConfig.getInstance().getConfig("js_pickup_configuration", "agent_share_type", "1");
                        OrangeConfig.getInstance().getConfig("js_pickup_configuration", "share_school_use_mini", "false");
                        // WeChat gets a mini-program card only for the replace-take and screenshot
                        // channels; all other channels share the saved image file.
                        if (inviteChannel == InviteBindChannel.REPLACE_TAKE
                                || inviteChannel == InviteBindChannel.SCREEN_SHOT) {
                            shareWithContent(context, result.filePath, ShareType.Share2Weixin, "wxminiapp", result.bitmap, result.pickupCode, result.isOnTheWayPackage);
                        } else {
                            shareWithContent(context, result.filePath, ShareType.Share2Weixin, "image", null, result.pickupCode, result.isOnTheWayPackage);
                        }
                    } else if (shareChannelType == 4) {
                        shareWithContent(context, result.filePath, ShareType.Share2DingTalk, "image", null, result.pickupCode, result.isOnTheWayPackage);
                    } else {
                        MilavanLog.e(TAG, "未知的类型" + shareChannelType);
                    }
                } else {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressMask(context, false);
                        }
                    });
                }
            }
        });
    }


    /**
     * Reached after a save-to-album capture; closes the panel, confirms with a toast and hides the
     * mask.
     */
    @Override
    public void onBitmapSaveLocalAlbum() {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissReplaceDialog();
                Activity context = contextHolder.get();
                if (context == null) {
                    MilavanLog.e(TAG, "onBitmapSaveLocalAlbum context is null");
                    return;
                }
                ToastUtil.show(context, "保存成功");
                showProgressMask(context, false);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissReplaceDialog();
    }


    /**
     * 好友点击事件
     */
    @Override
    public void onFriendItemClick(final FriendData item) {
        // A friend row with an empty userId is the invite entry and starts an invite instead.
        // Otherwise an invite message is built from the chosen packages: a null message stops
        // silently, and a message with no stations shows the select-a-package toast.
        final Activity context = contextHolder.get();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(item.userId)) {
            if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                StatisticsTracker.ctrlClickEventPlain(CampusReplaceTakeTrackParams.getPageName(), "invite_item_click");
            }
            inviteFriend(context, true, inviteChannel);
            return;
        }
        if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
            StatisticsTracker.ctrlClickEventPlain(CampusReplaceTakeTrackParams.getPageName(), "replace_take_friend_lst_item_click");
        }
        final InviteMsgWithPackageInfo inviteMsgWithPackageInfo = contentView.buildInviteMsgInfo();
        if (inviteMsgWithPackageInfo == null) {
            return;
        }
        if (inviteMsgWithPackageInfo.description.stations.isEmpty()) {
            ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(), SELECT_PACKAGE_HINT);
            return;
        }
        // The confirm dialog cannot be cancelled by back key or outside tap. Confirming sends the
        // message and closes the panel at once without waiting, and the result toast uses the
        // activity captured above.
        IGuoguoDialog textDialog = new TextDialogBuilder(context).withContent("确定通知TA代取吗？")
                .setMainButton("确定", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        InviteMsgSender.getInstance().sendInviteMsg(inviteMsgWithPackageInfo, item.userId, new InviteMsgSender.IMsgSendCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    ToastUtil.show(context, "通知成功");
                                } else {
                                    ToastUtil.show(context, "通知失败");
                                }
                            }
                        });
                        if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                            StatisticsTracker.ctrlClickEventPlain(CampusReplaceTakeTrackParams.getPageName(), "replace_take_friend_confirm_click");
                        }
                        dismissReplaceDialog();

                    }
                }).setMinorButton("取消", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                            StatisticsTracker.ctrlClickEventPlain(CampusReplaceTakeTrackParams.getPageName(), "replace_take_friend_cancel_click");
                        }
                    }
                }).buildDialog();
        if (textDialog.obtainDialog() != null) {
            textDialog.obtainDialog().setCancelable(false);
        }
        textDialog.show();
    }


    /**
     * The item and isInvite are not used; every tap starts an invite with hasChoose false,
     * provided the stored activity exists and is not finishing.
     */
    @Override
    public void onRecommendFriendItemClick(RecommendFriendData item, boolean isInvite) {

        Activity context = contextHolder.get();
        if (!(context instanceof Activity)) {
            return;
        }
        if (context.isFinishing()) {
            return;
        }

        inviteFriend(context, false, inviteChannel);
    }

    /**
     * Station ids are sent as a JSON array of longs; non-numeric ids are skipped and recorded, and
     * if none remain the callback gets false without a request. The reply's "model" object is
     * keyed by id, and the answer is true only when the count of true entries equals
     * stationIds.size(). For ids "11" and "22" with model {"11":true,"22":false} the count is 1 of
     * 2, so false; ids "11" and "x" also give false, since "x" is counted but never sent.
     */
    private void queryStationPickupMode(final List<String> stationIds, final GetStationPickupModeCallBack callBack) {
        MtopMilavanCntsStaSettingMulauthRequest mtopRequest = new MtopMilavanCntsStaSettingMulauthRequest();


        JSONArray array = new JSONArray();
        for (String station : stationIds) {
            try {
                array.put(Long.valueOf(station));
            } catch (NumberFormatException e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "asyncGetStationPickupMode", e, new HashMap<String, String>());
                MilavanLog.e(TAG, "asyncGetStationPickupMode e=" + e.getMessage());
            }
        }
        if (array.length() <= 0) {
            MilavanLog.e(TAG, "asyncGetStationPickupMode array.length() <= 0");
            if (callBack != null) {
                callBack.onPickModeRsp(false);
            }
            return;
        }
        mtopRequest.setStationListId(array.toString());
        requestMtop(mtopRequest, false, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mtopResponse == null) {
                    MilavanLog.e(TAG, "mtopResponse is null");
                    return;
                }

                org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                MilavanLog.e(TAG, "asyncGetPickupMode rsp=" + jsonObject.toString());
                jsonObject = jsonObject.optJSONObject("model");
                if (jsonObject != null) {
                    int existPickupNum = 0;
                    for (String id : stationIds) {
                        if (jsonObject.optBoolean(id)) {
                            ++existPickupNum;
                        }
                    }
                    if (callBack != null) {
                        callBack.onPickModeRsp(existPickupNum == stationIds.size());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onPickModeRsp(false);
                    }
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "onError " + i);
                if (callBack != null) {
                    callBack.onPickModeRsp(false);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (callBack != null) {
                    callBack.onPickModeRsp(false);
                }
                MilavanLog.e(TAG, "onSystemError");
            }
        });
    }

    private interface GetStationPickupModeCallBack {
        void onPickModeRsp(boolean existRelationPickup);
    }


    /**
     * On success the raw response is cached per user and parsed into friendList, which the
     * callback receives; a parse failure is recorded and reported as null, as is a system error.
     */
    private void fetchRelationList(final GetRelationListCallBack callBack) {
        MtopMilavanGuoguoSchoolRelationListRequest mtopRequest = new MtopMilavanGuoguoSchoolRelationListRequest();
        requestMtop(mtopRequest, false, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mtopResponse == null) {
                    if (callBack != null) {
                        callBack.onGetRelationListRsp(null);
                    }
                    MilavanLog.e(TAG, "mtopResponse is null");
                    return;
                }
                org.json.JSONObject jsonObject;
                try {
                    jsonObject = mtopResponse.getDataJsonObject();
                    saveFriendListCache(jsonObject.toString());
                    friendList = FriendData.createData(jsonObject.toString());
                    if (callBack != null) {
                        callBack.onGetRelationListRsp(friendList);
                    }
                    MilavanLog.e(TAG, "asyncGetRelationList rsp=" + jsonObject.toString());
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "asyncGetRelationList", e, new HashMap<String, String>());
                    MilavanLog.e(TAG, e.getMessage());
                    if (callBack != null) {
                        callBack.onGetRelationListRsp(null);
                    }
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "onError " + i);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (callBack != null) {
                    callBack.onGetRelationListRsp(null);
                }
                MilavanLog.e(TAG, "onSystemError");
            }
        });
    }

    /**
     * Same flow as fetchRelationList but for recommended friends, replacing recommendFriendList
     * and its per-user cache.
     */
    private void fetchRecommendList(final GetRecommendListCallBack callBack) {
        MtopMilavanNbpickupSchoolHelpPickupRecFriendRequest mtopRequest = new MtopMilavanNbpickupSchoolHelpPickupRecFriendRequest();
        requestMtop(mtopRequest, false, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mtopResponse == null) {
                    if (callBack != null) {
                        callBack.onRecommendListRsp(null);
                    }
                    MilavanLog.e(TAG, "mtopResponse is null");
                    return;
                }
                org.json.JSONObject jsonObject;
                try {
                    jsonObject = mtopResponse.getDataJsonObject();
                    saveRecommendFriendListCache(jsonObject.toString());
                    recommendFriendList = RecommendFriendData.createData(jsonObject.toString());
                    if (callBack != null) {
                        callBack.onRecommendListRsp(recommendFriendList);
                    }
                    MilavanLog.e(TAG, "asyncGetRelationList rsp=" + jsonObject.toString());
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "asyncGetRecommendList", e, new HashMap<String, String>());
                    MilavanLog.e(TAG, e.getMessage());
                    if (callBack != null) {
                        callBack.onRecommendListRsp(null);
                    }
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "onError " + i);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (callBack != null) {
                    callBack.onRecommendListRsp(null);
                }
                MilavanLog.e(TAG, "onSystemError");
            }
        });
    }

    private interface GetRelationListCallBack {
        void onGetRelationListRsp(List<FriendData> friendDataList);
    }

    private interface GetRecommendListCallBack {
        void onRecommendListRsp(List<RecommendFriendData> list);
    }

    /**
     * The listener is registered before startRequest so that no reply can arrive unheard; without
     * isPost the request keeps the business object's default method.
     */
    private void requestMtop(IMTOPDataObject mtopRequest, boolean isPost, IRemoteBaseListener listener) {
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        if (isPost) {
            mtopBusiness.reqMethod(MethodEnum.POST);
        }
        mtopBusiness.startRequest();
    }

    /**
     * The limit comes from the common config, default "2", and is compared with the per-user
     * count: counts 0 and 1 allow the guide, 2 blocks it. A non-numeric limit is recorded and
     * blocks the guide.
     */
    private boolean canShowGuide() {
        String showGuideCount = OrangeConfig.getInstance().getConfig("common", "show_guide_count", "2");
        try {
            int maxCount = Integer.valueOf(showGuideCount);
            int currentCount = SharedPreUtils.getInstance().getIntStorage(RECOMMEND_GUIDE_COUNT_KEY + RuntimeUtils.getInstance().getUserId(), 0);
            return currentCount < maxCount;
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "isCanShouwGuide", e, new HashMap<String, String>());
            return false;
        }
    }

    /**
     * Adds one to the per-user count that canShowGuide compares with the configured limit.
     */
    private void increaseGuideCount() {
        int currentCount = SharedPreUtils.getInstance().getIntStorage(RECOMMEND_GUIDE_COUNT_KEY + RuntimeUtils.getInstance().getUserId(), 0);
        SharedPreUtils.getInstance().saveStorage(RECOMMEND_GUIDE_COUNT_KEY + RuntimeUtils.getInstance().getUserId(), currentCount + 1);
    }

    /**
     * The stored status defaults to 1, so the button counts as visible only once status 2 or 3 has
     * been saved.
     */
    private boolean isPackageButtonVisible() {
        int status = SharedPreUtils.getInstance().getIntStorage("package_btn_status", 1);
        return status == 2 || status == 3;
    }

    public void inviteFromActivity(Activity context) {
        inviteFriend(context, true, InviteBindChannel.UNKNOWN);
    }

    /**
     * Alipay availability is checked before the token request and again before sharing, since it
     * can change while waiting. The tracking event is sent before the token arrives; an empty
     * token or a finishing or null activity ends without sharing, and a valid result is shared to
     * WeChat.
     */
    public void inviteFriend(final Activity context,
                             final boolean hasChoose,
                             final InviteBindChannel channel) {
        if (!AlipayMiniHelper.checkAlipayAvailable(true)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel.channelId);
        StatisticsTracker.ctrlClick(CampusReplaceTakeTrackParams.getPageName(), "campus_take_invite", params);
        ShareTokenMgr.getInstance().requestToken(new ShareTokenMgr.TokenRspCallback() {
            @Override
            public void onTokenRsp(String mUuidToken) {
                if (!TextUtils.isEmpty(mUuidToken)) {
                    if (context != null && !context.isFinishing()) {
                        ShareContent content = AlipayMiniHelper.buildInviteShareContent(mUuidToken, hasChoose, channel.channelId);
                        if (content != null && AlipayMiniHelper.checkAlipayAvailable(true)) {
                            ShareSupport.getInstance().share(context, ShareType.Share2Weixin, content, new IShareCallback() {
                                @Override
                                public void onPrepare(ShareType shareType, ShareContent shareContent) {

                                }

                                @Override
                                public void onSuccess(ShareType shareType, ShareContent shareContent) {

                                }

                                @Override
                                public void onFailure(ShareType shareType, ShareContent shareContent, ShareException e) {

                                }
                            });
                        }
                    }
                }

            }
        });

    }


    /**
     * Returns false when any argument is null or the helper returns no path, and true once
     * data.filePath holds the saved file. Exceptions from the storage helpers are passed on to the
     * caller. The timestamp keeps file names apart, and when the config value is exactly "true"
     * the directory is emptied first, removing earlier pictures.
     */
    public static boolean saveShareBitmap(Context context, ReplaceTakeDialogBaseContentView.SaveResult data, Bitmap bitmap) throws Exception {
        if (bitmap == null || context == null || data == null) {
            MilavanLog.e(TAG, "找人代取保存截图所需数据为空: data is null");
            return false;
        }
        String picName = "cn-replace-take-" + System.currentTimeMillis() + ".png";
        String shouldReplaceTakeOpen = OrangeConfigHelper.getInstance().getConfig("common", "open_delete_share_external_dir_replacetake", "");

        boolean replaceTakeOpened = TextUtils.equals(shouldReplaceTakeOpen, "true");
        // 配置开关打开时，先删除该业务的分享图片目录
        if (replaceTakeOpened) {
            CNExtranalStorageUtil.deleteTargetBizSharePictureDir(context, "campusReplace");
        }
        data.filePath = CNExtranalStorageUtil.saveMilavanSharePicturePath(context, "campusReplace", picName, bitmap);
        if (data.filePath == null) {
            return false;
        }
        return true;
    }
}
