/*
 * Exposes asynchronous JavaScript bridge methods that parse a JSON parameter string into an entity
 * and show one of several dialogs or bottom sheets on the UI thread, reporting back through the
 * supplied JsCallback. Each method that shows UI checks that the container context is an Activity
 * that is neither finishing nor destroyed. It answers with an error response when that check or
 * the parsing fails. User actions on the shown UI all go through handleResultCallback, which sends
 * a success response carrying an action word such as confirm, cancel, close, minor, main, image or
 * bottom. Three fields keep the last legacy dialog, the last new-style dialog and a reused bottom
 * sheet view between calls, so later calls can dismiss or hide what earlier calls opened.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.GuoguoUiDialog;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.common.bean.HybridTextAttrBean;
import com.milavan.wireless.components.bifrost.model.BottomSheetEntity;
import com.milavan.wireless.components.bifrost.model.DialogModuleEntity;
import com.milavan.wireless.components.bifrost.model.DialogWithImageEntity;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.ImageBuilder;
import com.milavan.wireless.utils.MultiRichTextHelper;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.BottomSheetView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImgDialogBuilder2;
import unnamed.ImgDialogBuilder3;

/**
 * Failure replies carry success false and the CNJSResponseError code, except when an alert has
 * nothing to display, which replies with CNJSResponseParameterException. Replies for user actions
 * carry success true and CNJSResponseSuccess with the action word as data.
 */
public class JsHybridCommonDialogModule extends JsHybridBaseModule {

    private static final String TAG = "JsHybridCommonDialogMod";
    /**
     * Legacy dialog built by the last showAlert call that took the non-new-dialog path. The next
     * such call dismisses it before building a replacement, and its buttons dismiss it before
     * replying.
     */
    private GuoguoUiDialog mDialog;
    /**
     * New-style dialog built by the last showAlert call on the new-dialog path. It is dismissed at
     * the start of the next such call, before a new one is stored here.
     */
    private IGuoguoDialog mNewDialog;
    /**
     * Created lazily by the first showBottomSheet call and reused afterwards. dismissBottomSheet
     * hides whatever instance is held here.
     */
    private BottomSheetView mBottomSheetView;

    /**
     * Parses params on the calling thread, then posts the dialog build to the container Activity's
     * UI thread. The callback is answered later by whichever control the user taps: close, confirm
     * or, when a cancel title is given, cancel. A parse failure or a getter that throws before
     * posting ends in the outer catch, which sends the error reply.
     */
    @JSAsyncHybrid
    public void showTopImageAlert(String params, final JsCallback callback) {
        try {
            final DialogModuleEntity dialogModuleEntity = JSON.parseObject(params, DialogModuleEntity.class);
            // The Activity must still be alive before anything is posted; otherwise no UI is
            // created and the error reply is sent at once.
            if (mContainerContext != null && mContainerContext instanceof Activity && !((Activity) mContainerContext).isFinishing() && !((Activity) mContainerContext).isDestroyed()) {
                ((Activity) mContainerContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read again inside the posted task, so a container context
                        // that became null before the task ran leads to a silent return.
                        if (mContainerContext == null) {
                            return;
                        }
                        // 0.0f is the fallback ratio passed to setUrlWithRatio. For example "1.5"
                        // gives 1.5f, while "abc" or null makes parseFloat throw, the failure is
                        // logged and the ratio stays 0.0f.
                        float topImageAspectRatio = 0.0f;

                        try {
                            topImageAspectRatio = Float.parseFloat(dialogModuleEntity.getTopImageAspectRatio());
                        } catch (Throwable e) {
                            MilavanLog.e(TAG, "parse TopImageAspectRatio failed: " + dialogModuleEntity.getTopImageAspectRatio());
                        }


                        // Title and subtitle are always centered and the close control is always
                        // shown here. Outside-tap cancel follows cancelableOutside.
                        ImgDialogBuilder3  imgDialogBuilder3  = new ImgDialogBuilder3(mContainerContext);
                        imgDialogBuilder3.setTitle(dialogModuleEntity.getTitle())
                                .setContent(dialogModuleEntity.getSubtitle())
                                .setGravity(Gravity.CENTER)
                                .setUrlWithRatio(dialogModuleEntity.getTopImageUrl(), topImageAspectRatio)
                                .setShowClose(true)
                                .setCancel(dialogModuleEntity.isCancelableOutside())
                                .setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                    @Override
                                    public void close() {
                                        handleResultCallback("close", callback);
                                    }
                                })
                                .setMainButton(dialogModuleEntity.getConfirmTitle(), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        handleResultCallback("confirm", callback);
                                    }
                                });

                        // The minor button is added only for a non-empty cancel title, so without
                        // one the dialog offers just close and confirm.
                        if(!TextUtils.isEmpty(dialogModuleEntity.getCancelTitle())){
                            imgDialogBuilder3.setMinorButton(dialogModuleEntity.getCancelTitle(), new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    handleResultCallback("cancel", callback);
                                }
                            });
                        }

                        imgDialogBuilder3.buildDialog().show();
                    }
                });
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Throwable e) {
            MilavanLog.e(TAG, "showTopImageAlert failed");
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Builds the alert either as a new-style dialog through ImgDialogBuilder2 or as a legacy
     * GuoguoUiDialog. PopupConfig.isNewDialogEnabled() decides which, read when the posted task
     * runs. Parsing, gravity mapping and rich text resolution happen on the calling thread, and
     * only the dialog work is posted.
     */
    @JSAsyncHybrid
    public void showAlert(String params, final JsCallback callback) {
        MilavanLog.i(TAG, "call show alert");
        // Empty or null params end the call with only a log line; the callback is not invoked in
        // this case.
        if (TextUtils.isEmpty(params)) {
            MilavanLog.e(TAG, "js param is empty,return this ");
            return;
        }
        try {
            final DialogModuleEntity dialogModuleEntity = JSON.parseObject(params, DialogModuleEntity.class);
            // Maps textGravity as follows: 1 gives START and 2 gives END. Any other positive
            // value, such as 3, gives CENTER, and zero or a negative value also gives CENTER.
            int gravity;
            if (dialogModuleEntity.getTextGravity() > 0) {
                switch (dialogModuleEntity.getTextGravity()) {
                    case 1:
                        gravity = Gravity.START;
                        break;
                    case 2:
                        gravity = Gravity.END;
                        break;
                    default:
                        gravity = Gravity.CENTER;
                }
            } else {
                gravity = Gravity.CENTER;
            }
            MilavanLog.d(TAG, "attrs:" + dialogModuleEntity.toString());
            final String subTitle = dialogModuleEntity.getSubtitle();
            final String attributedSubtitle = dialogModuleEntity.getAttributedSubtitle();
            String attributedsubTitleJson = "";
            SpannableStringBuilder finalString;
            // attributedSubtitle is parsed as a JSON object, and its attributedNodes value is
            // re-serialized so it can be parsed as a HybridTextAttrBean list below. Text that is
            // not a JSON object throws into the catch at the end, which sends the error reply.
            if (!TextUtils.isEmpty(attributedSubtitle)) {
                attributedsubTitleJson = JSON.toJSONString(JSON.parseObject(attributedSubtitle).get("attributedNodes"));
            }

            // Without attributed nodes, the spannable falls back to the raw attributedSubtitle
            // text, or to an empty string when it is null, so the else branch never yields null.
            if (!TextUtils.isEmpty(attributedsubTitleJson)) {
                List<HybridTextAttrBean> attrBeans = JSON.parseArray(attributedsubTitleJson, HybridTextAttrBean.class);
                finalString = new MultiRichTextHelper().resolveText(attrBeans);
            } else {
                String subtitle = attributedSubtitle == null ? "" : attributedSubtitle;
                finalString = new SpannableStringBuilder(subtitle);
            }

            // Copied into a final local so the anonymous Runnable below can capture it.
            final int finalGravity = gravity;

            // This liveness check comes after parsing, so malformed params are reported through
            // the catch even when the Activity is already gone.
            if (mContainerContext == null || !(mContainerContext instanceof Activity) || ((Activity) mContainerContext).isFinishing() || ((Activity) mContainerContext).isDestroyed()) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }

            // Title, plain subtitle, resolved rich subtitle and top image URL must not all be
            // empty. If all four are empty, the call is rejected with
            // CNJSResponseParameterException. The bottom image URL and button titles do not count
            // toward this check.
            if (TextUtils.isEmpty(dialogModuleEntity.getTitle()) && TextUtils.isEmpty(subTitle)
                    && TextUtils.isEmpty(finalString) &&
                    TextUtils.isEmpty(dialogModuleEntity.getTopImageUrl())) {
                MilavanLog.e(TAG, "all param is empty ignore");
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }

            ((Activity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContainerContext == null) {
                        return;
                    }
                    // The flag is read at show time on the UI thread, so two calls can take
                    // different paths if the setting changes between them.
                    if (PopupConfig.isNewDialogEnabled()) {
                        dismissDialog(mNewDialog);
                        ImgDialogBuilder2 dialogBuilder2 = new ImgDialogBuilder2(mContainerContext);
                        // On this path the top image URL becomes the tip URL and imageUrl the only
                        // image, while the close control follows isShowClose instead of always
                        // being shown.
                        dialogBuilder2.withTitle(dialogModuleEntity.getTitle()).
                                withContent(subTitle).
                                withRichContent(finalString).
                                withGravity(finalGravity).
                                withUrlOnly(dialogModuleEntity.getImageUrl()).
                                setShowClose(dialogModuleEntity.isShowClose()).
                                setTipUrl(dialogModuleEntity.getTopImageUrl()).
                                setCancel(dialogModuleEntity.isCancelableOutside()).
                                setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                    @Override
                                    public void close() {
                                        handleResultCallback("close", callback);
                                    }
                                }).
                                setMainButton(dialogModuleEntity.getConfirmTitle(), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        handleResultCallback("confirm", callback);
                                    }
                                });

                        // As in showTopImageAlert, the minor button is added only when the cancel
                        // title is non-empty.
                        if (!TextUtils.isEmpty(dialogModuleEntity.getCancelTitle())) {
                            dialogBuilder2.setMinorButton(dialogModuleEntity.getCancelTitle(), new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    handleResultCallback("cancel", callback);
                                }
                            });
                        }

                        // popType must match a PopupType constant name exactly. A null name makes
                        // valueOf throw NullPointerException and an unknown one
                        // IllegalArgumentException. Both are logged and leave popupType null.
                        PopupType popupType = null;
                        try {
                            popupType = PopupType.valueOf(dialogModuleEntity.getPopType());
                        } catch (Exception e) {
                            MilavanLog.e(TAG, "popupType:" + dialogModuleEntity.getPopType() + " is invalid!");
                        }

                        // With a valid type, the dialog is handed to PopupManager under the
                        // popType string and showPopViews is asked to display queued views,
                        // instead of calling show directly. Without a type it is shown
                        // immediately.
                        if (popupType != null) {
                            dialogBuilder2.setPopupType(popupType);
                            mNewDialog = dialogBuilder2.buildDialog();
                            mNewDialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                                @Override
                                public void onShow() {

                                }
                            });

                            PopViewEntity popViewEntity = new PopViewEntity(dialogModuleEntity.getPopType(),
                                    mNewDialog);
                            PopupManager.getInstance().addPopView(popViewEntity);

                            PopupManager.getInstance().showPopViews();
                        } else {
                            mNewDialog = dialogBuilder2.buildDialog();
                            mNewDialog.show();
                        }

                    } else {
                        // The legacy path dismisses the previous legacy dialog only if it is still
                        // showing. It then builds a new one, using the top image URL as the image
                        // path and imageUrl as the bottom image.
                        dismissDialog(mDialog);
                        mDialog = new GuoguoUiDialog.Builder(mContainerContext).setTitle(dialogModuleEntity.getTitle())
                                .setContent1(subTitle).setRichTextContent(finalString)
                                .setImagePath(dialogModuleEntity.getTopImageUrl()).setBottomImageUrl(dialogModuleEntity.getImageUrl())
                                .build();
                        MilavanLog.i("layerTroubleShoot", "xiniao dialog create");
                        // Each button dismisses mDialog before replying, so the dialog is already
                        // closed when the JS side receives confirm or cancel.
                        mDialog.addButton(dialogModuleEntity.getConfirmTitle(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog(mDialog);
                                handleResultCallback("confirm", callback);
                            }
                        });
                        mDialog.addButton(dialogModuleEntity.getCancelTitle(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog(mDialog);
                                handleResultCallback("cancel", callback);
                            }
                        });
                        // Buttons are added after the dialog is built, so the bottom button row is
                        // refreshed before the popup view is shown.
                        mDialog.refreshBottomButtons();
                        mDialog.showPopupView();
                    }
                    MilavanLog.i("layerTroubleShoot", "xiniao dialog show");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.e(TAG, "parse json error " + e.getMessage() + "," + e.getStackTrace().toString());
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * The liveness check, parsing and display all run inside the UI-thread task. A parse failure
     * there replies with the error code before any view is touched. The listener maps onSwitch to
     * confirm and onClick to cancel.
     */
    @JSAsyncHybrid
    public void showBottomSheet(final String params, final JsCallback callback) {
        try {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContainerContext != null && mContainerContext instanceof Activity && !((Activity) mContainerContext).isFinishing() && !((Activity) mContainerContext).isDestroyed()) {
                        final BottomSheetEntity bottomSheetEntity;
                        try {
                            bottomSheetEntity = JSON.parseObject(params, BottomSheetEntity.class);
                        } catch (Exception e) {
                            MilavanLog.e(TAG, "showBottomSheet error:" + e.getMessage());
                            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                            return;
                        }
                        // A single view per module instance is kept, so later calls reuse it and
                        // dismissBottomSheet can hide it.
                        if (mBottomSheetView == null) {
                            mBottomSheetView = new BottomSheetView(mContainerContext);
                        }
                        // Each call installs a new listener on the shared view, bound to this
                        // call's callback.
                        mBottomSheetView.show(bottomSheetEntity, 0.08f);
                        mBottomSheetView.setListener(new BottomSheetView.onBottomSheetViewEvent() {

                            @Override
                            public void onSwitch() {
                                handleResultCallback("confirm", callback);
                            }

                            @Override
                            public void onClick(View v) {
                                handleResultCallback("cancel", callback);
                            }
                        });
                    } else {
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    }
                }
            });
        } catch (Exception e) {
            MilavanLog.e(TAG, "showBottomSheet error:" + e.getMessage());
        }
    }

    /**
     * Reads the public fields of DialogWithImageEntity directly. The close control replies cancel
     * rather than close as in the other alerts, the main button replies confirm and the optional
     * minor button replies minor. Parsing also runs inside the UI-thread task, whose own catch
     * sends the error reply.
     */
    @JSAsyncHybrid
    public void showAlertWithImage(final String params, final JsCallback callback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainerContext != null && mContainerContext instanceof Activity && !((Activity) mContainerContext).isFinishing() && !((Activity) mContainerContext).isDestroyed()) {
                    try {
                        final DialogWithImageEntity dialogWithImageEntity = JSON.parseObject(params, DialogWithImageEntity.class);

                        ImgDialogBuilder2 dialogBuilder2 = new ImgDialogBuilder2(mContainerContext);
                        dialogBuilder2.withTitle(dialogWithImageEntity.title).
                                withContent(dialogWithImageEntity.content).
                                withUrlOnly(dialogWithImageEntity.logoUrl).
                                setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                    @Override
                                    public void close() {
                                        handleResultCallback("cancel", callback);
                                    }
                                }).
                                setMainButton(dialogWithImageEntity.mainText, new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        handleResultCallback("confirm", callback);
                                    }
                                });
                        // The minor button exists only when minorText is non-empty, so the minor
                        // reply cannot occur otherwise.
                        if (!TextUtils.isEmpty(dialogWithImageEntity.minorText)) {
                            dialogBuilder2.setMinorButton(dialogWithImageEntity.minorText, new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    handleResultCallback("minor", callback);
                                }
                            });
                        }
                        // Close visibility comes from showClose and is applied after the buttons,
                        // just before the dialog is built.
                        dialogBuilder2.setShowClose(dialogWithImageEntity.showClose);
                        dialogBuilder2.buildDialog().show();
                    } catch (Exception e) {
                        MilavanLog.e(TAG, "showAlertWithImage error:" + e.getMessage());
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    }

                } else {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    /**
     * Ignores params and never invokes the callback. It hides the shared bottom sheet view,
     * passing true, only if showBottomSheet has created one.
     */
    @JSAsyncHybrid
    public void dismissBottomSheet(String params, JsCallback callback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBottomSheetView != null) {
                    mBottomSheetView.hide(true);
                }
            }
        });
    }

    /**
     * Legacy overload: does nothing for null, and dismisses only when the popup view reports it is
     * showing.
     */
    private void dismissDialog(GuoguoUiDialog dialog) {
        if (dialog != null && dialog.isPopupViewShowing()) {
            MilavanLog.i("layerTroubleShoot", "xiniao dialog dismiss before create");
            dialog.dismissPopupView();
        }
    }

    /**
     * New-style overload: does nothing for null, and calls dismiss without checking whether the
     * dialog is showing.
     */
    private void dismissDialog(IGuoguoDialog newDialog) {
        if (newDialog != null) {
            newDialog.dismiss();
        }
    }

    /**
     * Sends a success reply whose data is a one-entry map, for example {action=confirm} when the
     * main button of showAlert is tapped. An empty result or a null callback sends nothing.
     */
    private void handleResultCallback(String result, JsCallback callback) {
        if (!TextUtils.isEmpty(result) && callback != null) {
            Map<String, String > map = new HashMap<>();
            map.put("action", result);
            callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    /**
     * Builds a bottom sheet with ImageBuilder and shows it through the support FragmentManager, so
     * the container must be a FragmentActivity. A live Activity of any other kind gets no sheet
     * and no reply. Plain and attributed subtitle and content are each applied only when
     * non-empty, with attributed text set after the plain text of the same slot.
     */
    @JSAsyncHybrid
    public void showDplBottomSheet(final String params, final JsCallback callback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mContainerContext == null || !(mContainerContext instanceof Activity) || ((Activity) mContainerContext).isFinishing() || ((Activity) mContainerContext).isDestroyed()) {
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        return;
                    }

                    if (mContainerContext instanceof FragmentActivity) {
                        final DialogModuleEntity dialogModuleEntity = JSON.parseObject(params, DialogModuleEntity.class);
                        final String subTitle = dialogModuleEntity.getSubtitle();
                        final String content = dialogModuleEntity.getContent();
                        final String attributedSubtitle = dialogModuleEntity.getAttributedSubtitle();
                        final String attributedContent = dialogModuleEntity.getAttributedContent();
                        // Both attributed strings go through finalString, so each becomes spans
                        // from its attributedNodes array or stays raw text. Malformed JSON throws
                        // into the catch below.
                        SpannableStringBuilder attributedSubTitleNode = finalString(attributedSubtitle);
                        SpannableStringBuilder attributedContentNode = finalString(attributedContent);

                        // Rejected with CNJSResponseParameterException when the title, the plain
                        // subtitle, both attributed texts and the top image URL are all empty.
                        if (TextUtils.isEmpty(dialogModuleEntity.getTitle()) && TextUtils.isEmpty(subTitle)
                                && TextUtils.isEmpty(attributedSubTitleNode) && TextUtils.isEmpty(attributedContentNode) &&
                                TextUtils.isEmpty(dialogModuleEntity.getTopImageUrl())) {
                            MilavanLog.e(TAG, "all param is empty ignore");
                            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                            return;
                        }

                        ImageBuilder imageBuilder = new ImageBuilder(mContainerContext);
                        // The cancelable flag and cancel-on-outside-touch both follow
                        // cancelableOutside. Image taps, cancel and close reply image, cancel and
                        // close.
                        imageBuilder.setTitle3(dialogModuleEntity.getTitle())
                                .setImage(dialogModuleEntity.getImageUrl(),dialogModuleEntity.getImageWidth(), dialogModuleEntity.getImageHeight())
                                .setImageClickListener(new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        handleResultCallback("image", callback);
                                    }
                                })
                                .setCancelListener(new CNActionSheet.BottomSheetCancelListener() {
                                    @Override
                                    public void cancel() {
                                        handleResultCallback("cancel", callback);
                                    }
                                })
                                .setCloseListener(new CNActionSheet.BottomSheetCloseListener() {
                                    @Override
                                    public void close() {
                                        handleResultCallback("close", callback);
                                    }
                                })
                                .showClose(dialogModuleEntity.isShowClose())
                                .setCancelable(dialogModuleEntity.isCancelableOutside())
                                .setCanceledOnTouchOutside(dialogModuleEntity.isCancelableOutside());

                        // A null or whitespace-only confirm title leaves the sheet without a main
                        // button; "  " trims to empty and is skipped. The weighted variant needs a
                        // non-zero weight and a non-empty style. For example, weight 2 with an
                        // empty style falls back to setMainButton.
                        if (dialogModuleEntity.getConfirmTitle() != null && !TextUtils.isEmpty(dialogModuleEntity.getConfirmTitle().trim())) {
                            //根据weight和style判断使用权重按钮
                            if(dialogModuleEntity.getMainButtonWeight() != 0 && !TextUtils.isEmpty(dialogModuleEntity.getMainButtonStyle())){
                                imageBuilder.setMainButtonWeighted(dialogModuleEntity.getConfirmTitle(),dialogModuleEntity.getMainButtonStyle(),dialogModuleEntity.getMainButtonWeight(), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        handleResultCallback("main", callback);
                                    }
                                });
                            }else {
                                imageBuilder.setMainButton(dialogModuleEntity.getConfirmTitle(), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        handleResultCallback("main", callback);
                                    }
                                });
                            }
                        }

                        // The same rules apply to the cancel title, which produces the minor
                        // button and replies minor whichever variant is used.
                        if (dialogModuleEntity.getCancelTitle() != null && !TextUtils.isEmpty(dialogModuleEntity.getCancelTitle().trim())) {
                            //根据weight和style判断使用权重按钮
                            if(dialogModuleEntity.getMinorButtonWeight() != 0 && !TextUtils.isEmpty(dialogModuleEntity.getMinorButtonStyle())){
                                imageBuilder.setMinorButtonWeighted(dialogModuleEntity.getCancelTitle(),dialogModuleEntity.getMinorButtonStyle(),dialogModuleEntity.getMinorButtonWeight(), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        handleResultCallback("minor", callback);
                                    }
                                });
                            }else {
                                imageBuilder.setMinorButton(dialogModuleEntity.getCancelTitle(), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        handleResultCallback("minor", callback);
                                    }
                                });
                            }
                        }

                        if(!TextUtils.isEmpty(subTitle)) {
                            imageBuilder.setSubTitle3(subTitle);
                        }

                        if(!TextUtils.isEmpty(attributedSubTitleNode)){
                            imageBuilder.setSubTitleCharSequence(attributedSubTitleNode);
                        }
                        // getGravity turns the subTitleAlignment string into a Gravity constant
                        // before it is handed to the builder.
                        imageBuilder.setSubTitleGravity(getGravity(dialogModuleEntity.getSubTitleAlignment()));

                        imageBuilder.setSubTitleGravity(getGravity(dialogModuleEntity.getContentAlignment()));

                        if(!TextUtils.isEmpty(content)) {
                            imageBuilder.setContent(content);
                        }

                        if(!TextUtils.isEmpty(attributedContentNode)){
                            imageBuilder.setContentCharSequence(attributedContentNode);
                        }

                        // The bottom button follows the same null-or-whitespace rule as the other
                        // titles and replies bottom.
                        if (dialogModuleEntity.getBottomTitle() != null && !TextUtils.isEmpty(dialogModuleEntity.getBottomTitle().trim())) {
                            imageBuilder.setBottomButton(dialogModuleEntity.getBottomTitle(), new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    handleResultCallback("bottom", callback);
                                }
                            });
                        }

                        // The cast holds because of the FragmentActivity check above; the created
                        // sheet is shown with the Activity's support FragmentManager.
                        imageBuilder.createBottomSheet().show(((FragmentActivity)mContainerContext).getSupportFragmentManager());
                    }
                } catch (Exception e) {
                    MilavanLog.e(TAG, "js bottomsheet error " + e.getMessage());
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    /**
     * Exact, case-sensitive match: "left" gives LEFT, "center" gives CENTER and "right" gives
     * RIGHT. Null, "Left" or any other value gives NO_GRAVITY.
     */
    private int getGravity(String subTitleAlign) {
        if(TextUtils.equals("left",subTitleAlign)){
            return Gravity.LEFT;
        }else  if(TextUtils.equals("center",subTitleAlign)){
            return Gravity.CENTER;
        }else if(TextUtils.equals("right",subTitleAlign)){
            return Gravity.RIGHT;
        }else {
            return Gravity.NO_GRAVITY;
        }
    }

    /**
     * Turns a rich-text JSON string into spans. Non-empty input must be a JSON object; its
     * attributedNodes value is re-serialized and parsed as a HybridTextAttrBean list for
     * MultiRichTextHelper. Empty or null input yields an empty builder, and input that is not a
     * JSON object throws to the caller.
     */
    private SpannableStringBuilder finalString(String customHTML){
        SpannableStringBuilder finalString;
        String customSubTitleJson = "";
        if (!TextUtils.isEmpty(customHTML)) {
            customSubTitleJson = JSON.toJSONString(JSON.parseObject(customHTML).get("attributedNodes"));
        }

        if (!TextUtils.isEmpty(customSubTitleJson)) {
            List<HybridTextAttrBean> attrBeans = JSON.parseArray(customSubTitleJson, HybridTextAttrBean.class);
            finalString = new MultiRichTextHelper().resolveText(attrBeans);
        } else {
            String customSubtitle = customHTML == null ? "" : customHTML;
            finalString = new SpannableStringBuilder(customSubtitle);
        }
        return finalString;
    }

    /**
     * Overrides the base class to give this module the fixed name StandardizedAlert.
     */
    @Override
    public String moduleName() {
        return "StandardizedAlert";
    }
}
