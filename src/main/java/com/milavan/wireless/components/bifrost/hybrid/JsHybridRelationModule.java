/*
 * Serves JavaScript calls that add a relation or show a relation confirmation dialog. addRelation
 * either routes to the contact page or starts a WeChat mini-program share. The share path shows a
 * progress mask and fetches a token through an MTOP request in getPickupToken. It then hands the
 * token via the private PickupTokenCallback to startToShareWithWeChatInner, which builds the share
 * and hides the mask. showPackageRelationDialog keeps one dialog instance in a field and rebinds
 * it on the UI thread for each call; in both JS methods the callback is invoked only when an
 * exception is caught.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.NewFcSwitchManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.components.bifrost.model.PackageRelationDialogEntity;
import com.milavan.wireless.components.bifrost.ui.PackageRelationBottomDialog;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.replacetake.campus.mtop.MtopMilavanNbpickupSchoolHelpPickupGettokenRequest;
import com.milavan.wireless.mtop.request.NewMtopMilavanGetTakeOverTokenRequest;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.WeChatMiniProgramShareUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class JsHybridRelationModule extends JsHybridBaseModule {

    /**
     * 用于判断界面是从关系链过来的标志位
     */
    public static final String FLAG_FROM_RELATION_ADD = "isFromRelation";
    private static final String TAG = "JsHybridRelationModule";
    /**
     * Created on the first showPackageRelationDialog call and reused after that; it is only
     * touched inside the UI-thread Runnable.
     */
    private PackageRelationBottomDialog packageRelationBottomDialog;

    @Override
    public String moduleName() {
        return "CNHybridRelation";
    }

    /**
     * 添加关系链请求
     *
     * @param params {type, detailRelationType}
     */
    @JSAsyncHybrid
    public void addRelation(String params, final JsCallback call) {
        try {
            // A malformed params string throws here and ends in the error response below; a
            // missing key gives a null type, which matches neither branch.
            JSONObject param = JSON.parseObject(params);
            String type = param.getString("type");
            String detailRelationType = param.getString("detailRelationType");
            // Only "weixin" and "contact" are handled; any other type returns without calling the
            // callback.
            if (TextUtils.equals("weixin", type)) {
                startToShareWithWeChat(detailRelationType);
            } else if (TextUtils.equals("contact", type)) {

                Bundle bundle = new Bundle();
                // Marks the contact page as opened from the relation flow; its result comes back
                // under request code 165.
                bundle.putBoolean(FLAG_FROM_RELATION_ADD, true);
                Router.from(mContainerContext).withExtras(bundle).forResult(165)
                        .toUri("guoguo://go/contact");

            }
        } catch (Exception e) {
            // Reports failure for exceptions thrown while parsing or routing; the WeChat share
            // reports its own later failures through a toast, not through this callback.
            call.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * 展示关系链确认弹窗
     *
     * @param params PackageRelationDialogEntity
     */
    @JSAsyncHybrid
    public void showPackageRelationDialog(String params, final JsCallback jsCallback) {
        try {
            // Parsed on the calling thread so that a parse error is caught here and reported to
            // JavaScript before any UI work is posted.
            final PackageRelationDialogEntity entity = JSONObject.parseObject(params, PackageRelationDialogEntity.class);

            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (packageRelationBottomDialog == null) {
                        packageRelationBottomDialog = new PackageRelationBottomDialog(mContainerContext);
                    }

                    // The same dialog is rebound on every call, so a second call replaces the
                    // content shown by the first.
                    packageRelationBottomDialog.bindEntity(entity);
                    packageRelationBottomDialog.show();
                }
            });

        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }

    }

    private void showProgressMask(boolean show) {
        // A context that is neither activity type gets no mask, but the token request still runs.
        if (mContainerContext instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mContainerContext).showProgressMask(show);
        } else if (mContainerContext instanceof BaseActivity) {
            ((BaseActivity) mContainerContext).showProgressMask(show);
        }
    }

    private void startToShareWithWeChat(final String detailRelationType) {
        // The mask is hidden again either in startToShareWithWeChatInner on success or in
        // onFailure.
        showProgressMask(true);

        getPickupToken(detailRelationType, new PickupTokenCallback() {
            @Override
            public void onSuccess(String result) {
                startToShareWithWeChatInner(result, detailRelationType);
            }

            @Override
            public void onFailure(String info) {
                showProgressMask(false);
                ToastUtil.show(mContainerContext, "发生错误，请重试");
            }
        });
    }

    /**
     * 拉起微信分享方法
     */
    private void startToShareWithWeChatInner(String userToken, String detailRelationType) {
        // The switch state chooses between the friend and the family wording and the matching
        // share image.
        boolean isBindSrc = NewFcSwitchManager.getInstance().isEnable();
        String title = isBindSrc ? "加我为好友，一起互助取件吧" : "加我为亲友，一起互助取件吧";
        // With token abc and type x the path is
        // subPages/friendBind/index?userToken=abc&detailRelationType=x; both values are
        // concatenated exactly as given.
        String path = "subPages/friendBind/index?userToken=" + userToken + "&detailRelationType=" + detailRelationType;

        WeChatMiniProgramShareUtils.ShareImageUrlData shareImageUrlData = new WeChatMiniProgramShareUtils.ShareImageUrlData();
        shareImageUrlData.setImageUrl(isBindSrc ? "https://img.assets.example/imgextra/i4/O1CN01CL6xal1NUTt0XGJqR_!!6000000001573-2-tps-420-336.png" : "https://img.assets.example/imgextra/i1/O1CN0147MStn1Do2UgvXq2o_!!6000000000262-2-tps-420-336.png");

        // The mask is cleared before the handoff, and the share is launched from whichever
        // activity is current rather than from the container context.
        showProgressMask(false);
        WeChatMiniProgramShareUtils.startShareMiniProgram(CurrentActivityTracker.getInstance().getCurrentActivity(),
                title,
                "https://page.share.example/mcn/ggpromo/applet.html?appId=", path, shareImageUrlData);
    }

    private void getPickupToken(String detailRelationType, final PickupTokenCallback callback) {

        IMTOPDataObject data = null;
        // A non-empty detailRelationType selects the take-over token request carrying that type; a
        // null or empty one falls back to a new school help-pickup token request.
        if (!TextUtils.isEmpty(detailRelationType)) {
            NewMtopMilavanGetTakeOverTokenRequest request = new NewMtopMilavanGetTakeOverTokenRequest();
            request.detailRelationType = detailRelationType;
            data = request;
        } else {
            data = new MtopMilavanNbpickupSchoolHelpPickupGettokenRequest();
        }

        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(data);

        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The token is read from the "result" field of the response data, and an empty
                // value counts as failure; a null mtopResponse is only logged, so neither callback
                // method runs.
                if (mtopResponse != null) {
                    String result = mtopResponse.getDataJsonObject().optString("result");
                    if (!TextUtils.isEmpty(result)) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure("发生异常，请重试");
                    }
                } else {
                    MilavanLog.e(TAG, "mtopResponse is null");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Business errors and system errors map to the same failure message; the caller
                // ignores the text and shows its own toast.
                callback.onFailure("发生异常，请重试");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onFailure("发生异常，请重试");
            }
        });
        // The listener must be registered before startRequest, since it is the only route by which
        // the token reaches the callback.
        mtopBusiness.startRequest();
    }

    /**
     * Carries the outcome of the token fetch: onSuccess receives the non-empty token, and
     * onFailure receives a message string.
     */
    private interface PickupTokenCallback {
        void onSuccess(String token);

        void onFailure(String info);
    }
}
