/*
 * Decides whether the user must accept a privacy agreement for mini apps, shows that agreement in
 * a dialog over the current activity, and reports the user's choice. There are two entry points.
 * checkPrivacyAgreement queries authorization for all apps and passes the result to
 * handleResponseData. showSingleIncrementDialog queries one app id and passes the result to
 * showSingleAuthDialog. Both paths then request agreement templates by agreement code and build
 * the dialog from the first template's JSON. Agreeing signs the agreement through
 * commitAgreements, while refusing or closing is tracked and reported. The singleton's listener,
 * current dialog and volatile isLoading flag are shared by both paths, so a query is dropped while
 * another is in flight or a dialog is showing.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanCntsStationAgreementTemplateGetResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementGetResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementQueryResponseData;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api.SignAgreementApi;
import unnamed.AgreementTemplateGetApi;
import unnamed.MiniAppLinkRouter;
import unnamed.PrivacyRefuseApi;
import unnamed.QueryPrivacyAgreementApi;
import unnamed.SingleAgreementQueryApi;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * Process-wide singleton reached through getInstance; both query flows share its fields, so they
 * gate each other through isLoading and the dialog's showing state.
 */
public class IncrementPrivacyDialogManager {
    /**
     * Hook checked at the top of each method of this class: when it is set, the method hands its
     * name key and arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Single receiver of outcomes for both flows; may be null, and every call site checks for that
     * before calling it.
     */
    private IncrementPrivacyDialogClickListener clickListener;
    /**
     * Created lazily on the first getInstance call.
     */
    private static IncrementPrivacyDialogManager instance;
    /**
     * Last dialog built by either flow; its isShowing state makes both entry points return early,
     * and the single-app buttons dismiss it.
     */
    private IGuoguoDialog dialog;


    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing callers from each creating one.
     */
    public static IncrementPrivacyDialogManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IncrementPrivacyDialogManager) ipChange.ipc$dispatch("f3e79f5", new Object[0]);
        }
        if (instance == null) {
            synchronized (IncrementPrivacyDialogManager.class) {
                if (instance == null) {
                    instance = new IncrementPrivacyDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier listener. Callbacks read the field when they fire, not when the request
     * starts, so a listener set mid-request receives that request's outcome.
     */
    public void setClickListener(IncrementPrivacyDialogClickListener clickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2bf32a1e", new Object[]{this, clickListener});
        } else {
            this.clickListener = clickListener;
        }
    }

    /**
     * Sends the uri to MiniAppLinkRouter when the flag is true and to MiniNavUtils.process
     * otherwise; nothing is opened in both ways.
     */
    private void openUri(Uri url, boolean isAntcainiao) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("82aee8d5", new Object[]{this, url, new Boolean(isAntcainiao)});
        } else if (isAntcainiao) {
            MiniAppLinkRouter.handleMiniAppUri(url);
        } else {
            MiniNavUtils.process(url);
        }
    }

    /**
     * Starts the all-apps flow: query state, then handleResponseData, then the template request,
     * then the dialog. A call made while a dialog is showing or while isLoading is true does
     * nothing.
     */
    public void checkPrivacyAgreement() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7f59c98f", new Object[]{this});
        } else if (dialog != null && dialog.isShowing()) {
        } else {
            // The flag is raised before the request goes out, so repeated calls during the network
            // round trip are dropped rather than queued.
            if (!isLoading) {
                isLoading = true;
                QueryPrivacyAgreementApi state = new QueryPrivacyAgreementApi();
                state.setListener(new CNOpenMtopListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                    public void success(IMTOPDataObject object) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("e172621e", new Object[]{this, object});
                        } else if (object == null || !(object instanceof MtopMilavanNbopenMiniappUserAgreementGetResponseData)) {
                            isLoading = false;
                        } else {
                            MtopMilavanNbopenMiniappUserAgreementGetResponseData mtopMilavanNbopenMiniappUserAgreementGetResponseData = (MtopMilavanNbopenMiniappUserAgreementGetResponseData) object;
                            MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH query state data:" + JSON.toJSONString(mtopMilavanNbopenMiniappUserAgreementGetResponseData));
                            // A response with no data payload ends the flow the same way, with no
                            // dialog and no callback.
                            if (mtopMilavanNbopenMiniappUserAgreementGetResponseData.data == null) {
                                isLoading = false;
                            } else {
                                // From here handleResponseData owns the flow and is responsible
                                // for clearing isLoading.
                                handleResponseData(mtopMilavanNbopenMiniappUserAgreementGetResponseData.data);
                            }
                        }
                    }

                    @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                    public void failed(String errorMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
                            return;
                        }
                        // On a network failure the flag is cleared so a later call can retry; the
                        // listener hears nothing.
                        MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH query state data failed:" + errorMsg);
                        isLoading = false;
                    }
                });
                // Only sends the request; the result arrives later through the listener set above.
                state.queryAgreement();
            }
        }
    }

    /**
     * Volatile so that request callbacks and UI callers see the same value. It is true from the
     * moment a query starts until the chain shows a dialog or gives up.
     */
    private volatile boolean isLoading;

    /**
     * Single-app flow: fetches the agreement state for appId and ends in either the agreement
     * dialog or a notShouldShow callback. It is skipped while a dialog is showing or another query
     * is loading.
     */
    public void showSingleIncrementDialog(String appId) {
        IpChange changeQuickRedirect = $ipChange;
        if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
            changeQuickRedirect.ipc$dispatch("2edeb16c", new Object[]{this, appId});
        } else if (dialog != null && dialog.isShowing()) {
        } else {
            // Logs the flag so that a skipped call can be told apart from a started one.
            Log.d("HomepageOpenPrivacy", "handleSingleIncrementPrivacyDialog: " + isLoading);
            if (!isLoading) {
                isLoading = true;
                SingleAgreementQueryApi mSingleApi = new SingleAgreementQueryApi();
                mSingleApi.setListener(new CNOpenMtopListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                    public void success(IMTOPDataObject object) {
                        IpChange changeQuickRedirect = $ipChange;
                        if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                            changeQuickRedirect.ipc$dispatch("e172621e", new Object[]{this, object});
                        } else if (object == null || !(object instanceof MtopMilavanNbopenMiniappUserAgreementQueryResponseData)) {
                            // A null or wrong-typed response means nothing is shown. The listener
                            // is told before the flag clears.
                            if (clickListener != null) {
                                clickListener.notShouldShow();
                            }
                            isLoading = false;
                        } else if (!isLoading) {
                        } else {
                            // Reached only while isLoading is still true. If the flag was cleared
                            // between request and response, the response is dropped silently and
                            // the listener gets no callback.
                            MtopMilavanNbopenMiniappUserAgreementQueryResponseData respone = (MtopMilavanNbopenMiniappUserAgreementQueryResponseData) object;
                            MilavanLog.i("HomepageOpenPrivacy", "query single privacy state data:" + JSON.toJSONString(respone));
                            // A missing data payload is treated like an empty answer:
                            // notShouldShow, then the flag clears and the flow ends.
                            if (respone.data == null) {
                                if (clickListener != null) {
                                    clickListener.notShouldShow();
                                }
                                isLoading = false;
                                return;
                            }
                            // Hands off to the template step, which takes over clearing the flag.
                            showSingleAuthDialog(respone.data);
                        }
                    }

                    @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                    public void failed(String errorMsg) {
                        IpChange changeQuickRedirect = $ipChange;
                        if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                            changeQuickRedirect.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
                            return;
                        }
                        // A failure is logged under the same tag as the all-apps query. The
                        // listener is told not to show, and the flag clears so a retry can start.
                        MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH query state data failed:" + errorMsg);
                        if (clickListener != null) {
                            clickListener.notShouldShow();
                        }
                        isLoading = false;
                    }
                });
                // The app id goes into the request itself; the answer describes that one app.
                mSingleApi.querySingleAgreement(appId);
            }
        }
    }

    /**
     * An entry whose isSign is "true" counts as already authorised and only triggers
     * notShouldShow. Any other value, null included, leads to a template request for that entry's
     * agreement code and then the dialog.
     */
    private void showSingleAuthDialog(MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData data) {
        IpChange changeQuickRedirect = $ipChange;
        if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
            changeQuickRedirect.ipc$dispatch("c684ba2e", new Object[]{this, data});
        } else if ("true".equals(data.isSign)) {
            Log.d("HomepageOpenPrivacy", "handleSinglePrivacyDialogContent:已授权 ");
            isLoading = false;
            IncrementPrivacyDialogClickListener incrementPrivacyDialogClickListener = clickListener;
            if (incrementPrivacyDialogClickListener != null) {
                incrementPrivacyDialogClickListener.notShouldShow();
            }
        } else {
            // The single entry is wrapped in a list so that collectAgreementCodes and
            // submitAppIds, which take lists, can be reused. The refuse handler also reads its
            // appId from this list.
            final List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> appAuthList = new ArrayList<>();
            appAuthList.add(data);
            AgreementTemplateGetApi mTemplateApi = new AgreementTemplateGetApi();
            mTemplateApi.setListener(new CNOpenMtopListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                public void success(IMTOPDataObject object) {
                    IpChange changeQuickRedirect = $ipChange;
                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                        changeQuickRedirect.ipc$dispatch("e172621e", new Object[]{this, object});
                    } else if (object == null || !(object instanceof MtopMilavanCntsStationAgreementTemplateGetResponseData)) {
                        isLoading = false;
                        if (clickListener != null) {
                            clickListener.notShouldShow();
                        }
                    } else {
                        Log.d("HomepageOpenPrivacy", "QuerySignAgreementContentApi: response：" + JSON.toJSONString(object));
                        try {
                            MtopMilavanCntsStationAgreementTemplateGetResponseData response = (MtopMilavanCntsStationAgreementTemplateGetResponseData) object;
                            // An empty template list ends the flow: the flag clears, notShouldShow
                            // is called, and both returns leave the same way whether or not a
                            // listener exists.
                            if (response == null || response.model == null || response.model.size() <= 0) {
                                isLoading = false;
                                if (clickListener != null) {
                                    clickListener.notShouldShow();
                                    return;
                                }
                                return;
                            }
                            // Only the first template is used. Its content is a JSON object string
                            // whose "text", "spannable" and "url" keys fill the dialog body.
                            // Malformed JSON throws and is handled by the catch below.
                            JSONObject jsonObject = JSON.parseObject(response.model.get(0).content);
                            if (jsonObject == null) {
                                isLoading = false;
                                if (clickListener != null) {
                                    clickListener.notShouldShow();
                                    return;
                                }
                                return;
                            }
                            // The dialog is attached to whatever activity is current when the
                            // templates arrive, not when the query started. If none is alive, the
                            // flow stops without a listener callback.
                            final Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                isLoading = false;
                                return;
                            }
                            // A dialog already on screen takes precedence, and no second one is
                            // built.
                            if (dialog != null && dialog.isShowing()) {
                                return;
                            }
                            // The title comes from the template name and the body from the "text"
                            // field. The "spannable" string is linked to "url". A close icon is
                            // shown. setCancelable(false) means the user must use one of the three
                            // controls to leave the dialog.
                            dialog = new TextDialogBuilder(activity).withTitle(response.model.get(0).name).withContent(jsonObject.getString("text")).withSpannable(jsonObject.getString("spannable"), jsonObject.getString("url")).withContentSize(15).withGravity(8388611).withContentColor("#555555").withPadding(20, 0, 20, 0).setShowClose(true).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog.GuoguoDialogCloseListener
                                public void close() {
                                    IpChange changeQuickRedirect = $ipChange;
                                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                                        changeQuickRedirect.ipc$dispatch("e32ba67f", new Object[]{this});
                                        return;
                                    }
                                    // Closing is tracked as a refusal click and reported through
                                    // PrivacyRefuseApi with action "close". The listener gets
                                    // CLOSE, and then the dialog dismisses itself.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "open_privacy_agreement_dialog_resuse");
                                    new PrivacyRefuseApi().trackAction("close");
                                    if (clickListener != null) {
                                        clickListener.clickDispose(IncrementPrivacyDialogDisposeType.CLOSE);
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setMainButton("同意", new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                                public void click() {
                                    IpChange changeQuickRedirect = $ipChange;
                                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                                        changeQuickRedirect.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    MilavanLog.i("HomepageOpenPrivacy", "user agree open privacy");
                                    // The signing request for this app id is sent before the
                                    // listener hears clickAgree. Signing runs asynchronously, so
                                    // clickAgree can fire before the server has confirmed.
                                    submitAppIds(appAuthList);
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "open_privacy_agreement_dialog_agree");
                                    if (clickListener != null) {
                                        clickListener.clickAgree();
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setMinorButton("不同意", new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                                public void click() {
                                    IpChange changeQuickRedirect = $ipChange;
                                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                                        changeQuickRedirect.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    MilavanLog.i("HomepageOpenPrivacy", "user refuse open privacy");
                                    // Refusal sends the same tracking event as close, but reports
                                    // the action "refuse" and the type REFUSE.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "open_privacy_agreement_dialog_resuse");
                                    new PrivacyRefuseApi().trackAction("refuse");
                                    if (clickListener != null) {
                                        clickListener.clickDispose(IncrementPrivacyDialogDisposeType.REFUSE);
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    // The toast appears only when the activity captured at build
                                    // time is still alive and the refused app id is in the
                                    // configured list. For config ["a","b"], refusing app "b"
                                    // shows the toast and refusing app "c" does not.
                                    if (!activity.isDestroyed() && !activity.isFinishing() && !appAuthList.isEmpty() && loadConfiguredAppIds().contains(appAuthList.get(0).appId)) {
                                        ToastUtil.show(activity, "授权未成功，暂无法获取取件码");
                                    }
                                }
                            }).setCancelable(false).setLogoRes(R.drawable.gg_dialog_head_logo).buildDialog();
                            // The flag clears only after show, so the dialog's isShowing state
                            // takes over as the guard for both entry points.
                            dialog.show();
                            isLoading = false;
                            StatisticsTracker.sendEventWithId("Page_CNHome", "open_privacy_agreement_dialog_show");
                        } catch (Exception e) {
                            // Any exception from casting, parsing or building clears the flag and
                            // reports notShouldShow, so the caller is never left waiting. The
                            // exception is logged as JSON.
                            isLoading = false;
                            if (clickListener != null) {
                                clickListener.notShouldShow();
                            }
                            MilavanLog.i("HomepageOpenPrivacy", "exception: " + JSON.toJSONString(e));
                        }
                    }
                }

                @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                public void failed(String errorMsg) {
                    IpChange changeQuickRedirect = $ipChange;
                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                        changeQuickRedirect.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
                        return;
                    }
                    // If the template request fails, no dialog is shown; the listener is told and
                    // the flag clears.
                    Log.d("HomepageOpenPrivacy", "failed: " + errorMsg);
                    if (clickListener != null) {
                        clickListener.notShouldShow();
                    }
                    isLoading = false;
                }
            });
            // The request carries one agreement code, taken from the single wrapped entry.
            mTemplateApi.requestTemplates(collectAgreementCodes(appAuthList));
        }
    }

    /**
     * Caches the returned app authorizations, then decides through getProcessedShowWindow. If no
     * window is needed, the user is treated as having agreed: clickAgree fires at once and the
     * flag clears. Otherwise the templates for every listed app are fetched and the dialog is
     * built.
     */
    private void handleResponseData(MtopMilavanNbopenMiniappUserAgreementGetResponseData.ResponseData response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f0c28f84", new Object[]{this, response});
            return;
        }
        if (!TextUtils.isEmpty(response.refuseQuitApp)) {
            response.refuseQuitApp.equals("true");
        }
        boolean shouldShowWindow = response.getProcessedShowWindow();
        final List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> appAuthList = response.appAuths;
        // The cache is saved before the decision, so it is refreshed whether or not a dialog
        // follows.
        AppAuthCache.saveAppAuths(appAuthList);
        if (shouldShowWindow) {
            // One template request covers every app in the response, using one agreement code per
            // non-null entry.
            AgreementTemplateGetApi mTemplateApi = new AgreementTemplateGetApi();
            mTemplateApi.setListener(new CNOpenMtopListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                public void success(IMTOPDataObject object) {
                    IpChange changeQuickRedirect = $ipChange;
                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                        changeQuickRedirect.ipc$dispatch("e172621e", new Object[]{this, object});
                    } else if (object == null || !(object instanceof MtopMilavanCntsStationAgreementTemplateGetResponseData)) {
                        // Here failures only clear the flag, matching the query step of this flow;
                        // the listener is not called.
                        isLoading = false;
                    } else {
                        try {
                            MtopMilavanCntsStationAgreementTemplateGetResponseData response = (MtopMilavanCntsStationAgreementTemplateGetResponseData) object;
                            if (response == null || response.model == null || response.model.size() <= 0) {
                                isLoading = false;
                                return;
                            }
                            // As in the single-app flow, only the first template's name and JSON
                            // content reach the dialog, even when the request listed several
                            // codes.
                            JSONObject jsonObject = JSON.parseObject(response.model.get(0).content);
                            if (jsonObject == null) {
                                isLoading = false;
                                return;
                            }
                            // If no current activity is alive, the flow ends with the flag cleared
                            // and no callback.
                            Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                isLoading = false;
                                return;
                            }
                            // Built with the same layout as the single-app dialog. Its handlers do
                            // not call dismiss and the refuse handler shows no toast; they track
                            // the click, report it, and tell the listener.
                            dialog = new TextDialogBuilder(activity).withTitle(response.model.get(0).name).withContent(jsonObject.getString("text")).withSpannable(jsonObject.getString("spannable"), jsonObject.getString("url")).withContentSize(15).withGravity(8388611).withContentColor("#555555").withPadding(20, 0, 20, 0).setShowClose(true).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog.GuoguoDialogCloseListener
                                public void close() {
                                    IpChange changeQuickRedirect = $ipChange;
                                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                                        changeQuickRedirect.ipc$dispatch("e32ba67f", new Object[]{this});
                                        return;
                                    }
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "open_privacy_agreement_dialog_resuse");
                                    // A close is reported to PrivacyRefuseApi as "close", the same
                                    // as in the single-app dialog.
                                    new PrivacyRefuseApi().trackAction("close");
                                    if (clickListener != null) {
                                        clickListener.clickDispose(IncrementPrivacyDialogDisposeType.CLOSE);
                                    }
                                }
                            }).setMainButton("同意", new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                                public void click() {
                                    IpChange changeQuickRedirect = $ipChange;
                                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                                        changeQuickRedirect.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    MilavanLog.i("HomepageOpenPrivacy", "user agree open privacy");
                                    // Agreeing signs for the app id of every entry in the
                                    // response, not only the app whose template is displayed.
                                    submitAppIds(appAuthList);
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "open_privacy_agreement_dialog_agree");
                                    if (clickListener != null) {
                                        clickListener.clickAgree();
                                    }
                                }
                            }).setMinorButton("不同意", new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                                public void click() {
                                    IpChange changeQuickRedirect = $ipChange;
                                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                                        changeQuickRedirect.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    MilavanLog.i("HomepageOpenPrivacy", "user refuse open privacy");
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "open_privacy_agreement_dialog_resuse");
                                    new PrivacyRefuseApi().trackAction("refuse");
                                    if (clickListener != null) {
                                        clickListener.clickDispose(IncrementPrivacyDialogDisposeType.REFUSE);
                                    }
                                }
                            }).setCancelable(false).setLogoRes(R.drawable.gg_dialog_head_logo).buildDialog();
                            // As in the single-app flow, the flag is cleared right after show so
                            // that the visible dialog becomes the guard.
                            dialog.show();
                            isLoading = false;
                            StatisticsTracker.sendEventWithId("Page_CNHome", "open_privacy_agreement_dialog_show");
                        } catch (Exception e) {
                            // A parse or build error here is only logged after the flag clears;
                            // the listener hears nothing.
                            isLoading = false;
                            MilavanLog.i("HomepageOpenPrivacy", "exception: " + JSON.toJSONString(e));
                        }
                    }
                }

                @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
                public void failed(String errorMsg) {
                    IpChange changeQuickRedirect = $ipChange;
                    if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                        changeQuickRedirect.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
                        return;
                    }
                    Log.d("HomepageOpenPrivacy", "failed: " + errorMsg);
                    // A failed template request in this flow also ends silently apart from the log
                    // line.
                    isLoading = false;
                }
            });
            mTemplateApi.requestTemplates(collectAgreementCodes(appAuthList));
            return;
        }
        // This is the no-window case: the server's answer counts as consent, so clickAgree goes
        // out without any dialog.
        IncrementPrivacyDialogClickListener incrementPrivacyDialogClickListener = clickListener;
        if (incrementPrivacyDialogClickListener != null) {
            incrementPrivacyDialogClickListener.clickAgree();
        }
        isLoading = false;
    }

    /**
     * Maps each non-null entry to its agreementCode and keeps the order; a null list gives an
     * empty list. For example, [A(code c1), null, B(code c2)] gives [c1, c2]. An entry whose code
     * is null still adds a null element.
     */
    private List<String> collectAgreementCodes(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> appAuthList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("fa41897", new Object[]{this, appAuthList});
        } else if (appAuthList == null) {
            return new ArrayList();
        } else {
            List<String> arrayList = new ArrayList<>();
            for (MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appData : appAuthList) {
                if (appData != null) {
                    arrayList.add(appData.agreementCode);
                }
            }
            return arrayList;
        }
    }

    /**
     * Collects the appId of each non-null entry, in order, and sends them in one signing request.
     * A null list sends nothing, while an empty list still sends a request with no ids. For
     * example, [A(id x), null] signs [x].
     */
    private void submitAppIds(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> appAuthList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("faa0d931", new Object[]{this, appAuthList});
        } else if (appAuthList != null) {
            List<String> arrayList = new ArrayList<>();
            for (MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appData : appAuthList) {
                if (appData != null) {
                    arrayList.add(appData.appId);
                }
            }
            commitAgreements(arrayList);
        }
    }

    /**
     * Finishes the given activity, kills this app's other processes, then kills its own process.
     * It does nothing if the context is not an Activity or if the activity is already finishing or
     * destroyed.
     */
    private void exitApp(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c1a03def", new Object[]{this, context});
        } else if (context != null && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
                try {
                    // Looks up the activity manager by its service name. Any error while listing
                    // processes is swallowed, so the final self-kill still runs.
                    ActivityManager am = (ActivityManager) context.getSystemService("activity");
                    List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
                    for (int i = 0; i < appList.size(); i++) {
                        ActivityManager.RunningAppProcessInfo appProcessInfo = appList.get(i);
                        // Matches processes named with the package plus a colon. For package
                        // com.example.app, com.example.app:push matches, but the main process
                        // com.example.app does not; it is killed last, by pid.
                        if (appProcessInfo.processName.contains(context.getPackageName() + ":")) {
                            Process.killProcess(appProcessInfo.pid);
                        }
                    }
                } catch (Exception e) {
                }
                Process.killProcess(Process.myPid());
            }
        }
    }

    /**
     * Sends one signing request for the given app ids. On success, AppAuthCache.onCommitSuccess
     * runs. A failure is logged and tracked, with no retry and no listener callback.
     */
    private void commitAgreements(List<String> appIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2c922f78", new Object[]{this, appIds});
            return;
        }
        SignAgreementApi mCommitApi = new SignAgreementApi();
        mCommitApi.setListener(new CNOpenMtopListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
            public void success(IMTOPDataObject object) {
                IpChange changeQuickRedirect = $ipChange;
                if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                    changeQuickRedirect.ipc$dispatch("e172621e", new Object[]{this, object});
                    return;
                }
                MilavanLog.i("HomepageOpenPrivacy", "commit agreement success");
                // The cache is updated only after the server accepts the signature, not when the
                // user taps agree.
                AppAuthCache.onCommitSuccess();
            }

            @Override // com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener
            public void failed(String errorMsg) {
                IpChange changeQuickRedirect = $ipChange;
                if (changeQuickRedirect != null && (changeQuickRedirect instanceof IpChange)) {
                    changeQuickRedirect.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
                    return;
                }
                MilavanLog.i("HomepageOpenPrivacy", "commit agreement failed");
                StatisticsTracker.ctrlClickOn("Page_CNHome", "open_privacy_agreement_commit_agreement_failed");
            }
        });
        mCommitApi.signAgreements(appIds);
    }

    /**
     * Reads the app ids for the refuse toast from config as a JSON array of strings; for example,
     * '["a","b"]' gives [a, b]. If the value is blank or cannot be parsed, three built-in ids are
     * returned instead.
     */
    private List<String> loadConfiguredAppIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("735daf37", new Object[]{this});
        }
        List<String> appIdList = new ArrayList<>();
        try {
            String string = OrangeConfigManager.getInstance().getConfig("guoguo_mini_app", "mini_app_toast_refuseUserPrivacy", "");
            if (!TextUtils.isEmpty(string)) {
                // A non-blank config value replaces the built-in ids entirely rather than adding
                // to them.
                return JSON.parseArray(string, String.class);
            }
        } catch (Exception e) {
            MilavanLog.e("isNotAutoAuthAppId", e.getMessage());
        }
        appIdList.add("<MINI_APP_ID_1>");
        appIdList.add("<MINI_APP_ID_2>");
        appIdList.add("<MINI_APP_ID_3>");
        return appIdList;
    }

    /**
     * Outcome callbacks. clickAgree fires when the user agrees, and in the all-apps flow also when
     * no dialog is needed. clickDispose fires when the dialog is closed or refused. notShouldShow
     * fires only in the single-app flow, whenever it ends without a dialog.
     */
    public interface IncrementPrivacyDialogClickListener {
        void clickAgree();

        void clickDispose(IncrementPrivacyDialogDisposeType incrementPrivacyDialogDisposeType);

        void notShouldShow();
    }

    /**
     * Tells a listener how the dialog was left: CLOSE means the close icon was used, and REFUSE
     * means the minor button was tapped.
     */
    public enum IncrementPrivacyDialogDisposeType {
        CLOSE,
        REFUSE;
        public static transient volatile IpChange $ipChange;

        /**
         * There are no super-call cases to dispatch, so this always throws InstantReloadException
         * with the requested name, its hash code and the enum's class path.
         */
        public static Object ipc$super(IncrementPrivacyDialogDisposeType incrementPrivacyDialogDisposeType, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/commonlibrary/miniapp/alipaymini/account/privacy/IncrementPrivacyDialogManager$IncrementPrivacyDialogDisposeType"));
        }
    }
}
