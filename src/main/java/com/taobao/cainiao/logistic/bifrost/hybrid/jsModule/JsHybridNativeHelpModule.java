/*
 * Gives page script four native actions under the module name NativeHelper: a phone-call dialog,
 * URL navigation through RouterSupport, statistics events through MilavanStatistics, and sharing
 * through ShareSupport. Each method parses its JSON parameter into a model and answers through the
 * JsCallback, and a thrown exception becomes an error response. Only openURL reports failure for
 * unusable input; the other three skip their action and still report success.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.jsModule;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.CallPhoneModel;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.UrlOpenModel;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.UserTrackClickModel;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.JsParamParserUtils;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;
import com.taobao.cainiao.service.support.RouterSupport;
import com.taobao.cainiao.service.support.ShareSupport;

public class JsHybridNativeHelpModule extends BaseHybridModule {
    @JSAsyncHybrid
    public void callPhone(String parameter, final JsCallback callback) {
        try {
            CallPhoneModel model = JsParamParserUtils.parseObject(parameter,CallPhoneModel.class);
            // An empty or missing phone number skips the dialog but still reports success.
            if (model != null && !TextUtils.isEmpty(model.phoneNumber)) {
                PhoneCallDialog phoneCallDialog = new PhoneCallDialog(mContainerContext, model.phoneNumber);
                phoneCallDialog.show();
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void openURL(String parameter, final JsCallback callback) {
        try {
            UrlOpenModel model = JsParamParserUtils.parseObject(parameter,UrlOpenModel.class);
            // Navigation requires the container to be a FragmentActivity. A plain Activity or any
            // other context gets an error response, just as a missing model or an empty url does.
            if (mContainerContext instanceof FragmentActivity && model != null && !TextUtils.isEmpty(model.url)) {
                RouterSupport.getInstance().navigation(mContainerContext,model.url);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }else{
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void utEvent(String parameter, final JsCallback callback) {
        try {
            UserTrackClickModel model = JsParamParserUtils.parseObject(parameter, UserTrackClickModel.class);
            if (model != null){
                // The exposure flag selects a show event; otherwise the same page name, event name
                // and args are recorded as a click.
                if (model.exposure) {
                    MilavanStatistics.ctrlShow(model.pageName, model.eventName, model.args);
                }else{
                    MilavanStatistics.ctrlClick(model.pageName, model.eventName, model.args);
                }
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void doShare(String parameter, final JsCallback callback) {
        try {
            ShareEntity shareEntity = JsParamParserUtils.parseObject(parameter, ShareEntity.class);
            // Sharing is skipped when the context is not an Activity or the activity is finishing,
            // so no share UI is started on a closing screen. Either way the page is told the call
            // succeeded.
            if (shareEntity != null && mContainerContext instanceof Activity && !((Activity)mContainerContext).isFinishing()){
                ShareSupport.getInstance().share(mContainerContext,shareEntity);
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @Override
    public String moduleName() {
        return "NativeHelper";
    }
}
