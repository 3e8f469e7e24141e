/*
 * Runs two permission flows for package goods information, using bottom sheets and remote relation
 * calls. In the first, a recipient asks the buyer for access. In the second, a user grants access
 * to someone else. A single lazily created instance reads four boolean switches from a cached
 * config slot when it is built, and applySelfAuthShow decides whether follow-up authorization
 * prompts appear. requestBuyerPush checks the buyer can be reached, then offers a notify or a
 * Weixin share card; either route can lead to the authorization confirmation sheet. That sheet
 * appears only when the advanced receive-package scene is authorized. Agreeing calls
 * addBuyerRelation and posts an EventBus result event. One countDownTimer field is shared by all
 * send-success sheets.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.AuthorizationResult;
import com.milavan.wireless.authorization.AuthorizeScene;
import com.milavan.wireless.authorization.callback.CNAuthorizationQueryCallback;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.share.ShareSupport;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.ImageBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.TextBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.TextBuilder2;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserBrCanPushData;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserBrCanPushResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserBrRelationAddResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserRelationCheckAndEncryptData;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.RelationRemoteApi;
import unnamed.StatisticsTracker;

public class PackageAuthBuyOperationManager {
    /**
     * When $ipChange holds an IpChange, each method and callback in this class passes its
     * arguments to ipc$dispatch and skips its own body. When $ipChange is null, the bodies run as
     * written, so all behaviour described below assumes that case.
     */
    public static transient volatile IpChange $ipChange;
    private static String TAG = "PackageAuthBuyOperationManager";
    /**
     * Set on the first getInstance call and never cleared, so the config read in the constructor
     * is fixed for the life of the process.
     */
    private static PackageAuthBuyOperationManager instance;
    /**
     * Shared by every send-success sheet. Starting a new countdown cancels the old one first, so
     * at most one countdown from this class is running. The button and close handlers cancel it so
     * that onFinish does not request authorization a second time.
     */
    private CountDownTimer countDownTimer;
    /**
     * All four switches default to true and keep that value unless getAdConfig parses a config
     * that overrides them.
     */
    private boolean isServerControlPackage = true;
    private boolean openBuyAuthConfig = true;
    private boolean applySelfAuthShow = true;
    private boolean shareAuthShow = true;

    /**
     * Loads the config synchronously and only once, because getInstance builds a single instance.
     */
    private PackageAuthBuyOperationManager() {
        getAdConfig();
    }

    /**
     * The method is synchronized on the class, so two first calls on different threads still
     * create only one instance and run getAdConfig only once.
     */
    public static synchronized PackageAuthBuyOperationManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PackageAuthBuyOperationManager) ipChange.ipc$dispatch("37475bc0", new Object[0]);
        }
        if (instance == null) {
            instance = new PackageAuthBuyOperationManager();
        }
        return instance;
    }

    /**
     * 获取配置
     */
    private void getAdConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1ce781c2", new Object[]{this});
            return;
        }
        // The slot id and app name are fixed, so every instance asks for the same config entry.
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 1383;
        adRequest.appName = "GUOGUO";

        // Only the list returned by this call is used. Both listener methods do nothing past the
        // dispatch guard, so later updates or failures leave the switches unchanged.
        List<AuthBuyEntity> authBuyEntityList = AdEngine.getInstance().getAdInfoByPitIdCached(adRequest, new GetAdInfoListener<AuthBuyEntity>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<AuthBuyEntity> list) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, list});
                }
            }

            @Override
            public void onFail(int i, int i1, String s) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(i), new Integer(i1), s});
                }
            }
        });
        // Only the first entity is read, and only if its materialContentMapper holds non-empty
        // text. An empty or null list keeps all four defaults.
        if (authBuyEntityList != null && authBuyEntityList.size() > 0 && authBuyEntityList.get(0) != null
                && !TextUtils.isEmpty(authBuyEntityList.get(0).materialContentMapper)) {
            AuthBuyEntity authBuyEntity = null;
            try {
                // The first entity's materialContentMapper text is parsed as JSON into a fresh
                // AuthBuyEntity. If parsing throws, or if it gives null so the next line throws,
                // the exception is logged and the switches not yet assigned keep their true
                // defaults.
                authBuyEntity = JSON.parseObject(authBuyEntityList.get(0).materialContentMapper, AuthBuyEntity.class);
                isServerControlPackage = authBuyEntity.getIsServerControlPackage();
                openBuyAuthConfig = authBuyEntity.getOpenBuyAuthConfig();
                applySelfAuthShow = authBuyEntity.getApplySelfAuthShow();
                shareAuthShow = authBuyEntity.getShareAuthShow();

            } catch (Exception e) {
                MilavanLog.e(TAG, e.toString());
            }
        }

    }

    /**
     * 向买家发送申请
     */
    public void requestBuyerPush(final FragmentActivity fragmentActivity, final String mailNo, final String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3152894f", new Object[]{this, fragmentActivity, mailNo, cpCode});
            return;
        }
        RelationRemoteApi.checkCanPush(mailNo, cpCode, new IRemoteListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // A response of another type, null data or an empty tUserId all fall through to
                // the default error toast below.
                if (baseOutDo instanceof MtopMilavanGuoguoUserBrCanPushResponse) {
                    MtopMilavanGuoguoUserBrCanPushData data = (MtopMilavanGuoguoUserBrCanPushData) baseOutDo.getData();
                    if (data != null && !TextUtils.isEmpty(data.tUserId)) {
                        showBuyerPushSheet(fragmentActivity, mailNo, cpCode, data);
                        return;
                    }
                }
                ToastUtil.show(fragmentActivity, PackageAuthBuyUtils.DEFAULT_ERROR_MESSAGE);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                ToastUtil.show(fragmentActivity, PackageAuthBuyUtils.getErrorMessage(mtopResponse));
            }
        });
    }

    /**
     * 发送方式选择
     */
    private void showBuyerPushSheet(final FragmentActivity fragmentActivity, final String mailNo, final String cpCode,
                                    final MtopMilavanGuoguoUserBrCanPushData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f4bc17a2", new Object[]{this, fragmentActivity, mailNo, cpCode, data});
            return;
        }
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.auth_buy_weixin_push_content_layout, null);
        TextView pushOrsms = view.findViewById(R.id.tv_push_or_sms);
        // inCrowd chooses the channel shown and used: a Milavan push when true, SMS when false.
        pushOrsms.setText(data.inCrowd ? "菜鸟通知" : "短信");
        // These two calls log exposure of both rows as the sheet is built. The matching
        // ctrlClickOn calls in the row listeners log the actual taps.
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", data.inCrowd ? "package_apply_buyer_auth_push" : "package_apply_buyer_auth_message");
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_apply_buyer_auth_wechat");

        ImageView iv_milavan = view.findViewById(R.id.iv_milavan);
        iv_milavan.setImageResource(data.inCrowd ? R.drawable.share_push : R.drawable.share_sms);

        // The sheet is created before the row listeners are attached, so each listener can capture
        // the final sheet reference and dismiss it.
        final TextBuilder textBuilder = new TextBuilder(fragmentActivity);
        textBuilder.setTitle2("发送申请")
                .setSubTitle2("向买家申请查看淘宝包裹商品信息")
                .addCustomView(view, new LinearLayout.LayoutParams(-1, -2))
                .showClose(true);
        final ICNBottomSheet sheet = textBuilder.createBottomSheet();
        // A tap on the notify row logs the tap and sends the notify. On success it swaps this
        // sheet for the send-success sheet.
        view.findViewById(R.id.layout_push).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                StatisticsTracker.ctrlClickOn("Page_CNHome", data.inCrowd ? "package_apply_buyer_auth_push" : "package_apply_buyer_auth_message");
                // Computed once per tap and passed along. requestAuthIfAllowed uses it as the
                // exposure key when it shows the authorization sheet, and the callback below uses
                // it as the click key when the user agrees.
                final String logStatistics = data.inCrowd ? "package_active_authorization_push" : "package_active_authorization_message";
                // The notify type follows inCrowd: 2 for a Milavan push, 1 for SMS. It matches the
                // label and icon set when the sheet was built.
                RelationRemoteApi.addNotify(data.tUserId, data.inCrowd ? 2 : 1, new IRemoteListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                            return;
                        }
                        // The sheet is dismissed only on success. On error it stays open with a
                        // toast, so the user can still pick the Weixin row.
                        sheet.dismiss();
                        // This callback is passed through to showAuthConfirmSheet, which calls
                        // onSuccess when the user taps agree. onFail, used for decline or close,
                        // does nothing past the guard.
                        showSendSuccessSheet(data, fragmentActivity, mailNo, cpCode, new AuthBuyCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                                    return;
                                }
                                StatisticsTracker.ctrlClickOn("Page_CNHome", logStatistics);
                            }

                            @Override
                            public void onFail() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("cd42bfa4", new Object[]{this});
                                }
                            }
                        }, logStatistics);
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                            return;
                        }
                        ToastUtil.show(fragmentActivity, "联系买家出错，试试其他方式吧");
                    }
                });

            }
        });
        // A tap on the Weixin row sends a task for the buyer and then shares a mini-program card.
        view.findViewById(R.id.layout_weixin).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                StatisticsTracker.ctrlClickOn("Page_CNHome", "package_apply_buyer_auth_wechat");
                // The callbacks of sendTask do nothing past the guard, and the call is made before
                // the Weixin check. The task is therefore sent even when the share below never
                // happens.
                RelationRemoteApi.sendTask(data.tUserId, new IRemoteListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                        }
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                        }
                    }
                });
                // When Weixin is missing, the method shows a toast and returns with the sheet
                // still open.
                if (!AppUtils.isWeixinAvilible(fragmentActivity)) {
                    ToastUtil.show(fragmentActivity, "你的手机没有微信，请先安装微信～");
                    return;
                }
                // The card is shared before this sheet is dismissed. The delayed authorization
                // prompt in sendShareCard is scheduled during that call.
                sharePackageCard(fragmentActivity, data, mailNo, cpCode);
                sheet.dismiss();

            }
        });
        // Shown only after both row listeners are attached.
        sheet.show(fragmentActivity.getSupportFragmentManager());
    }

    /**
     * 发送成功弹窗
     */
    public void showSendSuccessSheet(final MtopMilavanGuoguoUserBrCanPushData data, final FragmentActivity fragmentActivity, final String mailNo, final String cpCode, final AuthBuyCallback callback, final String logStatistics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d812890", new Object[]{this, data, fragmentActivity, mailNo, cpCode, callback, logStatistics});
            return;
        }
        final ImageBuilder imageBuilder = new ImageBuilder(fragmentActivity);
        imageBuilder.setTopIconSize(R.drawable.ic_cn_success_24, DensityUtil.dip2px(fragmentActivity, 50), DensityUtil.dip2px(fragmentActivity, 50))
                .setTitle3("发送成功")
                .setSubTitle3("菜鸟已通知TA啦，请等待TA打开菜鸟APP完成授权")
                .showClose(true)
                .setMainButton("知道了(3s)", new DialogButtonClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        // Cancelling here stops onFinish from calling requestAuthIfAllowed a
                        // second time after the user has already acted.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        requestAuthIfAllowed(fragmentActivity, data.canAddRelation, mailNo, cpCode, callback, logStatistics);
                    }
                })
                .setCancelListener(new CNActionSheet.BottomSheetCancelListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void cancel() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("707fe601", new Object[]{this});
                            return;
                        }
                        // The close path does the same as the button: it stops the timer, then
                        // moves on to the authorization prompt.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        requestAuthIfAllowed(fragmentActivity, data.canAddRelation, mailNo, cpCode, callback, logStatistics);
                    }
                });

        final ICNBottomSheet sheet = imageBuilder.createBottomSheet();
        sheet.show(fragmentActivity.getSupportFragmentManager());
        // Cancels any countdown left by an earlier success sheet, so its onFinish cannot dismiss
        // the wrong sheet or prompt twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 3000 ms with a tick every 1000 ms, so the label steps down by whole seconds.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTick(long millisUntilFinished) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f6c2e881", new Object[]{this, new Long(millisUntilFinished)});
                    return;
                }
                // Ticks with less than a second left are skipped, so the label is never rewritten
                // to show 0s.
                if (millisUntilFinished < 1000) {
                    return;
                }
                // Whole seconds come from integer division. For example, a tick at 2400 ms gives
                // 2400 / 1000 = 2, and the label becomes 知道了(2s).
                imageBuilder.setTitle("知道了(" + millisUntilFinished / 1000 + "s)", "");
            }

            @Override
            public void onFinish() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("badeed9", new Object[]{this});
                    return;
                }
                // The sheet is dismissed and the flow continues only while the activity is neither
                // finishing nor destroyed. Otherwise the countdown ends with no prompt.
                if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed()) {
                    sheet.dismiss();
                    requestAuthIfAllowed(fragmentActivity, data.canAddRelation, mailNo, cpCode, callback, logStatistics);
                }
            }
        }.start();
    }

    /**
     * Shows the OtherBuyToSelf authorization sheet only when the server allows adding a relation
     * and the applySelfAuthShow switch is on. In every other case nothing happens, and the
     * callback never runs.
     */
    private void requestAuthIfAllowed(final FragmentActivity fragmentActivity, boolean canAddRelation, String mtNumber, String cpCode, final AuthBuyCallback callback, String logStatistics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b04c21d1", new Object[]{this, fragmentActivity, new Boolean(canAddRelation), mtNumber, cpCode, callback, logStatistics});
            return;
        }
        if (canAddRelation && applySelfAuthShow) {
            // logStatistics is the key chosen by the notify-row tap, logged here as an exposure
            // just before the authorization sheet is requested.
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", logStatistics);
            getInstance().showAuthSheet(fragmentActivity, PackageAuthBuyUtils.AuthRequestUIType.OtherBuyToSelf, mtNumber, cpCode, callback, false);
        }
    }

    /**
     * 主动授权
     */
    public void requestActiveAuthorization(final FragmentActivity fragmentActivity, final String mailNO, final String cpcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6003f36e", new Object[]{this, fragmentActivity, mailNO, cpcode});
            return;
        }
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_buyer_auth_active_authorization");
        showAuthSheet(fragmentActivity, PackageAuthBuyUtils.AuthRequestUIType.SelfByuToOther, mailNO, cpcode, null, false);
    }

    /**
     * Passes isAdvanced through as needShowAuthSuccess and passes no success callback. Callers of
     * this method therefore never get a callback from the success sheet.
     */
    public void showAuthSheet(FragmentActivity fragmentActivity, PackageAuthBuyUtils.AuthRequestUIType uiType, String mailNo, String cpCode, AuthBuyCallback callback, boolean isAdvanced) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e43b744", new Object[]{this, fragmentActivity, uiType, mailNo, cpCode, callback, new Boolean(isAdvanced)});
        } else {
            showAuthConfirmSheet(fragmentActivity, uiType, mailNo, cpCode, callback, isAdvanced, null);
        }
    }

    /**
     * 授权动作确认
     */
    public void showAuthConfirmSheet(final FragmentActivity fragmentActivity, final PackageAuthBuyUtils.AuthRequestUIType uiType, final String mailNo, final String cpCode, final AuthBuyCallback callback, final boolean needShowAuthSuccess, final AuthBuyCallback successCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3d676b0", new Object[]{this, fragmentActivity, uiType, mailNo, cpCode, callback, new Boolean(needShowAuthSuccess), successCallback});
            return;
        }
        final TextBuilder2 builder = PackageAuthBuyUtils.createAuthSheetBuilder(fragmentActivity, uiType);
        // The agree button takes 0.7 of the row width and the decline button 0.3.
        builder.setMainButtonWeighted("同意协议并授权", "button_primary_regular", 0.7f, new DialogButtonClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void click() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                    return;
                }
                if (uiType == PackageAuthBuyUtils.AuthRequestUIType.SelfByuToOther) {
                    StatisticsTracker.ctrlClickOn("Page_CNHome", "package_buyer_auth_active_authorization");
                }
                // The request is sent and callback.onSuccess runs right away, before the server
                // answers. The callback therefore reports that the user agreed, not that the
                // relation was added.
                performAuthRequest(fragmentActivity, uiType, mailNo, cpCode, needShowAuthSuccess, successCallback);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }).setMinorButtonWeighted("不同意", "button_secondary_regular", 0.3f, new DialogButtonClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void click() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                    return;
                }
                // Declining and closing the sheet both report onFail, so a caller cannot tell the
                // two apart.
                if (callback != null) {
                    callback.onFail();
                }
            }
        }).setCancelListener(new CNActionSheet.BottomSheetCancelListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void cancel() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("707fe601", new Object[]{this});
                    return;
                }
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

        // Show the sheet only if the scene is authorized
        AuthorizationCenter.getInstance().queryAuthorization(AuthorizeScene.CN_RECEIVEPACKAGE_ADVANCED.SCENE(), new CNAuthorizationQueryCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResult(AuthorizationResult result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("1bfe873a", new Object[]{this, result});
                } else if (result == AuthorizationResult.AUTHORIZED) {
                    // For any result other than AUTHORIZED, no sheet appears and neither callback
                    // runs. Callers waiting on onSuccess or onFail then hear nothing.
                    builder.createBottomSheet().show(fragmentActivity.getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * Calls addBuyerRelation with a flag that is true only for the OtherBuyToSelf direction. It
     * then posts the outcome on EventBus before any UI response, so listeners get true on a usable
     * success and false on every other result.
     */
    private void performAuthRequest(final FragmentActivity fragmentActivity, final PackageAuthBuyUtils.AuthRequestUIType uiType, String number, String cpcode, final boolean needShowAuthSuccess, final AuthBuyCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("46f6b584", new Object[]{this, fragmentActivity, uiType, number, cpcode, new Boolean(needShowAuthSuccess), callback});
            return;
        }
        RelationRemoteApi.addBuyerRelation(number, cpcode, uiType == PackageAuthBuyUtils.AuthRequestUIType.OtherBuyToSelf, new IRemoteListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // Success needs both a RelationAdd response and non-null data. Any other response
                // counts as failure, with the default toast and a false event.
                if (baseOutDo instanceof MtopMilavanGuoguoUserBrRelationAddResponse && baseOutDo.getData() != null) {
                    postAuthEvent(true);
                    // The data is read as check-and-encrypt data, whose rType, relUserId and
                    // relUserMobile feed the relation settings route.
                    MtopMilavanGuoguoUserRelationCheckAndEncryptData data = (MtopMilavanGuoguoUserRelationCheckAndEncryptData) baseOutDo.getData();
                    // When needShowAuthSuccess is true, the success sheet is shown and the given
                    // callback goes with it. Otherwise the user sees a toast, and only the
                    // SelfByuToOther direction goes straight to relation settings with the auth
                    // entrance.
                    if (needShowAuthSuccess) {
                        showAuthSuccessSheet(fragmentActivity, data, callback);
                    } else {
                        ToastUtil.show(fragmentActivity, "授权成功");
                        if (uiType == PackageAuthBuyUtils.AuthRequestUIType.SelfByuToOther) {
                            openRelationSettings(fragmentActivity, data.rType, data.relUserId, data.relUserMobile, "auth");
                        }
                    }
                } else {
                    ToastUtil.show(fragmentActivity, PackageAuthBuyUtils.DEFAULT_ERROR_MESSAGE);
                    postAuthEvent(false);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                ToastUtil.show(fragmentActivity, PackageAuthBuyUtils.getErrorMessage(mtopResponse));
                postAuthEvent(false);
            }
        });
    }

    /**
     * Posts an EventMessage named cnBuyerAuthRequestEvent with one map entry. For example, a
     * failed request posts success = "false".
     */
    private void postAuthEvent(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53c5d16f", new Object[]{this, new Boolean(success)});
            return;
        }
        HashMap<String, String> map = new HashMap();
        map.put("success", String.valueOf(success));
        EventBus.getDefault().post(new EventMessage("cnBuyerAuthRequestEvent", map));
    }

    /**
     * Confirms a granted authorization. The main button reports onSuccess and then opens relation
     * settings with the share entrance. Closing the sheet reports onFail, and a null callback is
     * skipped in both cases.
     */
    public void showAuthSuccessSheet(final FragmentActivity fragmentActivity, final MtopMilavanGuoguoUserRelationCheckAndEncryptData data, final AuthBuyCallback successCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("474a18fe", new Object[]{this, fragmentActivity, data, successCallback});
            return;
        }
        final ImageBuilder imageBuilder = new ImageBuilder(fragmentActivity);
        imageBuilder.setTopIconSize(R.drawable.ic_cn_success_24, DensityUtil.dip2px(fragmentActivity, 50), DensityUtil.dip2px(fragmentActivity, 50))
                .setTitle3("授权成功")
                .setContent("您已授权TA可见：您买给TA的所有淘宝包裹的商品信息，若需修改权限请到亲友功能页面")
                .showClose(true)
                .setMainButton("去查看权限设置", new DialogButtonClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        if (successCallback != null) {
                            successCallback.onSuccess();
                        }
                        openRelationSettings(fragmentActivity, data.rType, data.relUserId, data.relUserMobile, "share");
                    }
                }).setCancelListener(new CNActionSheet.BottomSheetCancelListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void cancel() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("707fe601", new Object[]{this});
                            return;
                        }
                        if (successCallback != null) {
                            successCallback.onFail();
                        }
                    }
                });
        imageBuilder.createBottomSheet().show(fragmentActivity.getSupportFragmentManager());
    }

    /**
     * 前往权限设置
     */
    private void openRelationSettings(FragmentActivity fragmentActivity, String rType, String relId, String relPhone, String logStatics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a1af82e3", new Object[]{this, fragmentActivity, rType, relId, relPhone, logStatics});
            return;
        }
        String routerUrl = "guoguo://go/package_relation_setting?rType=" + rType + "&buryEntrance=" + logStatics + "&relateUserId=" + relId + "&relateUserMobile=" + relPhone;
        Router.from(fragmentActivity).toUri(routerUrl);
    }

    /**
     * 分享卡片
     */
    private void sharePackageCard(FragmentActivity fragmentActivity, MtopMilavanGuoguoUserBrCanPushData data, String mailNo, String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7ca801ca", new Object[]{this, fragmentActivity, data, mailNo, cpCode});
            return;
        }
        if (data == null || TextUtils.isEmpty(data.cnUserIdEnypt)) {
            ToastUtil.show(fragmentActivity, "分享失败，请稍后再试");
            return;
        }
        ShareContent shareContent = ShareContentHelper.genShareContent("你给我买的快递我看不到商品，可以让我看吗？",
                "subPages/packCheckAuthPhone/index?receiverId=" + data.cnUserIdEnypt + "&buyerId=" + data.tUserIdEnypt,
                "https://share.example/applet.html?appId=",
                "https://img.example/share-card.jpg",
                "", 6);

        shareContent.extraInfo = new HashMap<>();
        shareContent.extraInfo.put("miniId", "MINI_PROGRAM_ID_PLACEHOLDER");
        // The mini-program type is 2 when AppUtils.isDebugMode is set and 0 otherwise, so debug
        // builds point the card at a different program version.
        shareContent.extraInfo.put("miniprogramType", AppUtils.isDebugMode ? 2 : 0);
        //调用分享卡片
        sendShareCard(fragmentActivity, shareContent, data, mailNo, cpCode);
    }

    /**
     * Returns silently when the activity, the data or the content is null. Otherwise it shares the
     * card to Weixin and may schedule the authorization prompt.
     */
    private void sendShareCard(final Activity topActivity, ShareContent shareContent, final MtopMilavanGuoguoUserBrCanPushData data, final String mailNo, final String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9931350", new Object[]{this, topActivity, shareContent, data, mailNo, cpCode});
            return;
        }
        if (topActivity == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (shareContent == null) {
            return;
        }
        ShareHybridItem shareHybridItem = new ShareHybridItem();
        shareHybridItem.shareType = ShareType.Share2Weixin;
        shareHybridItem.name = "package_share_card" + System.currentTimeMillis();
        shareHybridItem.param.type = "wxminiapp";
        // The share callbacks do nothing past the guard. The prompt below is therefore scheduled
        // whether the share succeeds, fails or is still pending.
        ShareSupport.getInstance().share(topActivity, ShareType.Share2Weixin, shareContent, new IShareCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFailure(ShareType shareType, ShareContent content, ShareException e) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("32f233ca", new Object[]{this, shareType, content, e});
                }
            }

            @Override
            public void onPrepare(ShareType shareType, ShareContent content) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7993b712", new Object[]{this, shareType, content});
                }
            }

            @Override
            public void onSuccess(ShareType shareType, ShareContent content) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9fa4a296", new Object[]{this, shareType, content});
                }
            }
        });

        // Uses the same gate as requestAuthIfAllowed. The prompt is posted 300 ms later through
        // TaskManager instead of being shown while the share is starting.
        if (data.canAddRelation && applySelfAuthShow) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_active_authorization_wechat");
            TaskManager.getInstance().postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // The cast holds on this path because sharePackageCard always passes a
                    // FragmentActivity. Both onSuccess and onFail log the same click key, so
                    // agreeing and declining are not told apart in statistics.
                    getInstance().showAuthSheet((FragmentActivity) topActivity, PackageAuthBuyUtils.AuthRequestUIType.OtherBuyToSelf, mailNo, cpCode, new AuthBuyCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess() {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "package_active_authorization_wechat");
                            } else {
                                ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                            }
                        }

                        @Override
                        public void onFail() {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "package_active_authorization_wechat");
                            } else {
                                ipChange.ipc$dispatch("cd42bfa4", new Object[]{this});
                            }
                        }
                    }, false);
                }
            }, 300);
        }
    }

    /**
     * Each of the four getters returns the value set by getAdConfig, or true when the config gave
     * no override.
     */
    public boolean getIsServerControlPackage() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("13d6fc17", new Object[]{this})).booleanValue() : isServerControlPackage;
    }

    public boolean getOpenBuyAuthConfig() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("ccc7cfdb", new Object[]{this})).booleanValue() : openBuyAuthConfig;
    }

    public boolean getApplySelfAuthShow() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("f5bb4214", new Object[]{this})).booleanValue() : applySelfAuthShow;
    }

    public boolean getShareAuthShow() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("baead9a2", new Object[]{this})).booleanValue() : shareAuthShow;
    }

    /**
     * The meaning of each call depends on the sheet. From the confirmation sheet, onSuccess means
     * the user agreed and onFail means the user declined or closed it. From the
     * authorization-success sheet, onSuccess means the user opened settings and onFail means the
     * user closed the sheet.
     */
    public interface AuthBuyCallback {
        void onFail();

        void onSuccess();
    }
}
