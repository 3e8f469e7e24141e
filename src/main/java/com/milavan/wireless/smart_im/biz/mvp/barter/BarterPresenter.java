/*
 * Runs a barter card inside a chat screen. It fetches trade info for the current conversation,
 * binds it into a header view, asks for confirmation before withdrawing an exchange, and handles
 * clicks from dynamic cards. Each card click is tracked first, then dispatched by actionType
 * either to a remote session-card request, optionally gated by an address confirmation dialog, or
 * to a router URL. Remote calls go through MtopBusiness, with listeners that log failures and
 * report results to callbacks. goodsItemInfo is written only by requestBarterData, and it supplies
 * the wording of the withdraw prompt, so that prompt carries text only after a fetch has
 * succeeded.
 */
package com.milavan.wireless.smart_im.biz.mvp.barter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.smart_im.biz.mvp.IChatFragmentView;
import com.milavan.wireless.smart_im.biz.mvp.ConversationId;
import com.milavan.wireless.smart_im.biz.mvp.barter.mtop.MtopMilavanGuoguoCharityMarketQueryTopTradeInfoCnRequest;
import com.milavan.wireless.smart_im.biz.mvp.barter.mtop.MtopMilavanGuoguoCharityMarketQueryTopTradeInfoCnResponse;
import com.milavan.wireless.smart_im.biz.mvp.barter.mtop.MtopMilavanGuoguoCharityMarketSessionCardActionCnRequest;
import com.milavan.wireless.smart_im.biz.mvp.barter.mtop.MtopMilavanGuoguoCharityMarketSessionCardActionCnResponse;
import com.milavan.wireless.smart_im.biz.mvp.barter.mtop.MtopMilavanGuoguoCharityMarketWithdrawExchangeCnRequest;
import com.milavan.wireless.smart_im.handler.EventParams;
import com.milavan.wireless.smart_im.ui.chat.widget.announce.BarterTopInfoManager;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.TextDialogBuilder;
import unnamed.StatisticsTracker;

public class BarterPresenter {

    private static final String TAG = "BarterPresenter";

    /**
     * Supplies the cid and target post id for requestBarterData. It stays null until
     * setDataProvider is called, so that setter must run before any fetch.
     */
    private ConversationId dataProvider;
    /**
     * Optional. It is used only to hide the soft keyboard before the withdraw confirmation dialog
     * appears.
     */
    private IChatFragmentView chatView;
    /**
     * Created together with the presenter, so showTopInfo can bind a header without any setup
     * call.
     */
    private BarterTopInfoManager topInfoManager = new BarterTopInfoManager();
    /**
     * Null until requestBarterData succeeds. Each later success replaces it, while error callbacks
     * and parse exceptions leave the previous value in place.
     */
    private BarterGoodsItemInfoDO goodsItemInfo;

    public BarterGoodsItemInfoDO getGoodsItemInfo() {
        return goodsItemInfo;
    }

    public void setChatView(final IChatFragmentView chatFragmentView) {
        this.chatView = chatFragmentView;
    }

    public void setDataProvider(final ConversationId dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Returns an empty string rather than null when nothing has loaded, so showConfirmDialog can
     * always format its prompt.
     */
    public String getCancelContent() {
        if (goodsItemInfo != null) {
            return goodsItemInfo.cancelContent;
        }
        return "";
    }

    /**
     * Does nothing when either argument is null, leaving whatever the manager last bound
     * untouched.
     */
    public void showTopInfo(final FrameLayout headerParentView,
                            final BarterGoodsItemInfoDO barterGoodsItemInfo) {
        if (headerParentView != null && barterGoodsItemInfo != null) {
            topInfoManager.bind(headerParentView, barterGoodsItemInfo);
        }
    }

    /**
     * Returns silently when the activity is null or finishing, so no dialog is attached to a
     * window that is going away. In that case onConfirm is never run.
     */
    private void showConfirmDialog(final Activity activity, final Runnable onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (chatView != null) {
            chatView.hideSoftInput();
        }
        // The cancel content fills the %s slot. With cancelContent "X" the prompt is the fixed
        // prefix followed by X, and with no loaded item the prefix stands alone.
        final String content = String.format("是否要%s", getCancelContent());
        // The dialog is not cancelable, so it closes only through a button. The main button runs
        // onConfirm, and the minor button has no listener attached.
        new TextDialogBuilder(activity).withContent(content).setCancelable(false).setMainButton("是", new DialogButtonClickListener() {
            @Override
            public void click() {
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        }).setMinorButton("否", null).buildDialog().show();
    }

    /**
     * Asks for confirmation first; the remote withdraw is sent only from the dialog's main button.
     * A null item returns before any dialog appears, and the listener is then never called.
     */
    public void withdrawExchange(final Activity activity, final BarterGoodsItemInfoDO barterGoodsItemInfo, final IBarterWithdrawExchangeListener listener) {
        if (barterGoodsItemInfo == null) {
            return;
        }
        showConfirmDialog(activity, new Runnable() {
            @Override
            public void run() {
                requestWithdrawExchange(barterGoodsItemInfo, listener);
            }
        });
    }

    /**
     * Repeats the null check because this method is also the confirm callback's target and reads
     * both ids from the item.
     */
    private void requestWithdrawExchange(final BarterGoodsItemInfoDO barterGoodsItemInfo, final IBarterWithdrawExchangeListener listener) {
        if (barterGoodsItemInfo == null) {
            return;
        }
        final MtopMilavanGuoguoCharityMarketWithdrawExchangeCnRequest mtopRequest = new MtopMilavanGuoguoCharityMarketWithdrawExchangeCnRequest();
        // Both the apply id and the order id are sent, and the server identifies the exchange from
        // them.
        mtopRequest.setExchangeApplyId(barterGoodsItemInfo.exchangeApplyId);
        mtopRequest.setExchangeOrderId(barterGoodsItemInfo.exchangeOrderId);
        final MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(mtopRequest);
        business.registerListener(new IRemoteBaseListener() {

            @Override
            public void onSuccess(final int requestType, final MtopResponse response, final BaseOutDo baseOutDo, final Object obj) {
                // Success reaches the listener with true. Errors and system errors are logged
                // and reach the listener with false.
                if (listener != null) {
                    listener.onWithdrawExchangeResult(true);
                }
            }

            @Override
            public void onError(final int requestType, final MtopResponse response, final Object obj) {
                MilavanLog.e(TAG, "withdrawExchange onError " + requestType);
                if (listener != null) {
                    listener.onWithdrawExchangeResult(false);
                }
            }

            @Override
            public void onSystemError(final int requestType, final MtopResponse response, final Object obj) {
                MilavanLog.e(TAG, "withdrawExchange onSystemError " + requestType);
                if (listener != null) {
                    listener.onWithdrawExchangeResult(false);
                }
            }
        });
        // Started without a response class, so onSuccess only signals completion and the body is
        // ignored.
        business.startRequest();
    }

    /**
     * Entry point for card clicks. The params object must carry actionType, and for type "0" also
     * msgId and actionParams. Calls with null params return without tracking or dispatch.
     */
    public void handleDXClickEvent(final EventParams eventParams, final Object[] args, final DXRuntimeContext context) {
        if (eventParams == null || eventParams.params == null) {
            return;
        }
        // Tracking runs before dispatch, so every click with params is recorded, including clicks
        // whose actionType is unknown and only logged.
        trackUtEvents(eventParams);
        final String actionType = eventParams.params.getString("actionType");
        // Type "0" sends actionParams to the server as a session-card action. Only an
        // address-confirm action waits for the user's yes before the request goes out.
        if (TextUtils.equals(actionType, "0")) {
            if (isAddressConfirmAction(eventParams.params)) {
                showAddressConfirmDialog(context.getContext(), "是否确认地址", new Runnable() {
                    @Override
                    public void run() {
                        requestSessionCardAction(eventParams);
                    }
                });
                // Records that the alert was shown. The dialog's buttons separately record "sure"
                // or "cancel" under the same control name.
                StatisticsTracker.ctrlClickEventPlain("Page_Relation_Moments_Chat", "address_confirm_alert");
            } else {
                requestSessionCardAction(eventParams);
            }
        } else if (TextUtils.equals(actionType, "1")) {
            handleRouteClick(context, eventParams);
        } else {
            MilavanLog.e(TAG, "handleDXClickEvent actionType=" + actionType);
        }
    }

    /**
     * actionParams is a JSON string here. For example, {"action":"address_confirm"} returns true,
     * while a missing key or any other action value returns false.
     */
    private boolean isAddressConfirmAction(final JSONObject eventParams) {
        if (eventParams.containsKey("actionParams")) {
            final String actionParams = eventParams.getString("actionParams");
            final JSONObject jsonObject = JSONObject.parseObject(actionParams);
            if (jsonObject != null && jsonObject.containsKey("action")) {
                return StringUtil.equals(jsonObject.getString("action"), "address_confirm");
            }
        }
        return false;
    }

    /**
     * Both buttons report to the same tracking control with an "action" value. Only the main
     * button runs onConfirm, so cancelling sends no request.
     */
    private void showAddressConfirmDialog(final Context context, final String title,
                                          final Runnable onConfirm) {
        new TextDialogBuilder(context).withTitle(title)
                .setMainButton("是", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        final HashMap<String, String> extraInfo = new HashMap<>();
                        extraInfo.put("action", "sure");
                        StatisticsTracker.ctrlClick("Page_Relation_Moments_Chat", "address_confirm_alert", extraInfo);
                        onConfirm.run();
                    }
                }).setMinorButton("否", new DialogButtonClickListener() {
            @Override
            public void click() {
                final HashMap<String, String> extraInfo = new HashMap<>();
                extraInfo.put("action", "cancel");
                StatisticsTracker.ctrlClick("Page_Relation_Moments_Chat", "address_confirm_alert", extraInfo);
            }
        }).buildDialog().show();
    }

    /**
     * Forwards the card's utEvents object as the extra info of a "Barter_Card" click. It returns
     * without tracking when utEvents is absent.
     */
    private void trackUtEvents(final EventParams eventParams) {
        if (eventParams == null || eventParams.params == null) {
            return;
        }
        final JSONObject utEvents = eventParams.params.getJSONObject("utEvents");
        if (utEvents == null) {
            return;
        }
        final HashMap<String, String> extraInfo = new HashMap<>();
        // Each value is read as a string, so nested or numeric values are sent in their string
        // form.
        for (String key : utEvents.keySet()) {
            extraInfo.put(key, utEvents.getString(key));
        }
        StatisticsTracker.ctrlClick("Page_Relation_Moments_Chat", "Barter_Card", extraInfo);
    }

    /**
     * Handles type "1" clicks by opening actionParams as a router URL. It re-checks params and
     * actionType and logs and returns on any mismatch.
     */
    private void handleRouteClick(final DXRuntimeContext context, final EventParams eventParams) {
        if (eventParams == null || eventParams.params == null) {
            MilavanLog.e(TAG, "onDXClickForRoute eventParams=" + eventParams);
            return;
        }
        final String actionType = eventParams.params.getString("actionType");
        if (!TextUtils.equals(actionType, "1")) {
            MilavanLog.e(TAG, "onDXClickForRoute actionType error " + eventParams.params.getString("actionType"));
            return;
        }

        // For this type, actionParams holds a URL, whereas the "0" branch treats the same key as a
        // JSON string.
        final String routerUrl = eventParams.params.getString("actionParams");
        if (TextUtils.isEmpty(routerUrl)) {
            MilavanLog.e(TAG, "onDXClickForRoute routerUrl is empty");
            return;
        }
        // Starts from the application context and switches to the card's own context when one is
        // available.
        Context appContext = ServiceLocator.instance.getEnv2().getApplication();
        if (context != null && context.getContext() != null) {
            appContext = context.getContext();
            MilavanLog.i(TAG, "onDXClickForRoute context=" + appContext);
        }
        MilavanLog.i(TAG, "onDXClickForRoute url=" + routerUrl);
        Router.from(appContext).toUri(routerUrl);
    }

    /**
     * Expects non-null params, which handleDXClickEvent has already checked. The whole
     * actionParams string is passed through unchanged as the request's mtop parameter.
     */
    private void requestSessionCardAction(final EventParams eventParams) {
        final MtopMilavanGuoguoCharityMarketSessionCardActionCnRequest request = new MtopMilavanGuoguoCharityMarketSessionCardActionCnRequest();
        request.setMsgId(eventParams.params.getString("msgId"));
        request.setMtopParam(eventParams.params.getString("actionParams"));
        final MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(final int requestType, final MtopResponse response, final BaseOutDo baseOutDo, final Object obj) {
                MilavanLog.e(TAG, "onDXClickForMtopReq onSuccess " + requestType);
            }

            @Override
            public void onError(final int requestType, final MtopResponse response, final Object obj) {
                // A server message, when present, is shown to the user as a toast. Without one,
                // the failure is only logged.
                if (!TextUtils.isEmpty(response.getRetMsg())) {
                    ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), response.getRetMsg());
                }
                MilavanLog.e(TAG, "onDXClickForMtopReq onError " + requestType);
            }

            @Override
            public void onSystemError(final int requestType, final MtopResponse response, final Object obj) {
                MilavanLog.e(TAG, "onDXClickForMtopReq onSystemError " + requestType);
            }
        });
        business.startRequest(MtopMilavanGuoguoCharityMarketSessionCardActionCnResponse.class);
    }

    /**
     * The default URL depends on whether the environment reports itself as pre-release.
     */
    public void openBarterPage(final Context context) {
        final String defaultUrl = ServiceLocator.instance.getEnv2().isPre() ? "https://page-pre.market.example/cn-app-web/flea-change-market/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES&#/?source=IM_IM_button"
                : "https://page.market.example/cn-app-web/flea-change-market/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES&#/?source=IM_IM_button";
        // A remote config value under the "im_business" namespace overrides the default, so the
        // entry page can change without a new build.
        final String uri = ServiceLocator.instance.getConfig3().getString("im_business", "im_business_enter_barter_url", defaultUrl);
        Router.from(context).toUri(uri);
    }

    /**
     * Fetches trade info for the conversation described by dataProvider, which must already be
     * set. Every path through the listener calls callBack at most once.
     */
    public void requestBarterData(final IBarterGoodsItemInfoUpdateListener callBack) {
        final MtopMilavanGuoguoCharityMarketQueryTopTradeInfoCnRequest request = new MtopMilavanGuoguoCharityMarketQueryTopTradeInfoCnRequest();
        request.setCid(dataProvider.getCid());
        request.setTargetPostId(dataProvider.getTargetPostId());
        final MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(final int requestType, final MtopResponse response, final BaseOutDo baseOutDo, final Object obj) {
                boolean delivered = false;
                try {
                    // Success replaces goodsItemInfo, which getGoodsItemInfo and getCancelContent
                    // then return. The flag passed on is false when conversion yields null. If
                    // parsing throws, the exception is logged and the callback gets (null, false);
                    // a callback that throws is logged and not called again.
                    final JSONObject jsonObject = JSONObject.parseObject(response.getDataJsonObject().toString());
                    // Converts the raw data object into the item type, and only after that is the
                    // field assigned.
                    goodsItemInfo = JSON.toJavaObject(jsonObject, BarterGoodsItemInfoDO.class);
                    if (callBack != null) {
                        delivered = true;
                        callBack.onUpdateGoodsItemInfo(goodsItemInfo, goodsItemInfo != null);
                    }
                } catch (final Exception exception) {
                    MilavanLog.e(TAG, "requestBarterData reqRsp failed=" + exception);
                    if (callBack != null && !delivered) {
                        callBack.onUpdateGoodsItemInfo(null, false);
                    }
                }
            }

            // Failures report (null, false) but leave any previously loaded goodsItemInfo in
            // place.
            @Override
            public void onError(final int requestType, final MtopResponse response, final Object obj) {
                MilavanLog.e(TAG, "requestBarterData onError " + requestType);
                if (callBack != null) {
                    callBack.onUpdateGoodsItemInfo(null, false);
                }
            }

            @Override
            public void onSystemError(final int requestType, final MtopResponse response, final Object obj) {
                MilavanLog.e(TAG, "requestBarterData onSystemError " + requestType);
                if (callBack != null) {
                    callBack.onUpdateGoodsItemInfo(null, false);
                }
            }
        });
        business.startRequest(MtopMilavanGuoguoCharityMarketQueryTopTradeInfoCnResponse.class);
    }
}
