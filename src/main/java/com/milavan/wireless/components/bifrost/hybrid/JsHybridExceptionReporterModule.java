/*
 * Lets JavaScript pages file an error into the app's exception reporting: report parses the JSON
 * param into an ExceptionReporterEntity and forwards its bizType, message and code using the
 * application instance. The callback gets success after forwarding, or when the param parses to
 * null, and parameter-exception when anything on that path throws. A private tLogUpload starts an
 * upload of client log files under a feedback title and content, and mHasUploadTlog turns later
 * calls into no-ops once one upload has been started.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.util.Log;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.newpackagelist.hybrid.js.model.ExceptionReporterEntity;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.tao.log.upload.FileUploadListener;
import com.taobao.tao.log.upload.LogFileUploadManager;

import java.util.HashMap;
import java.util.Map;

public class JsHybridExceptionReporterModule extends JsHybridBaseModule {
    /**
     * Set only after the upload call returns without throwing, so a start that throws leaves later
     * calls free to try again.
     */
    private boolean mHasUploadTlog;

    @JSAsyncHybrid
    public void report(String param, JsCallback callback)
    {
        try{
            ExceptionReporterEntity model = JsParamParserUtils.parseObject(param, ExceptionReporterEntity.class);
            if(model!=null){
                // The message text is wrapped in a new Exception, so the recorded stack trace
                // points here rather than at the page.
                ExceptionReporter.reportExceptionWithCode(MilavanApplication.getInstance(),model.bizType,new Exception(model.exceptionMessage),model.exceptionCode);
            }
            // A null model still answers success; only a thrown exception switches the reply to
            // the failure response.
            callback.invoke(ProtocolHelper.getJsResponseData(true,null, JsResponseCodeType.CNJSResponseSuccess));
        }catch (Exception e){
            callback.invoke(ProtocolHelper.getJsResponseData(false,null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    private void tLogUpload()
    {
        if(mHasUploadTlog) return;

        try {

            LogFileUploadManager fileUploadManager = new LogFileUploadManager(mContainerContext);
            Map filePaths = new HashMap();
            filePaths.put("title", "舆情反馈");
            filePaths.put("content", "客户端日志");
            // The upload outcome is only logged under the Tlog tag; nothing is reported back to
            // JS.
            fileUploadManager.uploadWithFilePrefix("FEEDBACK", "velrinix_feedback", filePaths, new FileUploadListener() {
                public void onError(String mFileId, String errorCode, String errorMsg) {
                    Log.w("Tlog", "uploadWithFilePrefix failure! " + errorCode + " msg:" + errorMsg);
                }

                public void onSucessed(String mFileId, String url) {
                    Log.w("Tlog", "uploadWithFilePrefix success!");
                }
            });
            mHasUploadTlog = true;
        }catch (Exception e){

        }
    }

    @Override
    public String moduleName() {
        return "ExceptionReporter";
    }
}
