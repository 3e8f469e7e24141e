/*
 * Exposes a mini-app bridge call, cnggGetAuthInfo, that answers a page's request for an account
 * credential through the BridgeCallback it is given. In implicit mode it fetches an auth code and
 * returns it as authCode. Otherwise it checks a per-app, per-user record in SharedPreUtils; when
 * every requested resource id is already recorded, it fetches a token straight away. If not, it
 * fetches the user's profile, fills a sheet dialog with it and lets the approve button, the refuse
 * button or a cancel answer; approving fetches the token, returned as cnToken. A successful token
 * fetch adds the resource ids to the stored record, so a repeat of the same request skips the
 * dialog.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount.CNAuthSheetDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount.CNSheetDialogData;
import com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount.CNAuthDialogListenerAdapter;
import com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount.CNAccountMsgContentData;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappAuthUserinfoGetResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserAuthcodeGetResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserTokenGetResponseData;
import com.milavan.commonlibrary.utils.StringArrayUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.AuthcodeGetApi;
import unnamed.TokenGetApi;
import unnamed.UserInfoGetApi;
import unnamed.MiniAppLinkRouter;
import unnamed.StatisticsTracker;

public class CNLoginAuthExtension implements BridgeExtension {

    /**
     * Checked at the top of every method and listener here: when it is set, the call and its
     * arguments go to it and the method's own body is skipped; while it is null each body runs
     * normally.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Resolves to "CNLoginAuthExtensionTAG", shared by the nested listeners for all log lines.
     */
    private static final String TAG = CNLoginAuthExtension.class.getSimpleName() + "TAG";

    /**
     * The bridge annotations bind the parameters: appId falls back to a placeholder and isImplicit
     * to false, so a caller that omits appId still passes the emptiness check below. Results reach
     * the page only through bridgeCallback, often after this method has returned. Code 13 marks
     * missing inputs, 12 a failed request or bad data, and 11 a refusal or cancel.
     */
    @ActionFilter
    @Remote
    public void cnggGetAuthInfo(@BindingApiContext ApiContext context, @BindingNode(App.class) App app, @BindingParam(value = "appId", stringDefault = "YOUR_APP_ID") String appIdParam, @BindingParam("resourceIds") String[] resourceIds, @BindingParam(booleanDefault = false, value = "isImplicit") boolean isImplicit, @BindingCallback final BridgeCallback bridgeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed so all arguments fit in one Object array.
            ipChange.ipc$dispatch("6da3e32", new Object[]{this, context, app, appIdParam, resourceIds, new Boolean(isImplicit), bridgeCallback});
        } else if (context == null || context.getAppContext() == null || context.getActivity() == null || TextUtils.isEmpty(appIdParam)) {
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "必要参数缺失"));
            MilavanLog.i(TAG, "必要参数缺失");
        } else {
            // The requests below use the app node's id, not appIdParam, which is only checked for
            // emptiness.
            String appId = app.getAppId();
            // Implicit mode ignores resourceIds and never shows a dialog; it asks only for an auth
            // code.
            if (isImplicit) {
                MilavanLog.i(TAG, "start Implicit");
                AuthcodeGetApi authcodeGetApi = new AuthcodeGetApi();
                authcodeGetApi.setListener(new CNOpenMtopListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                    public void success(IMTOPDataObject iMTOPDataObject) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("e172621e", new Object[]{this, iMTOPDataObject});
                        } else if (iMTOPDataObject == null || !(iMTOPDataObject instanceof MtopMilavanNbopenMiniappUserAuthcodeGetResponseData)) {
                            BridgeCallback callback1 = bridgeCallback;
                            if (callback1 != null) {
                                callback1.sendBridgeResponse(new BridgeResponse.Error(12, "返回数据出错"));
                            }
                            MilavanLog.i(CNLoginAuthExtension.TAG, "implicit response is null or error");
                        } else {
                            MtopMilavanNbopenMiniappUserAuthcodeGetResponseData mtopMilavanNbopenMiniappUserAuthcodeGetResponseData = (MtopMilavanNbopenMiniappUserAuthcodeGetResponseData) iMTOPDataObject;
                            JSONObject jSONObject = new JSONObject();
                            // The response body is {authCode: data}, with data copied from the
                            // response object as it is.
                            jSONObject.put("authCode", (Object) mtopMilavanNbopenMiniappUserAuthcodeGetResponseData.data);
                            BridgeCallback bridgeCallback2 = bridgeCallback;
                            if (bridgeCallback2 != null) {
                                bridgeCallback2.sendBridgeResponse(new BridgeResponse(jSONObject));
                            }
                        }
                    }

                    @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                    public void failed(String errorMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
                            return;
                        }
                        // A failed request passes the server's message through under code 12.
                        BridgeCallback callback1 = bridgeCallback;
                        if (callback1 != null) {
                            callback1.sendBridgeResponse(new BridgeResponse.Error(12, errorMsg));
                        }
                        MilavanLog.i(CNLoginAuthExtension.TAG, "implicit response is failed:" + errorMsg);
                    }
                });
                // The bridge method returns here; the answer comes later through the listener
                // above.
                authcodeGetApi.requestAuthCode(appId);
            } else if (resourceIds == null || resourceIds.length <= 0 || TextUtils.isEmpty(resourceIds[0])) {
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "必要参数缺失"));
                MilavanLog.i(TAG, "必要参数缺失");
            } else if (isHasAuth(appId + RuntimeUtils.getInstance().getUserId(), resourceIds)) {
                MilavanLog.i(TAG, "start not Implicit and has auth,get token");
                // A cached grant skips both the profile request and the dialog.
                obtainToken(appId, resourceIds, bridgeCallback);
            } else {
                MilavanLog.i(TAG, "start not Implicit and has not auth");
                // name and logo stay empty strings when the app node or its AppModel is missing.
                String name = "";
                String logo = name;
                if (!(app == null || app.getData(AppModel.class) == null)) {
                    AppInfoModel appInfoModel = app.getData(AppModel.class).getAppInfoModel();
                    name = appInfoModel.getName();
                    logo = appInfoModel.getLogo();
                }
                UserInfoGetApi userInfoGetApi = new UserInfoGetApi();
                // The logo becomes headImg and the name becomes headTitle. The name is also used
                // as the sub-card content title, and the fixed heading and explanation text fill
                // the rest of the sub-card.
                userInfoGetApi.setListener(new UserInfoListener(context.getActivity(), appId, resourceIds, logo, name, "应用授权说明", name, "授权后，小程序开发者将获得你的相关信息，为你提供相关服务若你发现\n1）当前小程序使用你的信息进行任何不恰当的行为，可以在【APP-我的-我要反馈】中投诉\n2）你的昵称、手机号等信息需要修改，可前往【APP-我的】进行相关信息修改", bridgeCallback));
                // The dialog is built only after this profile request succeeds, in
                // UserInfoListener.success.
                userInfoGetApi.requestUserInfo(appId);
            }
        }
    }

    /**
     * Refuse-button handler: it tracks the click, answers code 11 and closes the sheet. It is
     * static because it needs nothing from the outer extension.
     */
    public static class RefuseClickListener extends BaseClickListener {
        public static transient volatile IpChange $ipChange;

        public RefuseClickListener(String appId, BridgeCallback bridgeCallback) {
            super(appId, bridgeCallback);
        }

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                return;
            }
            // Tracking parameters carry the app id as cpcode; see buildTrackParams.
            StatisticsTracker.ctrlClick("Page_CpMiniapp", "loginalert_shutclick", ComponentBinder.buildTrackParams(this.mAppId));
            MilavanLog.i(CNLoginAuthExtension.TAG, "click refuse");
            BridgeCallback bridgeCallback = this.mCallback;
            if (bridgeCallback != null) {
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(11, "用户拒绝授权"));
            }
            // The refusal is sent before the sheet is dismissed.
            CNAuthSheetDialogManager.getInstance().dismissDialog(view.getContext());
        }
    }

    /**
     * Approve-button handler. It is an inner, non-static class because it calls the extension's
     * private obtainToken. showAuthDialog also calls it with a null view when popups are disabled
     * for the app.
     */
    public class ApproveClickListener extends BaseClickListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Passed unchanged to the token request and then to the grant record.
         */
        private String[] resourceIds;

        public ApproveClickListener(String appId, String[] resourceIds, BridgeCallback bridgeCallback) {
            super(appId, bridgeCallback);
            this.resourceIds = resourceIds;
        }

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                return;
            }
            MilavanLog.i(CNLoginAuthExtension.TAG, "click approve, view=" + view);
            // The token request starts before the sheet is dismissed; its result arrives later on
            // mCallback.
            CNLoginAuthExtension.this.obtainToken(this.mAppId, this.resourceIds, this.mCallback);
            // A non-null view means the sheet was shown, so it is dismissed through that view's
            // context.
            if (view != null) {
                StatisticsTracker.ctrlClick("Page_CpMiniapp", "loginalert_loginclick", ComponentBinder.buildTrackParams(this.mAppId));
                CNAuthSheetDialogManager.getInstance().dismissDialog(view.getContext());
                return;
            }
            // A null view means no sheet was shown, so a separate tracking event is sent and
            // nothing is dismissed.
            StatisticsTracker.ctrlClick("Page_CpMiniapp", "loginalert_loginclick-vnull", ComponentBinder.buildTrackParams(this.mAppId));
        }
    }

    /**
     * Holds the state both buttons share: the app id used for tracking and the callback that
     * receives the final answer.
     */
    public abstract static class BaseClickListener implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;
        public String mAppId;
        public BridgeCallback mCallback;

        public BaseClickListener(String appId, BridgeCallback bridgeCallback) {
            this.mAppId = appId;
            this.mCallback = bridgeCallback;
        }
    }

    /**
     * Listener for the profile request. It keeps everything the dialog needs, because the dialog
     * is built only once the profile arrives.
     */
    public class UserInfoListener implements CNOpenMtopListener {
        private String appId;
        public static transient volatile IpChange $ipChange;
        private String[] resourceIds;
        private BridgeCallback mCallback;
        private Context mContext;
        private String headTitle;
        private String headImg;
        private String subCardHeadTitle;
        private String subCardContentTitle;
        private String subContent;

        /**
         * Static accessor that the anonymous cancel listener in showAuthDialog uses to reach
         * mCallback.
         */
        public static BridgeCallback getCallback(UserInfoListener userInfoListener) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BridgeCallback) ipChange.ipc$dispatch("918ad59b", new Object[]{userInfoListener});
            }
            return userInfoListener.mCallback;
        }

        /**
         * Stores the dialog texts and the context later used to show the sheet.
         */
        public UserInfoListener(Context context, String appId, String[] resourceIds, String headImg, String headTitle, String subCardHeadTitle, String subCardContentTitle, String subContent, BridgeCallback bridgeCallback) {
            this.mCallback = bridgeCallback;
            this.mContext = context;
            this.appId = appId;
            this.resourceIds = resourceIds;
            this.headImg = headImg;
            this.headTitle = headTitle;
            this.subCardHeadTitle = subCardHeadTitle;
            this.subCardContentTitle = subCardContentTitle;
            this.subContent = subContent;
        }

        @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
        public void success(IMTOPDataObject iMTOPDataObject) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("e172621e", new Object[]{this, iMTOPDataObject});
            } else {
                // The profile result goes straight to showAuthDialog, which builds the sheet and
                // then shows it or approves at once.
                showAuthDialog((MtopMilavanNbopenMiniappAuthUserinfoGetResponseData.UserInfoData) iMTOPDataObject);
            }
        }

        @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
        public void failed(String errorMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
            } else if (this.mCallback != null) {
                MilavanLog.i(CNLoginAuthExtension.TAG, "get userinfo failed:" + errorMsg);
                this.mCallback.sendBridgeResponse(new BridgeResponse.Error(12, errorMsg));
            }
        }

        /**
         * Builds the sheet data and stores it in the shared CNAuthSheetDialogManager. It then
         * shows the dialog or, when popups are disabled for this app, approves without asking.
         */
        public void showAuthDialog(MtopMilavanNbopenMiniappAuthUserinfoGetResponseData.UserInfoData userInfoData) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("27956e9c", new Object[]{this, userInfoData});
                return;
            }
            MilavanLog.i(CNLoginAuthExtension.TAG, "get userinfo success:" + JSON.toJSONString(userInfoData));
            // The footer's spannable part is a substring of the footer message and is tied to a
            // fixed URL.
            CNSheetDialogData cNSheetDialogData = new CNSheetDialogData();
            cNSheetDialogData.footTipMsg = "查看更多《用户隐私协议》";
            cNSheetDialogData.footTipSpannableMsg = "《用户隐私协议》";
            cNSheetDialogData.footTipSpannableUrl = "https://docs.app.example/docs/#/content/miniapp_privacy";
            cNSheetDialogData.headImg = this.headImg;
            cNSheetDialogData.headTitle = this.headTitle;
            cNSheetDialogData.subCardData = new CNSheetDialogData.CNSheetDialogSubCardData();
            cNSheetDialogData.subCardData.subCardHeadTitle = this.subCardHeadTitle;
            cNSheetDialogData.subCardData.subCardContentTitle = this.subCardContentTitle;
            cNSheetDialogData.subCardData.subCardContent = this.subContent;
            // Nickname, avatar and mobile come from the profile response.
            CNAccountMsgContentData userContent = new CNAccountMsgContentData();
            userContent.userNick = userInfoData.nick;
            userContent.avatarUrl = userInfoData.headUrl;
            userContent.mobile = userInfoData.mobile;
            cNSheetDialogData.contentData = userContent;
            // Both buttons get this listener's app id and callback, so whichever one is pressed
            // answers the same page request.
            cNSheetDialogData.approveListener = new ApproveClickListener(this.appId, this.resourceIds, this.mCallback);
            cNSheetDialogData.refuseListener = new RefuseClickListener(this.appId, this.mCallback);
            // The data is set on the singleton before showDialog, which takes only a context and a
            // cancel listener.
            CNAuthSheetDialogManager.getInstance().setSheetData(cNSheetDialogData);
            // MiniAppLinkRouter decides per app id whether the sheet may be shown at all.
            if (MiniAppLinkRouter.isPopupEnabledForAppId(this.appId)) {
                CNAuthSheetDialogManager.getInstance().showDialog(this.mContext, new CNAuthDialogListenerAdapter() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount.CNAuthDialogListenerAdapter
                    public void onCancel(DialogInterface dialogInterface) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialogInterface});
                            return;
                        }
                        // A cancel answers code 11, the same code the refuse button sends.
                        if (UserInfoListener.getCallback(UserInfoListener.this) != null) {
                            UserInfoListener.getCallback(UserInfoListener.this).sendBridgeResponse(new BridgeResponse.Error(11, "用户取消授权"));
                        }
                        MilavanLog.i(CNLoginAuthExtension.TAG, "get userinfo failed:cancel");
                    }
                });
                // The display event is tracked only when the sheet is actually shown.
                StatisticsTracker.ctrlClickEventWithMap("Page_CpMiniapp", "loginalert_display", ComponentBinder.buildTrackParams(this.appId));
                return;
            }
            // From here on popups are disabled for this app id.
            MilavanLog.i(CNLoginAuthExtension.TAG, "disable popupDialog appid=" + this.appId);
            // Approval is triggered by calling the approve listener with a null view, so the token
            // is requested with no user action.
            cNSheetDialogData.approveListener.onClick(null);
        }
    }

    /**
     * Requests a token for appId and resourceIds and answers on bridgeCallback. It is called from
     * the cached-grant path in cnggGetAuthInfo and from the approve button.
     */
    private void obtainToken(final String appId, final String[] resourceIds, final BridgeCallback bridgeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("270a06e2", new Object[]{this, appId, resourceIds, bridgeCallback});
            return;
        }
        MilavanLog.i(TAG, "start obtain token");
        TokenGetApi tokenGetApi = new TokenGetApi();
        tokenGetApi.setListener(new CNOpenMtopListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
            public void success(IMTOPDataObject iMTOPDataObject) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e172621e", new Object[]{this, iMTOPDataObject});
                } else if (iMTOPDataObject == null || !(iMTOPDataObject instanceof MtopMilavanNbopenMiniappUserTokenGetResponseData.TokenData)) {
                    MilavanLog.i(CNLoginAuthExtension.TAG, "obtain token failed,data is error");
                    BridgeCallback callback1 = bridgeCallback;
                    if (callback1 != null) {
                        callback1.sendBridgeResponse(new BridgeResponse.Error(12, "获取数据出错"));
                    }
                } else {
                    MilavanLog.i(CNLoginAuthExtension.TAG, "obtain token success");
                    MtopMilavanNbopenMiniappUserTokenGetResponseData.TokenData tokenData = (MtopMilavanNbopenMiniappUserTokenGetResponseData.TokenData) iMTOPDataObject;
                    JSONObject jSONObject = new JSONObject();
                    // The response body is {cnToken: token}.
                    jSONObject.put("cnToken", (Object) tokenData.cnToken);
                    BridgeCallback bridgeCallback2 = bridgeCallback;
                    if (bridgeCallback2 != null) {
                        bridgeCallback2.sendBridgeResponse(new BridgeResponse(jSONObject));
                    }
                    // After answering, the grant is recorded under the appId + userId key unless
                    // all the ids are already stored; this lets a later request skip the dialog.
                    // The user id is read again here, so the key uses whoever is signed in when
                    // the token arrives.
                    if (!CNLoginAuthExtension.this.isHasAuth(appId + RuntimeUtils.getInstance().getUserId(), resourceIds)) {
                        CNLoginAuthExtension.this.setHasAuth(appId + RuntimeUtils.getInstance().getUserId(), resourceIds);
                    }
                }
            }

            @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
            public void failed(String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
                    return;
                }
                MilavanLog.i(CNLoginAuthExtension.TAG, "obtain token failed:" + errorMsg);
                BridgeCallback callback1 = bridgeCallback;
                if (callback1 != null) {
                    callback1.sendBridgeResponse(new BridgeResponse.Error(12, errorMsg));
                }
            }
        });
        // Answers arrive asynchronously on the listener above; this method returns at once.
        tokenGetApi.requestToken(appId, resourceIds);
    }

    /**
     * Static helper that builds tracking parameters; its private constructor prevents instances.
     */
    public static class ComponentBinder {
        public static transient volatile IpChange $ipChange;
        private static final String UT_PAGE_NAME = "Page_CpMiniapp";

        private ComponentBinder() {
        }

        /**
         * Returns a new map on each call: {cpcode: appId}, or an empty map when appId is null or
         * empty.
         */
        public static HashMap<String, String> buildTrackParams(String appId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HashMap) ipChange.ipc$dispatch("f85164d2", new Object[]{appId});
            }
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(appId)) {
                hashMap.put("cpcode", appId);
            }
            return hashMap;
        }
    }

    /**
     * Adds resourceIds to the set stored under key and keeps the ids saved earlier.
     */
    private void setHasAuth(String key, String[] resourceIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cd52da4e", new Object[]{this, key, resourceIds});
        } else if (!TextUtils.isEmpty(key) && resourceIds != null) {
            // LinkedHashSet keeps the stored order first and drops duplicates. For example, stored
            // [a, b] plus new [b, c] saves [a, b, c].
            LinkedHashSet<String> merged = new LinkedHashSet<>();
            // A failed read, including a stored value that is not a String[], is swallowed; the
            // record is then rewritten with only the new ids.
            try {
                String[] stored = (String[]) SharedPreUtils.getInstance().getObject(key);
                if (stored != null) {
                    Collections.addAll(merged, stored);
                }
            } catch (Exception unused) {
            }
            Collections.addAll(merged, resourceIds);
            // Saved as a String[] so that isHasAuth can cast it back.
            SharedPreUtils.getInstance().saveObject(key, merged.toArray(new String[0]));
        }
    }

    /**
     * True only if every requested id is already stored under key, as checked by
     * StringArrayUtil.containsAll.
     */
    private boolean isHasAuth(String key, String[] resourceIds) {
        IpChange ipChange = $ipChange;
        // Stays false unless the lookup below succeeds.
        boolean hasAuth = false;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3cf17b1a", new Object[]{this, key, resourceIds})).booleanValue();
        }
        // An empty key, null ids, or any exception while reading or casting all give false, which
        // sends the caller to the dialog path.
        if (!TextUtils.isEmpty(key) && resourceIds != null) {
            try {
                hasAuth = StringArrayUtil.containsAll((String[]) SharedPreUtils.getInstance().getObject(key), resourceIds);
            } catch (Exception unused) {
            }
        }
        return hasAuth;
    }

    /**
     * Returns null unless the hook is set.
     */
    @Override
    public Permission permit() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Permission) ipChange.ipc$dispatch("edbd77f9", new Object[]{this}) : null;
    }

    /**
     * Lifecycle callback with no work of its own beyond the hook check.
     */
    @Override
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("94f2f17c", new Object[]{this});
        }
    }

    /**
     * Same as onInitialized: it does nothing unless the hook is set.
     */
    @Override
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd1b9dee", new Object[]{this});
        }
    }
}
